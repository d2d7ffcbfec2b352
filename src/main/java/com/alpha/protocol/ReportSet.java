/*
 * Ordered list of ReportEntry objects; getEntries returns the live list, so changes made through
 * it show in size.
 */
package com.alpha.protocol;

import java.util.ArrayList;
import java.util.List;

public final class ReportSet
{
	private List entries = new ArrayList();

	public final int size()
	{
		return this.entries.size();
	}

	public final List getEntries()
	{
		return this.entries;
	}

	public final void add(ReportEntry entry)
	{
		this.entries.add(entry);
	}
}
