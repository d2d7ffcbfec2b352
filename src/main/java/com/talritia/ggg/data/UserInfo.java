/*
 * Mutable record for one player: balances, identity and login fields, device details, profile data
 * and per-table state such as whether cards are seen and whether the player is in game, dealer or
 * king. It holds no logic: each setter stores its argument as given and each getter returns the
 * stored value. Several fields are declared below the methods that use them, which Java allows
 * because a method may refer to any field of its class.
 */
package com.talritia.ggg.data;

public final class UserInfo
{
	private long coin;

	/**
	 * Stored on its own: setCoin leaves it untouched, so a caller that changes coin must also set
	 * coinWan if the two are to agree.
	 */
	private String coinWan;

	private int ruby;

	/**
	 * Public, yet also written by setCardModel; both paths change the same field.
	 */
	public int cardModel = 0;

	private int winned;

	private int diamond;

	private int rupee;

	/**
	 * 玩家的vip等级
	 */
	private int vip;

	private String name;

	/**
	 * Read by isCardSeen and written by setCardseen; like the other booleans here it defaults to
	 * false.
	 */
	private boolean cardSeen;

	/**
	 * 用户类型
	 */
	public int getUsertype()
	{
		// Returns userType, which is declared near the end of the class and written by
		// setUsertype.
		return userType;
	}

	public long getCoin()
	{
		return coin;
	}

	public String getName()
	{
		return name;
	}

	public boolean isCardSeen()
	{
		return cardSeen;
	}

	public int getPlayerModel()
	{
		return playerModel;
	}

	/**
	 * 玩家是否在游戏中
	 */
	private boolean inGame;

	public boolean isIngame()
	{
		return inGame;
	}

	private int playerStatus;

	public int getPlayerStatus()
	{
		return playerStatus;
	}

	/**
	 * The field and the method isKing() share a name, which Java permits because fields and
	 * methods live in separate namespaces; isDealer below works the same way.
	 */
	private boolean isKing;

	public boolean isKing()
	{
		return isKing;
	}

	/**
	 * 玩家的赠送筹码数量
	 */
	private int addCoin;

	public int getAddCoin()
	{
		return addCoin;
	}

	private boolean isDealer;

	/**
	 * 是不是庄家
	 */
	public boolean isDealer()
	{
		return isDealer;
	}

	/**
	 * 头像序号
	 */
	private int image;

	/**
	 * 头像序号
	 */
	public int getImage()
	{
		return image;
	}

	private String fid;

	/**
	 * 用户id
	 */
	private int pid;

	/**
	 * 用户id
	 */
	public int getPid()
	{
		return pid;
	}

	/**
	 * 玩家编号
	 */
	private int uid;

	public int getUid()
	{
		return uid;
	}

	/**
	 * 经验
	 */
	private int exp;

	/**
	 * 经验等级
	 */
	private int expLevel = 1;

	/**
	 * Separate from expLevel, which starts at 1: setLevel and setExplevel write different fields,
	 * and this class derives neither from exp.
	 */
	private int level;

	public int getLevel()
	{
		return level;
	}

	/**
	 * 玩家的账号
	 */
	private String username;

	/**
	 * 玩家的密码
	 */
	private String password;

	/**
	 * 渠道名称
	 */
	private String channelId;

	public void setAddcoin(int addCoin)
	{
		this.addCoin = addCoin;
	}

	public void setAddexp(int addExp)
	{
		this.addExp = addExp;
	}

	public void setCardModel(int cardModel)
	{
		this.cardModel = cardModel;
	}

	public void setCardseen(boolean cardSeen)
	{
		this.cardSeen = cardSeen;
	}

	public void setChannelid(String channelId)
	{
		this.channelId = channelId;
	}

	public void setCmwap(int cmwap)
	{
		this.cmwap = cmwap;
	}

	/**
	 * coin is a long, while the other balances (ruby, diamond, rupee and addCoin) are int.
	 */
	public void setCoin(long coin)
	{
		this.coin = coin;
	}

	public void setCoinWan(String coinWan)
	{
		this.coinWan = coinWan;
	}

	public void setComputePack(boolean computePack)
	{
		this.computePack = computePack;
	}

	public void setDiamond(int diamond)
	{
		this.diamond = diamond;
	}

	public void setExp(int exp)
	{
		this.exp = exp;
	}

	public void setExplevel(int expLevel)
	{
		this.expLevel = expLevel;
	}

	public void setFid(String fid)
	{
		this.fid = fid;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public void setIccid(String iccid)
	{
		this.iccid = iccid;
	}

	public void setIfprotected(boolean ifprotected)
	{
		ifProtected = ifprotected;
	}

	public void setImage(int image)
	{
		this.image = image;
	}

	public void setImei(String imei)
	{
		this.imei = imei;
	}

	public void setImsi(String imsi)
	{
		this.imsi = imsi;
	}

	/**
	 * Writes inGame, which isIngame reads back; the method names drop the camel case of the field.
	 */
	public void setIngame(boolean inGame)
	{
		this.inGame = inGame;
	}

	public void setIsdealer(boolean isdealer)
	{
		isDealer = isdealer;
	}

	public void setIsking(boolean iking)
	{
		isKing = iking;
	}

	public void setLevel(int level)
	{
		this.level = level;
	}

	public void setLocation(String location)
	{
		this.location = location;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public void setPid(int pid)
	{
		this.pid = pid;
	}

	public void setPlayed(int played)
	{
		this.played = played;
	}

	public void setPlayerModel(int playerModel)
	{
		this.playerModel = playerModel;
	}

	public void setPlayerstatus(int playerStatus)
	{
		this.playerStatus = playerStatus;
	}

	public void setRenewbalance(int renewBalance)
	{
		this.renewBalance = renewBalance;
	}

	public void setRobot(boolean robot)
	{
		this.robot = robot;
	}

	public void setRuby(int ruby)
	{
		this.ruby = ruby;
	}

	public void setRupee(int rupee)
	{
		this.rupee = rupee;
	}

	public void setSex(int sex)
	{
		this.sex = sex;
	}

	public void setSignature(String signature)
	{
		this.signature = signature;
	}

	public void setTuoguan(boolean tuoguan)
	{
		this.tuoguan = tuoguan;
	}

	public void setUa(String ua)
	{
		this.ua = ua;
	}

	public void setUid(int uid)
	{
		this.uid = uid;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public void setUsertype(int usertype)
	{
		userType = usertype;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public void setVip(int vip)
	{
		this.vip = vip;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public void setWinned(int winned)
	{
		this.winned = winned;
	}

	/**
	 * 是否托管
	 */
	private boolean tuoguan;

	/**
	 * 是否保护了
	 */
	private boolean ifProtected;

	private int renewBalance;

	/**
	 * 是否可用计算流量包
	 */
	public boolean computePack;

	private int cmwap;

	private int addExp;

	private String iccid;

	/**
	 * sim卡串码
	 */
	private String imsi;

	/**
	 * 设备码
	 */
	private String imei;

	private String ua;

	private int width;

	private int height;

	/**
	 * 版本
	 */
	private String version;

	/**
	 * 地址
	 */
	private String location;

	/**
	 * 性别
	 */
	private int sex;

	/**
	 * 签名
	 */
	private String signature;

	/**
	 * 用户类型
	 */
	private int userType;

	/**
	 * 机器人
	 */
	private boolean robot;

	/**
	 * Read by getPlayerModel and written by setPlayerModel; it is separate from the public
	 * cardModel.
	 */
	private int playerModel;

	private int played;

}
