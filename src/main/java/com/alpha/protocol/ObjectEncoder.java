/*
 * Encodes a struct to bytes by writing it through a protocol into a reusable in-memory stream.
 */
package com.alpha.protocol;

import java.io.ByteArrayOutputStream;

public final class ObjectEncoder
{
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private final Protocol protocol = new PrimitiveProtocol(new StreamTransport(this.output));

	public final byte[] encode(CodecContext object) throws BaseProtocolException
	{
		// Resetting first drops the bytes from the previous call.
		this.output.reset();
		object.write(this.protocol);
		return this.output.toByteArray();
	}
}
