/*
 * Report entry carrying stack-trace or message text, stamped with its creation time, enabled and
 * given LEGIT status. registerIn files the report under the set's entry with the given name,
 * creating and adding that entry when none matches.
 */
package com.alpha.protocol;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Iterator;

public final class ErrorReport extends ReportBase implements Reportable
{
	public ErrorReport()
	{
		this.timestamp = System.currentTimeMillis();
		setEnabled(true);
		status = ReportStatus.LEGIT;
	}

	public ErrorReport(Throwable throwable)
	{
		this();
		this.stackTrace = stackTraceToString(throwable);
	}

	public ErrorReport(String message)
	{
		this();
		this.stackTrace = message;
	}

	private static String stackTraceToString(Throwable throwable)
	{
		String result = null;
		if (throwable != null)
		{
			try
			{
				Writer writer = new StringWriter();
				PrintWriter printWriter = new PrintWriter(writer);
				throwable.printStackTrace(printWriter);
				// Each cause is printed again as its own full trace, after the top-level trace,
				// which already lists it under Caused by.
				for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause())
					cause.printStackTrace(printWriter);
				// The result stays null when throwable is null or when writing fails; that failure
				// is printed, not thrown.
				result = writer.toString();
				printWriter.close();
				writer.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public final void registerIn(ReportSet reportSet, String name)
	{
		ReportEntry entry = null;
		// Linear search by exact name, where the first match wins; name must be non-null because
		// equals is called on it.
		if (reportSet.size() > 0)
		{
			Iterator iterator = reportSet.getEntries().iterator();
			while (iterator.hasNext())
			{
				ReportEntry candidate = (ReportEntry) iterator.next();
				if (name.equals(candidate.getName()))
				{
					entry = candidate;
					break;
				}
			}
		}
		if (entry == null)
		{
			entry = new ReportEntry();
			entry.setName(name);
			reportSet.add(entry);
		}
		// Reports given the same name collect in one entry, one added per call.
		entry.addReportable(this);
	}
}
