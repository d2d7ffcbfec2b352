/*
 * Singleton that gathers device identifiers from a fixed set of providers, snapshots their values
 * into a CacheData and persists it to a file in the app's files directory. The first getInstance
 * registers each provider whose key is not on the invalid list and loads the saved snapshot. It
 * then lets each provider take its values from that snapshot, drops those that report unavailable
 * and rebuilds the snapshot from the rest. refreshIfDue runs at most once per interval, one day by
 * default; if any available provider needs a refresh, it rebuilds the snapshot, saves the invalid
 * list and writes the file. Readers and writers of the snapshot field share the instance lock.
 */
package com.alpha.protocol;

import android.content.Context;
import android.text.format.DateUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class IdentityCache
{
	public static IdentityCache instance;
	private final String fileName = "umeng_it.cache";
	private CacheData cachedData = null;
	private InvalidIdStore invalidIds = null;
	private File cacheFile;
	/**
	 * Starts at 0, so the first refreshIfDue call always passes the interval check.
	 */
	private long lastRefreshTime;
	/**
	 * Minimum gap between refreshes in refreshIfDue; it starts at one day and setRefreshInterval
	 * can change it.
	 */
	private long refreshIntervalMs;
	/**
	 * Registered providers; HashSet.add rejects a provider equal to one already present.
	 */
	private Set providers = new HashSet();

	private IdentityCache(Context context)
	{
		this.cacheFile = new File(context.getFilesDir(), "umeng_it.cache");
		this.refreshIntervalMs = DateUtils.DAY_IN_MILLIS;
		this.invalidIds = new InvalidIdStore(context);
		// The invalid keys must be loaded before any provider is registered, because
		// registerProvider rejects keys found here.
		this.invalidIds.load();
	}

	public static synchronized IdentityCache getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new IdentityCache(context);
			instance.registerProvider(new ImeiProvider(context));
			instance.registerProvider(new OaidProvider(context));
			instance.registerProvider(new UmidProvider(context));
			instance.registerProvider(new MacProvider(context));
			instance.registerProvider(new AndroidIdProvider(context));
			instance.registerProvider(new IdfaProvider(context));
			instance.registerProvider(new SerialProvider());
			IdentityCache cache = instance;
			// Null when the file is missing or cannot be decoded; then no snapshot is applied and
			// cachedData stays null.
			CacheData loaded = cache.loadCache();
			if (loaded != null)
			{
				// Unavailable providers are gathered first and removed after the loop, since
				// removing from the HashSet while iterating it would throw
				// ConcurrentModificationException.
				List unavailable = new ArrayList(cache.providers.size());
				synchronized (cache)
				{
					cache.cachedData = loaded;
					Iterator iterator = cache.providers.iterator();
					while (iterator.hasNext())
					{
						IdentifierProvider provider = (IdentifierProvider) iterator.next();
						// Each provider takes its values from the loaded snapshot before its
						// availability is checked.
						provider.applyCache(cache.cachedData);
						if (!provider.isAvailable())
							unavailable.add(provider);
					}
					iterator = unavailable.iterator();
					while (iterator.hasNext())
						cache.providers.remove((IdentifierProvider) iterator.next());
				}
				// The snapshot is rebuilt from the surviving providers only; the file is not
				// rewritten here.
				cache.rebuildCache();
			}
		}
		return instance;
	}

	private void saveCache()
	{
		if (this.cachedData != null)
		{
			CacheData data = this.cachedData;
			if (data != null)
			{
				try
				{
					byte[] bytes;
					synchronized (this)
					{
						// Encoding holds the instance lock, the same lock used when the snapshot
						// field is replaced; the file write below runs outside it, and any
						// exception is printed and swallowed.
						bytes = new ObjectEncoder().encode(data);
					}
					if (bytes != null)
						IoUtil.writeFile(this.cacheFile, bytes);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	public final CacheData getCache()
	{
		return this.cachedData;
	}

	public final void clearProviderValues()
	{
		boolean changed = false;
		Iterator iterator = this.providers.iterator();
		while (true)
		{
			if (iterator.hasNext())
			{
				IdentifierProvider provider = (IdentifierProvider) iterator.next();
				// Skips providers that are unavailable or hold no values; every other provider has
				// its list cleared.
				if ((!provider.isAvailable()) || (provider.getValueList() == null) || (provider.getValueList().isEmpty()))
					continue;
				provider.setValueList(null);
				changed = true;
				continue;
			}
			// When no provider held values there is nothing to persist, so the method returns
			// without saving.
			if (changed)
				break;
			return;
		}
		// Relies on cachedData having been set by getInstance or rebuildCache; the snapshot itself
		// is not rebuilt before saving.
		this.cachedData.setChanged(false);
		saveCache();
	}

	public final void refreshIfDue()
	{
		long now = System.currentTimeMillis();
		// With the default one-day interval, a call made 23 hours after the last refresh returns
		// at once.
		if (now - this.lastRefreshTime < this.refreshIntervalMs)
			return;
		boolean changed = false;
		Iterator iterator = this.providers.iterator();
		while (true)
		{
			if (!iterator.hasNext())
			{
				if (changed)
				{
					rebuildCache();
					this.invalidIds.save();
					saveCache();
				}
				// Recorded whether or not anything changed, so the next check waits a full
				// interval.
				this.lastRefreshTime = now;
				return;
			}
			IdentifierProvider provider = (IdentifierProvider) iterator.next();
			if (!provider.isAvailable())
				continue;
			// needsRefresh is asked only of providers that were available before the call, and any
			// of them returning true marks the cache as changed.
			if (!provider.needsRefresh())
				continue;
			changed = true;
			// A provider that became unavailable during the refresh is remembered as invalid.
			if (provider.isAvailable())
				continue;
			// The key joins the invalid list, so a later getInstance in a new process will not
			// register this provider; it stays in the current set, but rebuildCache skips it as
			// unavailable.
			this.invalidIds.add(provider.getKey());
		}
	}

	public final void setRefreshInterval(long intervalMs)
	{
		this.refreshIntervalMs = intervalMs;
	}

	private CacheData loadCache()
	{
		CacheData cacheData = null;
		if (this.cacheFile.exists())
		{
			FileInputStream stream = null;
			try
			{
				stream = new FileInputStream(this.cacheFile);
				byte[] bytes = IoUtil.readAll(stream);
				CacheData decoded = new CacheData();
				new ObjectDecoder().decode(decoded, bytes);
				cacheData = decoded;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				IoUtil.closeQuietly(stream);
			}
		}
		return cacheData;
	}

	private boolean registerProvider(IdentifierProvider provider)
	{
		// The && short-circuits, so an invalid key is never added; it returns false both for
		// invalid keys and for duplicates.
		return (this.invalidIds.isValid(provider.getKey())) && (this.providers.add(provider));
	}

	private void rebuildCache()
	{
		CacheData cacheData = new CacheData();
		Map valueMap = new HashMap();
		List valueList = new ArrayList();
		Iterator iterator = this.providers.iterator();
		while (iterator.hasNext())
		{
			IdentifierProvider provider = (IdentifierProvider) iterator.next();
			if (!provider.isAvailable())
				continue;
			// Values are keyed by provider key, so a later provider with the same key overwrites
			// an earlier one.
			if (provider.getValue() != null)
				valueMap.put(provider.getKey(), provider.getValue());
			if ((provider.getValueList() == null) || (provider.getValueList().isEmpty()))
				continue;
			// Value lists are concatenated in HashSet iteration order, which is not defined.
			valueList.addAll(provider.getValueList());
		}
		cacheData.setValueList(valueList);
		cacheData.setValueMap(valueMap);
		// The new snapshot is built without the lock and published in one assignment.
		synchronized (this)
		{
			this.cachedData = cacheData;
		}
	}
}
