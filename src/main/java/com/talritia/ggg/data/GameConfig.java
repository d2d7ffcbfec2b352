/*
 * Process-wide singleton holding the client's shared state: the current player, the selected
 * ground, robot names and robot lists keyed by string, view size, scale factors and game prices.
 * getInstance returns the one instance, created lazily through a nested holder class, and every
 * caller reads and writes the same fields through it. The getters return the stored objects
 * themselves, so changes made through a returned list or map are seen by all callers. The static
 * loadSetting is separate: it reads a Setting row from the local PlayerDatabase and uses no
 * instance state.
 */
package com.talritia.ggg.data;

import com.alpha.db.PlayerDatabase;
import com.talritia.teenpatti.data.RobotInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public final class GameConfig
{
	public String code = "C0000";
	// 本场比赛排名
	public String myMatchRank = "";
	/**
	 * Prices start at 1000, 1000 and 10, and in this class only their setters change them.
	 */
	private int slotprice = 1000, rouletteprice = 1000, luckywheelprice = 10;
	public String description = "";

	public float scale = 1.0f;

	public float scale_x = 1.0f;

	public float scale_y = 1.0f;

	/**
	 * Both start empty; setRobots and setRobotName swap in the caller's objects, so a collection
	 * fetched earlier keeps pointing at the replaced one.
	 */
	private Map<String, ArrayList<RobotInfo>> robots = new HashMap<String, ArrayList<RobotInfo>>();

	private List<String> robotName = new ArrayList<String>();

	public List downloadingImageUrl = new ArrayList();

	/**
	 * Nothing in this class assigns flags, so it stays null until outside code does; the same
	 * holds for vector below.
	 */
	public boolean[] flags;

	// the player's personal information

	public UserInfo user;

	private GroundInfo m_curGroundInfo;

	private int m_pid;

	private int gamestatus;

	private long potamount;

	public Vector<UserInfo> vector;

	public static Setting loadSetting()
	{
		PlayerDatabase database = PlayerDatabase.getInstance();
		// Reads every row of the setting table and keeps the first; null comes back when the query
		// yields null or no rows.
		ArrayList<Setting> settings = database.queryObjects("select * from setting", Setting.class);
		return settings != null && settings.size() > 0 ? settings.get(0) : null;
	}

	/**
	 * Holds the process-wide GameConfig, created on first use.
	 */
	private static final class GameConfigHolder
	{
		/**
		 * The JVM initializes this class on its first use, which is the first getInstance call,
		 * and runs that initialization once under a lock, so concurrent first callers share one
		 * instance.
		 */
		static final GameConfig INSTANCE = new GameConfig();
	}

	public static GameConfig getInstance()
	{
		return GameConfigHolder.INSTANCE;
	}

	private String systemdate;

	private int view_width;

	private int view_height;

	// 视图完整宽度
	public final int getView_width()
	{
		return view_width;
	}

	// 视图完整高度
	public final int getView_height()
	{
		return view_height;
	}

	private int wildcard;

	public final int getWildcard()
	{
		return wildcard;
	}

	public final void setWildcard(int wildcard)
	{
		this.wildcard = wildcard;
	}

	public final GroundInfo getCurGroundInfo()
	{
		return m_curGroundInfo;
	}

	public final List<String> getRobotName()
	{
		return robotName;
	}

	public final Map<String, ArrayList<RobotInfo>> getRobots()
	{
		return robots;
	}

	public final int getM_pid()
	{
		return m_pid;
	}

	private GameConfig()
	{
		m_pid = 0;
	}

	public final void setCurGroundInfo(GroundInfo m_curGroundInfo)
	{
		this.m_curGroundInfo = m_curGroundInfo;
	}

	public final void setDowningloadImageUrl(List lstDownload)
	{
		downloadingImageUrl = lstDownload;
	}

	public final void setGamestatus(int gamestatus)
	{
		this.gamestatus = gamestatus;
	}

	public final void setLuckywheelprice(int pPrice)
	{
		luckywheelprice = pPrice;
	}

	public final void setM_pid(int m_pid)
	{
		this.m_pid = m_pid;
	}

	public final void setMyMatchRank(String m_myMatchRank)
	{
		myMatchRank = m_myMatchRank;
	}

	public final void setPotamount(long potamount)
	{
		this.potamount = potamount;
	}

	public final void setRobotName(List<String> robotName)
	{
		this.robotName = robotName;
	}

	public final void setRobots(Map<String, ArrayList<RobotInfo>> robots)
	{
		this.robots = robots;
	}

	public final void setRouletteprice(int rouletteprice)
	{
		this.rouletteprice = rouletteprice;
	}

	public final void setScale(float scale)
	{
		this.scale = scale;
	}

	public final void setScale_x(float scale_x)
	{
		this.scale_x = scale_x;
	}

	public final void setScale_y(float scale_y)
	{
		this.scale_y = scale_y;
	}

	public final void setSlotprice(int slotprice)
	{
		this.slotprice = slotprice;
	}

	public final void setSystemdate(String systemdate)
	{
		this.systemdate = systemdate;
	}

	public final void setUser(UserInfo user)
	{
		this.user = user;
	}

	public final void setView_height(int view_height)
	{
		this.view_height = view_height;
	}

	public final void setView_width(int view_width)
	{
		this.view_width = view_width;
	}
}
