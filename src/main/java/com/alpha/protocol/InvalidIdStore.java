/*
 * Set of identifier keys marked invalid, persisted in shared preferences as one comma-joined
 * string. load merges the stored keys into the set, add and remove change only memory, and save
 * writes the whole set back or deletes the preference when the set is empty.
 */
package com.alpha.protocol;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class InvalidIdStore
{
	private Set ids = new HashSet();
	private Context context;

	public InvalidIdStore(Context context)
	{
		this.context = context;
	}

	public final void add(String id)
	{
		this.ids.add(id);
	}

	public final boolean isValid(String id)
	{
		return !this.ids.contains(id);
	}

	public final void load()
	{
		String stored = this.context.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE).getString("invld_id", null);
		// A missing or empty preference leaves the set unchanged.
		if (!TextUtils.isEmpty(stored))
		{
			String[] parts = stored.split(",");
			if (parts != null)
			{
				int count = parts.length;
				int i = 0;
				while (i < count)
				{
					String id = parts[i];
					// Empty pieces, such as the middle of a,,b, are skipped.
					if (!TextUtils.isEmpty(id))
						this.ids.add(id);
					i += 1;
				}
			}
		}
	}

	public final void remove(String id)
	{
		this.ids.remove(id);
	}

	public final void save()
	{
		if (!this.ids.isEmpty())
		{
			// Keys must not contain commas, or load would split them apart.
			StringBuilder builder = new StringBuilder();
			Iterator iterator = this.ids.iterator();
			while (iterator.hasNext())
				builder.append((String) iterator.next()).append(',');
			// Drops the trailing comma, so a set holding a and b is stored as a,b in HashSet
			// order.
			builder.deleteCharAt(builder.length() - 1);
			// commit writes synchronously, and its result is not checked.
			this.context.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE).edit().putString("invld_id", builder.toString()).commit();
		}
		else
			this.context.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE).edit().remove("invld_id").commit();
	}
}
