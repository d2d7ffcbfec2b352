/*
 * Holds the key-to-value map built from the retained entries of an imprint, and both methods
 * synchronize on the store.
 */
package com.alpha.protocol;

import java.util.HashMap;
import java.util.Map;

// The values of the current imprint, by key.
public final class ImprintStore
{
	private Map values = new HashMap();

	public final synchronized void setImprint(Imprint imprint)
	{
		// Building a new map and swapping it in means a key that left the imprint also leaves the
		// store.
		Map values = new HashMap();
		for (Map.Entry entry : (Iterable<Map.Entry>) imprint.getEntries().entrySet())
		{
			ImprintEntry imprintEntry = (ImprintEntry) entry.getValue();
			if (imprintEntry.isRetained())
				values.put(entry.getKey(), imprintEntry.getValue());
		}
		this.values = values;
	}

	public final synchronized String getValue(String key)
	{
		return (String) this.values.get(key);
	}
}
