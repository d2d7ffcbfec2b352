package com.alpha.protocol;

// A struct that its codec writes to and reads from a protocol.
public abstract interface CodecContext
{
	public abstract void write(Protocol protocol) throws BaseProtocolException;

	public abstract void read(Protocol protocol) throws BaseProtocolException;
}
