/*
 * Abstract byte source and sink for the protocol. Subclasses supply read and write, and the buffer
 * methods default to null, 0, -1 and doing nothing.
 */
package com.alpha.protocol;

public abstract class Transport
{
	public abstract int read(byte[] buffer, int offset, int length) throws TransportException;

	public abstract void write(byte[] buffer, int offset, int length) throws TransportException;

	// Reads until length bytes arrived; error code 4 when the source ends first.
	public int readAll(byte[] buffer, int offset, int length) throws TransportException
	{
		int total = 0;
		while (total < length)
		{
			int count = read(buffer, offset + total, length - total);
			// A count of 0 is treated as the end too, so a source that keeps returning nothing
			// cannot spin this loop forever.
			if (count <= 0)
				throw new TransportException(4);
			total += count;
		}
		return total;
	}

	public byte[] getBuffer()
	{
		return null;
	}

	public int getPosition()
	{
		return 0;
	}

	public int getBytesRemaining()
	{
		return -1;
	}

	public void consume(int count)
	{
	}
}
