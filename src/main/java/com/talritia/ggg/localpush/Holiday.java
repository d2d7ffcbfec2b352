/*
 * Mutable record for one holiday line read by NotificationHelper.nextHoliday; its id is both the
 * map key there and the alarm request code in scheduleHoliday, and its content becomes the
 * notification text.
 */
package com.talritia.ggg.localpush;

public final class Holiday
{
	private int id;
	/**
	 * 1-based: scheduleHoliday subtracts 1 for Calendar.MONTH.
	 */
	private int month;
	private int day;
	private String name;
	private String content;
	public Holiday(int id, int month, int day, String name, String content)
	{
		this.id = id;
		this.month = month;
		this.day = day;
		this.name = name;
		this.content = content;
	}
	public final int getId()
	{
		return id;
	}
	public final int getMonth()
	{
		return month;
	}
	public final int getDay()
	{
		return day;
	}
	public final String getContent()
	{
		return content;
	}
	public final void setContent(String content)
	{
		this.content = content;
	}
	public final void setDay(int day)
	{
		this.day = day;
	}
	public final void setId(int id)
	{
		this.id = id;
	}
	public final void setMonth(int month)
	{
		this.month = month;
	}
	public final void setName(String name)
	{
		this.name = name;
	}
}
