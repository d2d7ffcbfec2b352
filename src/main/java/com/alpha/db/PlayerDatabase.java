/*
 * Keeps one SQLite handle for the playerinfo and robots tables and mirrors the robot rows into the
 * per-ground lists held by GameConfig. Each statistics getter reads one column of the playerinfo
 * row with id 0 and keeps a default when the read fails. Most counters read a value, change it in
 * Java and write it back. initCoins seeds the robots table from two asset text files, and
 * loadRobots then copies the table into memory grouped by ground id. The coin and kick updaters
 * write to the database and also change the matching cached RobotInfo, re-sorting the list where
 * they do so the in-memory ranking follows the stored coins.
 */
package com.alpha.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alpha.util.GameUtils;
import com.alpha.util.Logger;
import com.talritia.ggg.data.GameConfig;
import com.talritia.teenpatti.data.RobotInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The levelExperience and entryFees arrays used below are not declared in this class, so they come
 * from the implemented GameConfig interface.
 */
public final class PlayerDatabase implements com.talritia.teenpatti.data.GameConfig {

	// 日志输出标记
	private final String tag;

	// 数据库对象
	private final SQLiteDatabase database;

	// 数据库辅助对象
	private final DatabaseHelper dbHelper;

	// 实例
	private static PlayerDatabase instance;

	// 获取单例实例
	public final static PlayerDatabase getInstance() {
		// The first call builds the instance, and building it opens the writable database; later
		// calls return the same object.
		if (PlayerDatabase.instance == null) {
			PlayerDatabase.instance = new PlayerDatabase();
		}
		return PlayerDatabase.instance;
	}

	// 构造函数
	public PlayerDatabase() {

		// 日志输出标记
		this.tag = this.getClass().getSimpleName();

		// 数据库辅助对象
		this.dbHelper = new DatabaseHelper();

		// 数据库对象
		this.database = this.dbHelper.getWritableDatabase();
	}

	// 映射对象从指定的结果
	private final Object mapCursorToObject(final Class<?> clazz, final Cursor cursor) throws IllegalAccessException, InstantiationException {
		// 获取指定类的所有属性
		final Field[] fields = clazz.getDeclaredFields();

		// 创建指定的模型对象
		final Object model = clazz.newInstance();

		// 获取当前属性名称
		String name = "";

		// 遍历输出属性的名称
		for (int i = 0; i < fields.length; i++) {
			// Each field has its own try block, so a field whose setter is missing or fails is
			// logged and skipped while the other fields are still mapped.
			try {

				// 获取当前属性名称
				name = fields[i].getName();
				if (name == "serialVersionUID") {
					continue;
				}

				// 拼接设置方法名称
				final String setter = "set" + name.substring(0, 1).toUpperCase(Locale.getDefault()) + name.substring(1);

				// 获取当前属性域的类型
				final Class<?> clz = fields[i].getType();
				// The type text is "long" or "int" for primitives and "class java.lang.Long" and
				// the like for boxed types, so the checks below match by substring.
				final String type = clz.toString();

				// 获取指定的设置方法
				final Method setMethod = clazz.getMethod(setter, clz);

				// 忽略访问检查
				setMethod.setAccessible(true);

				// 根据属性域的类型进行设置
				if (-1 == cursor.getColumnIndex(name)) {
					// A field with no column of the same name in the result keeps the value the
					// no-argument constructor gave it.
					continue;
				}
				// Long is tested before Integer, and a type that matches none of these branches
				// leaves its field unset.
				if (-1 != type.indexOf("Long") || -1 != type.indexOf("long")) {
					setMethod.invoke(model, cursor.getLong(cursor.getColumnIndex(name)));
				} else if (-1 != type.indexOf("Integer") || -1 != type.indexOf("int")) {
					setMethod.invoke(model, cursor.getInt(cursor.getColumnIndex(name)));
				} else if (-1 != type.indexOf("String")) {
					setMethod.invoke(model, cursor.getString(cursor.getColumnIndex(name)));
				} else if (-1 != type.indexOf("Float")) {
					setMethod.invoke(model, cursor.getFloat(cursor.getColumnIndex(name)));
				}

			} catch (final Exception e) {
				Logger.info(this.tag, "处理sql语句遇到未知异常，" + name + ":" + e);
			}
		}

		// 返回映射完成之后的模型对象
		return model;
	}
	
