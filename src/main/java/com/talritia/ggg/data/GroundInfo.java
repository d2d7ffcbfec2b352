/*
 * Plain settings record for one ground: table and player caps, boot amount, name, balance bounds,
 * blind and sideshow caps, and a rank prize table. It holds no logic, and GameConfig keeps the
 * active instance through setCurGroundInfo. Setter names lower-case the second word, so
 * setTablemax writes tableMax.
 */
package com.talritia.ggg.data;

public final class GroundInfo
{
	private int tableMax;
	public int getTableMax()
	{
		return tableMax;
	}
	private long bootAmount;
	public long getBootAmount()
	{
		return bootAmount;
	}
	private String name;
	public String getName()
	{
		return name;
	}
	private int playerMax;
	public int getPlayerMax()
	{
		return playerMax;
	}
	private int balanceLimit;
	public int getBalanceLimit()
	{
		return balanceLimit;
	}
	/**
	 * The other numbers default to 0, but this one starts at Integer.MAX_VALUE, so an instance
	 * never given setBalancehigh reports the largest int.
	 */
	private int balanceHigh = Integer.MAX_VALUE;
	public int getBalanceHigh()
	{
		return balanceHigh;
	}
	private int blindMax;
	public int getBlindMax()
	{
		return blindMax;
	}
	private int clientIdx;

	private String rank;

	private int image;

	private int sideshowMax;

	private int specialIcon;

	private int balanceMax;

	private int gid;

	public String note = "";

	public void setBalancehigh(int balancehigh)
	{
		balanceHigh = balancehigh;
	}

	public void setBalancelimit(int balancelimit)
	{
		balanceLimit = balancelimit;
	}

	public void setBalancemax(int balancemax)
	{
		balanceMax = balancemax;
	}

	public void setBlindmax(int blindmax)
	{
		blindMax = blindmax;
	}

	public void setBootamount(long bootamount)
	{
		bootAmount = bootamount;
	}

	public void setClientidx(int clientidx)
	{
		clientIdx = clientidx;
	}

	public void setGid(int gid)
	{
		this.gid = gid;
	}

	public void setImage(int image)
	{
		this.image = image;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setPlayermax(int playermax)
	{
		playerMax = playermax;
	}

	public void setRank(String rank)
	{
		this.rank = rank;
	}

	public int[][] rankPrize;

	/**
	 * Stores the caller's array itself, not a copy, so later changes to that array show through
	 * rankPrize.
	 */
	public void setRankPrize(int[][] rankPrize)
	{
		this.rankPrize = rankPrize;
	}

	public void setSideshowmax(int sideshowmax)
	{
		sideshowMax = sideshowmax;
	}

	public void setSpecialicon(int specialicon)
	{
		specialIcon = specialicon;
	}

	public void setTablemax(int tablemax)
	{
		tableMax = tablemax;
	}

	public GroundInfo()
	{
		// Starts as a 3-by-3 table of zeros so rankPrize is non-null before setRankPrize runs.
		rankPrize = new int[3][3];
	}
}
