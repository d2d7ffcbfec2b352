package com.alpha.protocol;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// The identifiers by key, and the earlier values ("key=value") not handed on yet.
public final class CacheData implements CodecContext
{
	private static final Codec codec = new CacheDataCodec();
	Map valueMap = new HashMap();
	List valueList;

	public final Map getValueMap()
	{
		return this.valueMap;
	}

	public final void setValueMap(Map valueMap)
	{
		this.valueMap = valueMap;
	}

	public final List getValueList()
	{
		return this.valueList;
	}

	public final void setValueList(List valueList)
	{
		this.valueList = valueList;
	}

	// false drops the earlier values (once they were handed on).
	public final void setChanged(boolean keepList)
	{
		if (!keepList)
			this.valueList = null;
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
