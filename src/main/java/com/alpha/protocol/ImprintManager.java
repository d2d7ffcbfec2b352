/*
 * Singleton that holds the current imprint, a map of keyed entries with a version and a signature.
 * The first getInstance loads it from a file in the app's files directory, and saveImprint writes
 * it back. applyImprint accepts an update only if its signature matches one recomputed from its
 * entries and every entry's data begins with bytes derived from its timestamp. It then either
 * adopts the update with non-retained entries stripped, or merges it into the current imprint.
 * When the signature changes, the store receives the new imprint and the listener, if set, is
 * notified.
 */
package com.alpha.protocol;

import android.content.Context;

import com.alpha.util.ByteUtil;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class ImprintManager
{
	/**
	 * Four-byte key that applyImprint XORs with timestamp bytes when checking entries.
	 */
	private static final byte[] key = "pbl0".getBytes();
	private ImprintStore store = new ImprintStore();
	private Context context;
	private static ImprintManager instance;
	private Imprint imprint = null;
	private ImprintListener listener;

	private ImprintManager(Context context)
	{
		this.context = context;
	}

	private static Imprint merge(Imprint base, Imprint update)
	{
		if (update != null)
		{
			Map entries = base.getEntries();
			for (Map.Entry entry : (Set<Map.Entry>) update.getEntries().entrySet())
			{
				// Retained entries add or overwrite; a non-retained entry in the update deletes
				// that key from the base, so updates can remove keys.
				if (((ImprintEntry) entry.getValue()).isRetained())
				{
					entries.put(entry.getKey(), entry.getValue());
					continue;
				}
				entries.remove(entry.getKey());
			}
			// The base is changed in place and re-signed after taking the update's version; base
			// must be non-null.
			base.setVersion(update.getVersion());
			base.setSignature(computeSignature(base));
		}
		return base;
	}

	public static synchronized ImprintManager getInstance(Context context)
	{
		if (instance == null)
		{
			ImprintManager manager = new ImprintManager(context);
			instance = manager;
			File imprintFile = new File(manager.context.getFilesDir(), ".imprint");
			if (imprintFile.exists())
			{
				byte[] bytes = null;
				FileInputStream stream = null;
				try
				{
					stream = manager.context.openFileInput(".imprint");
					bytes = IoUtil.readAll(stream);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				finally
				{
					IoUtil.closeQuietly(stream);
				}
				// A missing, unreadable or undecodable file leaves imprint null; errors are
				// printed, not thrown.
				if (bytes != null)
				{
					try
					{
						Imprint loaded = new Imprint();
						new ObjectDecoder().decode(loaded, bytes);
						manager.imprint = loaded;
						// Loading fills the store but does not notify any listener.
						manager.store.setImprint(loaded);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		return instance;
	}

	public final ImprintStore getStore()
	{
		return this.store;
	}

	public final synchronized Imprint getImprint()
	{
		return this.imprint;
	}

	public final void saveImprint()
	{
		// Does nothing until an imprint exists; encoding or write failures are printed and
		// swallowed.
		if (this.imprint != null)
		{
			try
			{
				byte[] bytes = new ObjectEncoder().encode(this.imprint);
				IoUtil.writeFile(new File(this.context.getFilesDir(), ".imprint"), bytes);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public final void setListener(ImprintListener listener)
	{
		this.listener = listener;
	}

	public final void applyImprint(Imprint update)
	{
		if (update != null)
		{
			boolean valid;
			verification:
			{
				// The update's signature must be non-null, because equals is called on it.
				if (update.getSignature().equals(computeSignature(update)))
				{
					// Each entry's data must begin with the first four timestamp bytes XORed with the key.
					for (ImprintEntry entry : (Collection<ImprintEntry>) update.getEntries().values())
					{
						byte[] data = ByteUtil.toBytes(entry.getData());
						ByteBuffer buffer = ByteBuffer.allocate(8);
						buffer.order(null);
						buffer.putLong(entry.getTimestamp());
						byte[] timestampBytes = buffer.array();
						byte[] expected = new byte[4];
						// expected[i] is timestamp byte i XOR key[i], for the first four of the
						// buffer's eight bytes.
						for (int i = 0; i < 4; i++)
							expected[i] = (byte) (timestampBytes[i] ^ key[i]);
						for (int i = 0; i < 4; i++)
						{
							// Any mismatch rejects the whole update; the labeled break skips valid
							// = true.
							if (data[i] != expected[i])
							{
								valid = false;
								break verification;
							}
						}
					}
					valid = true;
				}
				else
				{
					valid = false;
				}
			}
			if (valid)
			{
				boolean changed;
				synchronized (this)
				{
					Imprint current = this.imprint;
					String oldSignature;
					if (current == null)
						oldSignature = null;
					else
						oldSignature = current.getSignature();
					// With no current imprint, non-retained entries are stripped from the update
					// itself, and its signature is kept as received; keys are collected first so
					// the map is not modified while it is iterated.
					if (current == null)
					{
						Map entries = update.getEntries();
						List removedKeys = new ArrayList(entries.size() / 2);
						for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet())
						{
							if (!((ImprintEntry) entry.getValue()).isRetained())
								removedKeys.add(entry.getKey());
						}
						for (String removedKey : (List<String>) removedKeys)
							entries.remove(removedKey);
					}
					else
					{
						// merge returns the current object changed in place, so imprint keeps its
						// identity.
						update = merge(current, update);
					}
					this.imprint = update;
					String newSignature;
					if (update == null)
						newSignature = null;
					else
						newSignature = update.getSignature();
					// True when the signature differs, with two nulls counting as equal; an old
					// null and a new non-null signature count as changed.
					changed = oldSignature == null ? newSignature != null : !oldSignature.equals(newSignature);
				}
				// The store update and the listener call run after the lock is released.
				if (this.imprint != null && changed)
				{
					this.store.setImprint(this.imprint);
					if (this.listener != null)
						this.listener.onImprintUpdated(this.store);
				}
			}
		}
	}

	private static String computeSignature(Imprint imprint)
	{
		StringBuilder builder = new StringBuilder();
		// The TreeMap sorts entries by key, so the signature does not depend on map iteration
		// order.
		Iterator iterator = new TreeMap(imprint.getEntries()).entrySet().iterator();
		while (true)
		{
			if (!iterator.hasNext())
				return IoUtil.digest(builder.append(imprint.salt).toString()).toLowerCase(Locale.US);
			Map.Entry entry = (Map.Entry) iterator.next();
			builder.append((String) entry.getKey());
			if (((ImprintEntry) entry.getValue()).isRetained())
				builder.append(((ImprintEntry) entry.getValue()).getValue());
			builder.append(((ImprintEntry) entry.getValue()).getTimestamp());
			builder.append(((ImprintEntry) entry.getValue()).getData());
		}
	}
}
