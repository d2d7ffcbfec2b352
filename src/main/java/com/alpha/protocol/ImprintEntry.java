/*
 * One imprint value with a long timestamp and an optional data string, encoded by
 * ImprintEntryCodec. The no-argument constructor leaves every field empty for the codec to fill
 * while reading.
 */
package com.alpha.protocol;

public final class ImprintEntry implements CodecContext
{
	private static final Codec codec = new ImprintEntryCodec();
	/**
	 * Null when the entry carries no value, which makes ImprintStore leave the key out.
	 */
	String value;
	long timestamp;
	String data;

	public ImprintEntry()
	{
	}

	public ImprintEntry(String value, long timestamp, String data)
	{
		this.value = value;
		this.timestamp = timestamp;
		this.data = data;
	}

	public final String getValue()
	{
		return this.value;
	}

	public final long getTimestamp()
	{
		return this.timestamp;
	}

	public final String getData()
	{
		return this.data;
	}

	// An entry without a value removes its key when merged.
	public final boolean isRetained()
	{
		return this.value != null;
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
