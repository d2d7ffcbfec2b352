/*
 * Holds a name and a growing list of Reportable objects, kept in the order they were added.
 */
package com.alpha.protocol;

import java.util.ArrayList;
import java.util.List;

// The reports filed under one name.
public final class ReportEntry
{
	private String name;
	private List reportables = new ArrayList();

	public final String getName()
	{
		return this.name;
	}

	public final void setName(String name)
	{
		this.name = name;
	}

	public final void addReportable(Reportable reportable)
	{
		this.reportables.add(reportable);
	}
}
