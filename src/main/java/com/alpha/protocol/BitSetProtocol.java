/*
 * Extends the primitive protocol with fixed-width bit-set reading and writing. Bits are packed
 * into whole bytes that travel through the inherited readByte and writeByte, and BitSetCodec is
 * named as the helper class.
 */
package com.alpha.protocol;

import java.util.BitSet;

public final class BitSetProtocol extends PrimitiveProtocol
{
	public BitSetProtocol(Transport transport)
	{
		super(transport);
	}

	@Override
	public final Class getHelperClass()
	{
		return BitSetCodec.class;
	}

	// Bit 0 is stored in the lowest bit of the last byte.
	public final BitSet readBitSet(int bitCount) throws TransportException
	{
		// Rounds up to whole bytes, so 10 bits need ceil(1.25) = 2 bytes; all of them are read, so
		// bits above bitCount inside the last byte can come back set.
		int byteCount = (int) Math.ceil(bitCount / 8.0D);
		byte[] bytes = new byte[byteCount];
		int i = 0;
		while (i < byteCount)
		{
			bytes[i] = this.readByte();
			i += 1;
		}
		BitSet bitSet = new BitSet();
		i = 0;
		while (i < 8 * bytes.length)
		{
			// The byte index counts back from the end, so bit 9 is tested in bytes[length - 2]
			// with mask 1 << 1; the masked result is 0 or the mask itself, so the > 0 test also
			// holds for bit 7.
			if ((bytes[(bytes.length - i / 8 - 1)] & 1 << i % 8) > 0)
				bitSet.set(i);
			i += 1;
		}
		return bitSet;
	}

	public final void writeBitSet(BitSet bitSet, int bitCount) throws TransportException
	{
		// Every set bit must lie below ceil(bitCount / 8) * 8, since each one needs a slot in this
		// array.
		byte[] bytes = new byte[(int) Math.ceil(bitCount / 8.0D)];
		int i = 0;
		while (i < bitSet.length())
		{
			if (!bitSet.get(i))
			{
				i += 1;
			}
			else
			{
				// Same mirrored layout as readBitSet: bit i lands in byte length - 1 - i / 8 at
				// position i % 8.
				bytes[(bytes.length - i / 8 - 1)] = ((byte) (bytes[(bytes.length - i / 8 - 1)] | 1 << i % 8));
				i += 1;
			}
		}
		int byteCount = bytes.length;
		i = 0;
		while (i < byteCount)
		{
			writeByte(bytes[i]);
			i += 1;
		}
	}
}
