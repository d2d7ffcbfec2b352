package com.alpha.protocol;

/**
 * Common state of a report: its time, stack trace, status and an enabled flag.
 */
public abstract class ReportBase
{
	protected long timestamp;
	protected String stackTrace;
	protected ReportStatus status;
	protected boolean enabled;

	public final void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
}
