/*
 * Helpers for reading a stream to its end, writing bytes to a file, closing without throwing, and
 * hex digests.
 */
package com.alpha.protocol;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class IoUtil
{
	public static byte[] readAll(InputStream stream) throws IOException
	{
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		// Copies in 4096-byte chunks until read returns -1, and leaves the stream open for the
		// caller.
		while ((count = stream.read(buffer)) != -1)
			output.write(buffer, 0, count);
		return output.toByteArray();
	}

	public static void writeFile(File file, byte[] bytes) throws IOException
	{
		FileOutputStream stream = new FileOutputStream(file);
		try
		{
			stream.write(bytes);
		}
		finally
		{
			// Closing in finally releases the file even when the write throws, and any failure to
			// close is swallowed.
			closeQuietly(stream);
		}
	}

	public static void closeQuietly(Closeable closeable)
	{
		if (closeable != null)
		{
			try
			{
				closeable.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	// MD5 of the UTF-8 bytes, as hex.
	public static String digest(String text)
	{
		try
		{
			byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder builder = new StringBuilder();
			for (byte b : hash)
				builder.append(String.format("%02x", b & 0xFF));
			return builder.toString();
		}
		catch (Exception e)
		{
			// Any failure is rethrown unchecked, so callers need no try block.
			throw new IllegalStateException(e);
		}
	}
}