	// 增加经验值
	public final int addExperience(boolean isWin) {
		// A win adds 10 experience and allows at most one level-up per call. If the player is at
		// level 3 with 95 experience and levelExperience[2] were 100, the new total of 105 passes
		// the threshold, so experience becomes 5 and level becomes 4. Above level 49 experience
		// keeps growing and no level-up happens.
		int level = getLevel();
		int experience = getExperience();
		
		// 赢得比赛
		if (isWin){
			experience += 10;
			// 是否满足升级条件
			if (level <= 49 && experience >= levelExperience[level - 1]){
				experience = experience - levelExperience[level - 1];
				level = level + 1;
			}
		} else{
			// A loss leaves experience unchanged; the clamp only keeps a negative stored value
			// from being written back.
			experience += 0;
			if (experience < 0){
				experience = 0;
			}
		}

		String sql = "update playerinfo set level="+ level+ ",experience=" + experience + " where id = 0";
		database.execSQL(sql);
		// Player rows in robots all have id 0, one per ground, so this sets the level on every one
		// of them.
		sql = "update robots set level="+ level+ " where id = 0";
		database.execSQL(sql);
		
		// 更新玩家数据
				for (int i = 0; i < 11; i++) {
					// The cache is keyed by ground id as text, and only keys "0" to "10" are
					// visited. In each list the player entry gets the new level so the cache
					// matches the tables.
					if(GameConfig.getInstance().getRobots().containsKey(i+"")){
						ArrayList<RobotInfo> list = GameConfig.getInstance().getRobots().get(i+"");
						for (int j = 0; j < list.size(); j++) {
							if(list.get(j).getId() == 0) {
								list.get(j).setLevel(level);
								break;
							}
						}
					}
				}
		return level;
	}
	
	// 获取玩家在当前场次的金币
		public final long getRobotCoin() {
			// The value stays at 1 when the current ground has no cached list or the list holds no
			// player entry.
			long coin = 1;
			GameConfig gc = GameConfig.getInstance();
			int groundid = getGroundId();
			if(gc.getRobots().containsKey(groundid+"")){
			for (int i = 0; i < gc.getRobots().get(groundid+"").size(); i++) {
				if (gc.getRobots().get(groundid+"").get(i).getId() == 0) {
					coin = gc.getRobots().get(groundid+"").get(i).getCoin();
					break;
					}
				}
			}
		
		return coin;
	}
	
	// 执行查询语句并映射为对象列表
	public final <T> ArrayList<T> queryObjects(final String sql, final Class<T> clazz) {
		// 查询结果集
		ArrayList<T> result = new ArrayList<T>();

		// 查询语句执行异常的情况下
		Cursor cursor = null;
		// Any failure stops the mapping and is logged with the SQL. The rows already mapped are
		// still returned, so the caller gets a partial or empty list rather than an exception.
		try {

			// 执行查询
			cursor = database.rawQuery(sql, null);

			// 对返回的结果集进行循环
			while (cursor.moveToNext()) {
				final T model = clazz.cast(this.mapCursorToObject(clazz, cursor));

				// 将映射后的对象加入结果集
				result.add(model);
			}

		} catch (final Exception e) {
			Logger.info(this.tag, "执行查询语句遇到未知异常：" + sql);
		} finally {

			// 如果游标还未关闭，则关闭游标
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}

		// 返回查询结果
		return result;
	}
	
	// 增加参与场次数目
	public final void incrementPlay() {

		// 增加之后的数目
		int result = getPlay();
		// getPlay returns 0 when the read fails, so this check passes and the stored count is then
		// set to 1.
		if (result >= 0) {
			result += 1;
			final String sql = "update playerinfo set play = " + result + " where id = 0";
			database.execSQL(sql);
		}
	}
	
