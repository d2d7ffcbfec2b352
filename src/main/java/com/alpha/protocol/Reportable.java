/*
 * Something that files itself into a ReportSet under a name.
 */
package com.alpha.protocol;

public abstract interface Reportable
{
	public abstract void registerIn(ReportSet reportSet, String name);
}
