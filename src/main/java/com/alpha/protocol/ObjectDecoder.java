/*
 * Reads a struct from a byte array through a reusable buffer transport and protocol.
 */
package com.alpha.protocol;

public final class ObjectDecoder
{
	private final ByteArrayTransport transport = new ByteArrayTransport();
	private final Protocol protocol = new PrimitiveProtocol(this.transport);

	public final void decode(CodecContext object, byte[] bytes) throws BaseProtocolException
	{
		try
		{
			this.transport.setBuffer(bytes);
			object.read(this.protocol);
		}
		finally
		{
			// Clearing and resetting in finally leaves the decoder ready for the next call, even
			// after a failure.
			this.transport.clearBuffer();
			this.protocol.reset();
		}
	}
}
