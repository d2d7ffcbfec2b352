package com.alpha.protocol;

import java.util.ArrayList;
import java.util.List;

public abstract class IdentifierProvider
{
	private String key;
	private String value;
	// Earlier values of this identifier as "key=value", until they are handed on.
	private List valueList;
	private boolean available = true;

	public IdentifierProvider(String key)
	{
		this.key = key;
	}

	// The identifier now, or null when this device cannot give it.
	public abstract String fetchValue();

	public final String getKey()
	{
		return this.key;
	}

	public final String getValue()
	{
		return this.value;
	}

	public final List getValueList()
	{
		return this.valueList;
	}

	public final void setValueList(List valueList)
	{
		this.valueList = valueList;
	}

	public final boolean isAvailable()
	{
		return this.available;
	}

	// Fetches the identifier; true when it changed, or when it cannot be had (the provider turns unavailable).
	public final boolean needsRefresh()
	{
		String fresh = fetchValue();
		if (fresh == null)
		{
			this.available = false;
			return true;
		}
		if (fresh.equals(this.value))
			return false;
		if (this.value != null)
		{
			if (this.valueList == null)
				this.valueList = new ArrayList();
			this.valueList.add(this.key + "=" + this.value);
		}
		this.value = fresh;
		return true;
	}

	public final void applyCache(CacheData data)
	{
		this.value = (String) data.getValueMap().get(this.key);
		if (data.getValueList() == null)
			return;
		for (Object item : data.getValueList())
		{
			if (!((String) item).startsWith(this.key + "="))
				continue;
			if (this.valueList == null)
				this.valueList = new ArrayList();
			this.valueList.add(item);
		}
	}
}
