package com.alpha.util;

public final class ByteUtil
{
	// Hex text to its bytes ("0aff" -> {0x0a, 0xff}).
	public static byte[] toBytes(String hex)
	{
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return bytes;
	}
}
