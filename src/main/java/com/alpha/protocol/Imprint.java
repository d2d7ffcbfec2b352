/*
 * Struct of keyed ImprintEntry values plus an int version and an optional signature, encoded by
 * ImprintCodec through the CodecContext methods. The version accessors read and write the salt
 * field.
 */
package com.alpha.protocol;

import java.util.HashMap;
import java.util.Map;

public final class Imprint implements CodecContext
{
	private static final Codec codec = new ImprintCodec();
	Map entries = new HashMap();
	// The version; computeSignature mixes it into the signature.
	public int salt;
	/**
	 * When null, the signature field is left out on writing.
	 */
	String signature;

	public final Map getEntries()
	{
		return this.entries;
	}

	public final int getVersion()
	{
		return this.salt;
	}

	public final void setVersion(int version)
	{
		this.salt = version;
	}

	public final String getSignature()
	{
		return this.signature;
	}

	public final void setSignature(String signature)
	{
		this.signature = signature;
	}

	@Override
	public final void write(Protocol protocol) throws BaseProtocolException
	{
		codec.write(protocol, this);
	}

	@Override
	public final void read(Protocol protocol) throws BaseProtocolException
	{
		codec.read(protocol, this);
	}
}
