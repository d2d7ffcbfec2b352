/*
 * Read-only transport over an in-memory byte array. Reads copy from the current position and
 * advance it, and writes always throw. setBuffer resets the position to zero and the limit to the
 * array length, so a buffer must be set before any read.
 */
package com.alpha.protocol;

public final class ByteArrayTransport extends Transport
{
	private int position;
	private int limit;
	private byte[] buffer;

	public ByteArrayTransport()
	{
	}

	public ByteArrayTransport(byte[] buffer)
	{
		setBuffer(buffer);
	}

	@Override
	public final byte[] getBuffer()
	{
		return this.buffer;
	}

	@Override
	public final int getBytesRemaining()
	{
		return this.limit - this.position;
	}

	@Override
	public final int getPosition()
	{
		return this.position;
	}

	@Override
	public final int read(byte[] target, int offset, int length)
	{
		int remaining = getBytesRemaining();
		int count = length;
		// Short reads return only what is left, and 0 once the buffer is exhausted, instead of
		// failing.
		if (length > remaining)
			count = remaining;
		if (count > 0)
		{
			System.arraycopy(this.buffer, this.position, target, offset, count);
			// Advancing through consume keeps getPosition and getBytesRemaining in step with the
			// copy.
			consume(count);
		}
		return count;
	}

	@Override
	public final void write(byte[] source, int offset, int length)
	{
		throw new UnsupportedOperationException("No writing allowed!");
	}

	public final void clearBuffer()
	{
		this.buffer = null;
	}

	@Override
	public final void consume(int count)
	{
		// No bounds check here; callers keep count within getBytesRemaining().
		this.position += count;
	}

	public final void setBuffer(byte[] buffer)
	{
		// The array is kept as passed, not copied, so later changes to it show up in reads.
		int length = buffer.length;
		this.buffer = buffer;
		this.position = 0;
		this.limit = length;
	}
}