	// 获取玩家经验值
	public final int getExperience() {
		int experience = 1;

		// When no row has id 0, moveToFirst fails and getInt throws, so the default 1 is returned.
		final Cursor cursor = this.database.rawQuery("select experience from playerinfo where id = 0", null);
		if (cursor != null) {
			try {

				cursor.moveToFirst();
				experience = cursor.getInt(cursor.getColumnIndex("experience"));
			} catch (final Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}

		return experience;
	}
	
	// 增加参与场次数目
	public final void incrementEndlessPlayed() {
		// The increment happens inside the SQL statement itself, so no earlier read is needed.
		final String sql = "update playerinfo set endlessplayed = endlessplayed+1 where id = 0";
		database.execSQL(sql);

	}
	/**
	 * Same read pattern as getExperience, but it falls back to 0.
	 */
	public final int getPlay() {
		int play = 0;

		final Cursor cursor = this.database.rawQuery("select play from playerinfo where id = 0", null);
		if (cursor != null) {
			try {

				cursor.moveToFirst();
				play = cursor.getInt(cursor.getColumnIndex("play"));
			} catch (final Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return play;
	}
	// 增加猜中场次数目
	public final void incrementWin() {

		// 增加之后的数目
		final int result = getWin() + 1;
		final String sql = "update playerinfo set win = " + result + " where id = 0";
		database.execSQL(sql);

	}

	// 执行删除语句
	public final void delete(final String sql) {
		database.execSQL(sql);
	}

	// 获取玩家当前等级
	public final int getLevel() {
		int level = 1;

		final Cursor cursor = this.database.rawQuery("select level from playerinfo where id = 0", null);
		if (cursor != null) {
			try {

				cursor.moveToFirst();
				level = cursor.getInt(cursor.getColumnIndex("level"));
			} catch (final Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}

		return level;
	}
	
	// 获取无尽模式场次数目
	public final int getEndlessPlayed() {
		int endlessplayed = 0;

		final Cursor cursor = this.database.rawQuery("select endlessplayed from playerinfo where id = 0", null);
		if (cursor != null) {
			try {

				cursor.moveToFirst();
				endlessplayed = cursor.getInt(cursor.getColumnIndex("endlessplayed"));
			} catch (final Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}

		return endlessplayed;
	}
	/**
	 * Falls back to 0; incrementWin adds one to this value and writes the result back.
	 */
	public final int getWin() {
		int win = 0;

		final Cursor cursor = this.database.rawQuery("select win from playerinfo where id = 0", null);
		if (cursor != null) {
			try {

				cursor.moveToFirst();
				win = cursor.getInt(cursor.getColumnIndex("win"));

			} catch (final Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return win;
	}
	
	/**
	 * The stored ground id picks which cached list getRobotCoin, updateCoin(long) and
	 * updateRobotKick work on; it falls back to ground 0.
	 */
	public final int getGroundId() {
		int groundId = 0;

		final Cursor cursor = this.database.rawQuery("select groundid from playerinfo where id = 0", null);
		if (cursor != null) {
			try {

				cursor.moveToFirst();
				groundId = cursor.getInt(cursor.getColumnIndex("groundid"));

			} catch (final Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return groundId;
	}
	
	public final int getMuscle() {
		int muscle = 0;
		final Cursor cursor = this.database.rawQuery("select muscle from playerinfo where id = 0", null);
		if (cursor != null) {
			try {
				cursor.moveToFirst();
				muscle = cursor.getInt(cursor.getColumnIndex("muscle"));
			} catch (final Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}

		return muscle;
	}
	
	// 初始化机器人和玩家的金币数据
		public final void initCoins(final Context ctx) {
			// Only the row count is needed to decide whether seeding is required, so the cursor is
			// closed straight away.
			final Cursor cursor = database.rawQuery("select * from robots", null);
			Logger.error("查看一下玩家列表长度", cursor.getCount() + "");
			int[] level = {4,4,29,59,99,79,99,99,99,69,99};
			int[] rank = {4,8,37,96,195,274,373,472,571,640,739};
			int[] groundIds = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
            int count = cursor.getCount();
            cursor.close();
			try {
			// 从资源文件中读取机器人的金币和名称
			if ((count < 750)) {
				final Resources resources = ctx.getResources();
				final AssetManager assets = resources.getAssets();
		
					// Both files are read as GBK text, one coin line and one name line per robot,
					// so the two readers advance together.
					InputStream ins = assets.open("coins.txt");
					InputStreamReader isr = new InputStreamReader(ins, "gbk");
					BufferedReader in = new BufferedReader(isr);
					
					ins = assets.open("name.txt");
					isr = new InputStreamReader(ins, "gbk");
					BufferedReader inname = new BufferedReader(isr);
					
				// 记录读行号码
				int lineNumber = 1;

				// 每次读取一行
				String line;
				// 机器人名称
				String name = "";
				// The robot inserts run in one transaction, so they are committed together when
				// setTransactionSuccessful is reached.
				database.beginTransaction();
				String sql = "";
				// The loop reads at most 739 lines, which matches rank[10], so every line read
				// falls into some ground.
				while (null != (line = in.readLine()) && lineNumber < 740) {
					// 计算当前行所属的场次
					int groundId = -1;
					if(lineNumber > rank[0]){
						for (int i = 0; i < rank.length-1; i++) {
							if(lineNumber > rank[i] && lineNumber <= rank[i+1]){
								groundId = groundIds[i+1];
								break;
							}
						}
					}else{
						groundId = groundIds[0];
					}
					
					if(groundId >= 0){
						name = inname.readLine();
						int robotLevel = 1;
						// Robot levels depend on the ground: grounds 0 and 1 fix level 1, grounds
						// 2 and 3 draw 1 to 10, grounds 4 and 5 draw 1 to 13, grounds 6 and 7 draw
						// 20 to 30, grounds 8 and 9 draw 30 to 40, and ground 10 draws 40 to 50.
						switch (groundId) {
						case 0:case 1:
							robotLevel = 1;
							break;
						case 2:case 3:
							robotLevel = 1+GameUtils.random.nextInt(10);
							break;
						case 4:case 5:
							robotLevel = 1+GameUtils.random.nextInt(13);
							break;
						case 6:case 7:
							robotLevel = 20+GameUtils.random.nextInt(11);
							break;
						case 8:case 9:
							robotLevel = 30+GameUtils.random.nextInt(11);
							break;
						case 10:
							robotLevel = 40+GameUtils.random.nextInt(11);
							break;
						default:
							break;
						}
						// Robot rows get id 1 and use the line number as uid. The coin line is
						// stored as given, and the photo is drawn from 1 to 4.
						sql = "insert into robots (id,uid,name,coin,groundid,level,photo,kick) values(1," + (lineNumber) + ",'" + name + "','" + line + "'," + (groundId)+","+robotLevel+","+(1+GameUtils.random.nextInt(4))+",0)";
						database.execSQL(sql);
					}
					lineNumber += 1;
					Logger.info("coin", sql);	
				}
				database.setTransactionSuccessful();
				database.endTransaction();
				in.close();
				inname.close();
				
				// If reading the playerinfo row fails, name still holds the last robot name read
				// and photo stays 1.
				Cursor playerCursor = this.database.rawQuery("select * from playerinfo", null);
				int photo = 1;
				if (playerCursor != null) {
					try {
						Logger.error(tag, "查询结果长度"+ playerCursor.getColumnCount() + "~" +  playerCursor.getCount());
						playerCursor.moveToFirst();
						name = playerCursor.getString(playerCursor.getColumnIndex("name"));
						photo = playerCursor.getInt(playerCursor.getColumnIndex("photo"));
					} catch (final Exception e) {
						e.printStackTrace();
					} finally {
						playerCursor.close();
					}
				}
				// One player row with id 0 is added per entry fee. Its ground id is the fee index
				// and its starting coin is that fee, and its uid continues after the last robot
				// line.
				for (int i = 0; i < entryFees.length; i++) {
					 // 玩家名称作为参数绑定
					 sql = "insert into robots (id,uid,name,photo,coin,groundid,level,kick) values(0," + (lineNumber) + ",?," + photo + ",'" + entryFees[i] + "','" + i + "',1,0)";
					 Logger.error("初始化用户信息", sql);	
					 // The player name is bound as a parameter rather than joined into the SQL
					 // text.
					 database.execSQL(sql, new Object[] { name });
					 lineNumber += 1;
				}
				return;
			} 
		} catch (final Exception e) {
			e.printStackTrace();
		}
		
	}

	// 读取各场次的机器人（含玩家）到内存：金币从高到低，踢过的排在最后
	public final void loadRobots() {
		GameConfig gc = GameConfig.getInstance();
		// Both caches are cleared first, so calling this again rebuilds them without duplicates.
		gc.getRobots().clear();
		gc.getRobotName().clear();
		// Rows arrive with the most coins first and are grouped by ground. Only robots with id 1
		// add their names, so the player's name is never in the name list.
		for (RobotInfo robot : queryObjects("select * from robots order by coin desc", RobotInfo.class)) {
			if (!gc.getRobots().containsKey(robot.getGroundid() + "")) {
				gc.getRobots().put(robot.getGroundid() + "", new ArrayList<RobotInfo>());
			}
			gc.getRobots().get(robot.getGroundid() + "").add(robot);
			if (robot.getId() == 1) {
				gc.getRobotName().add(robot.getName());
			}
		}
		for (ArrayList<RobotInfo> list : gc.getRobots().values()) {
			GameUtils.sortRank(list);
		}
	}

	// 添加数据
	public final void insert(final String sql) {
		database.execSQL(sql);
	}

	// 执行更新语句
	public final void update(final String sql) {
		database.execSQL(sql);
	}

	// 更新玩家金币
	public final void updateCoin(final long coin) {

		long result = 0;

		// The argument is a change in coins, not a new total. If the cached player coin is 500 and
		// coin is -200, the value 300 is written, and the amount starts from 0 when the cache has
		// no player entry.
		int groundid = getGroundId();
		if (GameConfig.getInstance().getRobots().containsKey(
				groundid + "")) {
			List<RobotInfo> list = GameConfig.getInstance()
					.getRobots().get(groundid + "");
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getId() == 0) {
					result = list.get(i).getCoin();
					break;
				}
			}
		}
		result += coin;
		final String sql = "update robots set coin = " + result
				+ " where id = 0 and groundid=" + groundid;
		database.execSQL(sql);
		// The cached player entry gets the same total and the list is re-sorted, so the ranking
		// shown matches the stored coins.
		ArrayList<RobotInfo> temp = GameConfig.getInstance()
				.getRobots().get(groundid + "");
		for (int i = 0; i < temp.size(); i++) {
			if (temp.get(i).getId() == 0) {
				temp.get(i).setCoin(result);
				// 对机器人进行排名
				GameUtils.sortRank(temp);
				break;
			}
		}

	}

	// 更新机器人金币
	public final void updateCoin(final RobotInfo robot) {
		// Only the database row changes; the cached list is neither updated nor re-sorted here.
		final String sql = "update robots set coin = " + robot.getCoin() + " where uid = " + robot.getUid() + " and groundid="+robot.getGroundid();
		database.execSQL(sql);
	}

	// 更新指定位置机器人的金币
	public final void updateRobotCoin(final int position, final long coin,int groundid) {
		// The position indexes GameConfig.vector, and the uid of the robot at that position
		// selects both the row and the cached entry.
		final String sql = "update robots set coin = " + coin + " where uid = " + GameConfig.getInstance().vector.get(position).getUid()+" and groundid="+groundid;
		database.execSQL(sql);
		Logger.error("更新数据库金币", sql);

		// 更新缓存中的机器人数据
		ArrayList<RobotInfo> temp = GameConfig.getInstance().getRobots().get(groundid + "");
		for (int i = 0; i < temp.size(); i++) {
			if (GameConfig.getInstance().vector.get(position).getUid() == temp.get(i).getUid()) {
				temp.get(i).setCoin(coin);
				// 对机器人进行排名
				GameUtils.sortRank(temp);
				break;
			}
		}
		
	}
	

	public final void updateGroundRobotCoin(final long coin,int groundid) {
		
		// Unlike updateCoin(long), this stores the given total as is for the player row on the
		// given ground.
		final String sql = "update robots set coin = " + coin + " where id = 0 and groundid="+groundid;
		database.execSQL(sql);

		// 更新缓存中的机器人数据
		ArrayList<RobotInfo> temp = GameConfig.getInstance().getRobots().get(groundid + "");
		for (int i = 0; i < temp.size(); i++) {
			if (temp.get(i).getId() == 0) {
				temp.get(i).setCoin(coin);
				// 对机器人进行排名
				GameUtils.sortRank(temp);
				break;
			}
		}
		
	}

	// 更改玩家赢的牌型
	public final void updatePlayerCardModel(int cardmodel) {
		String card = "";
		// Only values 1 to 3 map to a counter column, and any other value leaves card empty so
		// nothing is written.
		switch (cardmodel) {
		case 1:
			card = "three";
			break;
		case 2:
			card = "flushstraight";
			break;
		case 3:
			card = "straight";
			break;
		default:
			break;
		}

		// 增加之后的数目
		if (card.length() > 0){
		
			final String sql = "update playerinfo set " + card + " = " + card + "+1 where id = 0";
			database.execSQL(sql);
		}
	}
	
	//更新玩家的kick标记
		public final void updatePlayerKick(int kick) {

			// With no where clause, every playerinfo row gets the flag.
			final String sql = "update playerinfo set kick = " + kick;
			database.execSQL(sql);
		}
		
		public final void updateRobotKick(int uid){

			// The cache is updated only on the current ground, but the database update below
			// matches by uid alone across all grounds.
			int groundid = getGroundId();
			if(GameConfig.getInstance().getRobots().containsKey(groundid+"")){
				List<RobotInfo> list = GameConfig.getInstance().getRobots().get(groundid+"");
				for (int i = 0; i < list.size(); i++) {
					if(list.get(i).getUid() == uid){
						list.get(i).setKick(1);
						break;
					}
				}
			}
			
			// Rows seeded by initCoins get distinct uids from line numbers, so this changes a
			// single row.
			final String sql = "update robots set kick = " + 1 + " where uid = " + uid;
			database.execSQL(sql);
		}

}
