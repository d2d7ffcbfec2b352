/*
 * Two-way serialization contract: a codec writes or reads an object's data through a Protocol,
 * given a CodecContext.
 */
package com.alpha.protocol;

public abstract interface Codec
{
	public abstract void write(Protocol protocol, CodecContext context) throws BaseProtocolException;

	public abstract void read(Protocol protocol, CodecContext context) throws BaseProtocolException;
}
