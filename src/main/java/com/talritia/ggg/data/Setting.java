/*
 * Holds one settings record, an id and three string settings set through setters; only volume and
 * effect can be read back.
 */
package com.talritia.ggg.data;

/**
 * One row of the setting table, filled by PlayerDatabase.queryObjects through its setters.
 */
public class Setting
{
	private int id;

	/**
	 * Kept as a string; this class neither parses nor checks its value.
	 */
	private String volume;

	private String effect;

	private String receive_notice;

	public final void setId(int id)
	{
		this.id = id;
	}

	public final void setVolume(String volume)
	{
		this.volume = volume;
	}

	public final String getVolume()
	{
		return volume;
	}

	public final void setEffect(String effect)
	{
		this.effect = effect;
	}

	public final String getEffect()
	{
		return effect;
	}

	public final void setReceive_notice(String receive_notice)
	{
		this.receive_notice = receive_notice;
	}
}
