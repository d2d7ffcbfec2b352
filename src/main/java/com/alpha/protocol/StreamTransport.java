/*
 * Transport over one java.io stream. Built with an input stream it only reads, and built with an
 * output stream it only writes; using the other direction throws a TransportException.
 * IOExceptions are wrapped, and end of stream on read becomes an error rather than a -1 return.
 */
package com.alpha.protocol;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamTransport extends Transport
{
	protected InputStream inputStream = null;
	protected OutputStream outputStream = null;

	protected StreamTransport()
	{
	}

	public StreamTransport(InputStream inputStream)
	{
		this.inputStream = inputStream;
	}

	public StreamTransport(OutputStream outputStream)
	{
		this.outputStream = outputStream;
	}

	@Override
	public final int read(byte[] buffer, int offset, int length) throws TransportException
	{
		// Error code 1 marks a missing stream.
		if (this.inputStream == null)
			throw new TransportException("Cannot read from null inputStream", (byte) 0);
		int bytesRead;
		try
		{
			// May return fewer bytes than requested, so callers that need an exact count must
			// loop.
			bytesRead = this.inputStream.read(buffer, offset, length);
		}
		catch (IOException e)
		{
			// The wrapped I/O failure carries error code 0.
			throw new TransportException(e, (byte) 0);
		}
		// End of stream is reported with error code 4.
		if (bytesRead < 0)
			throw new TransportException(4);
		return bytesRead;
	}

	@Override
	public final void write(byte[] buffer, int offset, int length) throws TransportException
	{
		if (this.outputStream == null)
			throw new TransportException("Cannot write to null outputStream", (byte) 0);
		try
		{
			this.outputStream.write(buffer, offset, length);
			return;
		}
		catch (IOException e)
		{
			// Write failures are wrapped the same way as read failures, with code 0.
			throw new TransportException(e, (byte) 0);
		}
	}
}
