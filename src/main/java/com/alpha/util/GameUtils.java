/*
 * Static helpers for a five-seat card table, most of them working on the shared GameConfig
 * singleton, whose vector holds one UserInfo per seat, 0 to 4, with null for an empty seat. The
 * seat fillers clear the vector and refill it from a robot ranking ordered by sortRank, while the
 * seat walkers and requestRobot later read or extend the same vector, so they see whatever the
 * last fill wrote. drawAmountBitmap splits an amount into chip counts and hands each count to
 * drawDigitStrip, which stacks chip images onto the same canvas. The rest formats coins and dates,
 * parses announcement JSON, opens the store page, shows the daily check-in dialog and sets or
 * cancels repeating alarms through AlarmManager.
 */
package com.alpha.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alpha.async.GameConfig;
import com.alpha.db.PlayerDatabase;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.activity.GameActivity;
import com.talritia.ggg.data.UserInfo;
import com.talritia.ggg.service.BeanService;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.data.CardImageCache;
import com.talritia.teenpatti.data.RobotInfo;
import com.talritia.teenpatti.dialog.DailyCheckinDialog;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameUtils {
	/**
	 * Seeded with the current time and shared by randomTier, addRobot and fillRobotsFromRanking;
	 * the seat fillers pick the dealer and signature with Math.random instead.
	 */
	public static Random random = new Random(System.currentTimeMillis());

	/**
	 * Draws `digit` chips of one type as a stack, each 3 px above the previous one, starting at y
	 * = 33, in columns of 12. The returned width counts columns of chips[1]'s width for every chip
	 * type. For example, 5 chips give 1 column; 30 chips give 30 / 12 = 2, and since 30 % 12 > 0
	 * that becomes 3 columns.
	 */
	private static float drawDigitStrip(int chipIndex, long digit, Canvas canvas, float x) {
		float ret = 0f;
		float y = 33;
		CardImageCache cache = CardImageCache.getInstance();

		long maxColSpan = 1;
		// This is the same column count that drawAmountBitmap adds for each chip type, so the
		// strips fill exactly the width it centred.
		if (digit > 12) {
			maxColSpan = digit / 12;
			if (digit % 12 > 0) {
				maxColSpan++;
			}
		}
		ret = maxColSpan * cache.chips[1].getWidth();
		for (int i = 0; i < digit; i++) {
			// Every 12th chip starts a new column one chip width to the right, back at the bottom
			// row.
			if (i > 0 && i % 12 == 0) {
				x += cache.chips[1].getWidth();
				y = 33;
			}
			canvas.drawBitmap(cache.chips[chipIndex], x, y, null);
			// A smaller y draws each chip 3 px higher and over the one before, so the pile looks
			// stacked.
			y -= 3;
		}
		return ret;
	}

	/**
	 * Uses scaledDensity, so the user's font-size setting is included: 14 sp at 1.5 gives 21 px. A
	 * null sp throws NullPointerException when it is unboxed.
	 */
	public static float spToPx(Context context, Float sp) {
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return sp * scale;
	}

	/**
	 * Asks Game3Activity about each of seats 0 to 4, so the result is between 0 and 5.
	 */
	public static int countOccupiedSeats() {
		var num = 0;
		for (var pos = 0; pos < 5; pos++) {
			if (Game3Activity.getInstance().isPlayerActive(pos)) {
				num += 1;
			}
		}
		return num;
	}

	/**
	 * Walks backward from the seat before `seat`, wrapping from -1 to 4, and returns the first
	 * slot that is non-null and in game; `seat` itself is checked last, after a full lap. The loop
	 * has no other exit, so at least one seat must be in game.
	 */
	public static int findPrevOccupiedSeat(int seat)
		{
			var gameConfig = com.talritia.ggg.data.GameConfig.getInstance();
			for (var index = seat - 1; ; index--)
			{
				if (index < 0)
				{
					index = 4;
				}
				if ((!(gameConfig.vector.get(index) == null)) && (gameConfig.vector.get(index).isIngame()))
				{
					return index;
				}
			}
		}

		/**
		 * Gives how many steps forward, wrapping after seat 4, lead from seat2 to seat1, as (seat1
		 * - seat2 + 5) % 5 would for seats 0 to 4: seat1 0 and seat2 1 give -1, so 4; seat1 3 and
		 * seat2 1 give 2. Equal seats give 0.
		 */
		public static int seatDistance(int seat1, int seat2)
		{
			int num = seat1 - seat2;
			if ((num == 1) || (num == -4))
			{
				return 1;
			}
			if ((num == 2) || (num == -3))
			{
				return 2;
			}
			if ((num == 3) || (num == -2))
			{
				return 3;
			}
			if ((num == 4) || (num == -1))
			{
				return 4;
			}
			return 0;
		}

	public static int fillRobotSeats(Context context) {
		com.talritia.ggg.data.GameConfig config = com.talritia.ggg.data.GameConfig.getInstance();
		// Seat 0 is not cleared here; the first seating pass overwrites it with the player.
		if ((config != null) && (config.vector != null)) {
			config.vector.set(1, null);
			config.vector.set(2, null);
			config.vector.set(3, null);
			config.vector.set(4, null);
		}
		var tips = context.getResources().getStringArray(R.array.array_tips);
		// Chooses the dealer seat, 0 to 4; the seating pass matches it against pos - 1.
		int index = ((int) (Math.random() * 100)) % 5;
		var groundId = Game3Activity.getInstance().groundId;
		ArrayList<RobotInfo> robots = (ArrayList<RobotInfo>) config.getRobots().get(groundId + "");
		sortRank(robots);
		int playerIndex = 4;
		for (int i = 0; i < robots.size(); i++) {
			if (robots.get(i).getId() == 0) {
				playerIndex = i;
				break;
			}
		}
		// Takes a window of five ranks that ends at the player's rank when the player is fifth or
		// lower: rank 7 gives ranks 3 to 7. Otherwise it is ranks 0 to 4. The list needs at least
		// start + 5 entries.
		int start = playerIndex >= 4 ? playerIndex - 4 : 0;
		Game3Activity.getInstance().pendingIndex = start;
		RobotInfo info = robots.get(playerIndex);

		ArrayList<RobotInfo> seated = new ArrayList<RobotInfo>();
		seated.add(info);
		// Only entries with id 1 and kick 0 join. The player's id 0 entry lies inside the window
		// and is skipped here, having been added first, so when the list holds it at most four
		// robots join and seated fits in the five seats.
		for (int i = start; i < start + 5; i++) {
			if (robots.get(i).getId() == 1) {
				if (robots.get(i).getKick() == 0) {
					seated.add(robots.get(i));
				}
			}
		}

		// Seated entry n goes to slot n - 1, so the player always takes slot 0 and robots take the
		// following slots in rank order.
		for (int pos = 1; pos <= seated.size(); pos++) {
			RobotInfo robotInfo = seated.get(pos - 1);
			UserInfo userInfo = new UserInfo();
			userInfo.setCoin(robotInfo.getCoin());
			userInfo.setVip(0);
			userInfo.setPlayed(0);
			userInfo.setUid(robotInfo.getUid());
			userInfo.setExplevel(1);
			userInfo.setSignature(tips[(int) (Math.random() * tips.length)]);
			userInfo.setName(robotInfo.getName());
			userInfo.setImage(robotInfo.getPhoto());
			userInfo.setLevel(robotInfo.getLevel());
			// Each robot plays by a model drawn when it is seated; the player (id 0) has none.
			userInfo.setPlayerModel(robotInfo.getId() == 0 ? 0 : randomTier());
			if (pos == index + 1) {
				Logger.error("设置dealer", "parseRobot index:" + index);
				userInfo.setIsdealer(true);
			} else {
				userInfo.setIsdealer(false);
			}
			userInfo.setWinned(0);
			userInfo.setIngame(false);
			userInfo.setPid(pos);
			userInfo.setFid("");
			userInfo.setImsi("");
			userInfo.setImei("");
			userInfo.setIccid("");
			userInfo.setUsertype(0);
			userInfo.setPlayerstatus(5);
			config.vector.set(pos - 1, userInfo);
		}
		// Any seat, the player's included, with fewer than twice the ground's bet is emptied: with
		// a bet of 100, a seat holding 150 coins is dropped.
		for (int i = 0; i < 5; i++) {

			if (config.vector.get(i) != null) {
				UserInfo user = config.vector.get(i);
				if (user.getCoin() < com.talritia.teenpatti.data.GameConfig.bets[groundId] * 2) {
					Logger.error("机器人钱不够T出", "index:" + i);
					config.vector.set(i, null);
				}
			}
		}
		// the chosen dealer seat was emptied, so seat 0 becomes the dealer, unless it was emptied
		// too; the caller then sets no dealer flag
		if (config.vector.get(index) == null) {
			if (config.vector.get(0) != null)
				config.vector.get(0).setIsdealer(true);
			index = 0;
		}

		return index;
	}

	/**
	 * Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5,
	 * so 5.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Reuses the given bitmap and returns it; a null bitmap gives null. Any part of the amount
	 * smaller than the smallest chip value is not drawn.
	 */
	public static Bitmap drawAmountBitmap(long amount, Bitmap bitmap) {
		try {
			if (bitmap == null) {
				return null;
			}
			long count = 0;
			CardImageCache cache = CardImageCache.getInstance();

			long[] digits = new long[6];
			int chipCount = 0;
			// Greedy split from the largest chip value down. digits has 6 slots indexed like
			// chipValues, so chipValues must not hold more than 6 entries. A count of 30 adds 30 /
			// 12 = 2 columns plus 1 for the remainder, so 3; any count up to 12 adds one column.
			for (int i = GameConfig.chipValues.length - 1; i >= 0; i--) {
				count = amount / GameConfig.chipValues[i];
				if (count > 0) {
					if (count > 12) {
						chipCount += count / 12;
						if (count % 12 > 0) {
							chipCount++;
						}
					} else {
						chipCount++;
					}

					digits[i] = count;
					amount = amount % GameConfig.chipValues[i];
				}
			}

			Canvas canvas = new Canvas(bitmap);
			// Clears to transparent so chips of an earlier amount drawn on the same bitmap vanish.
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			int maxChipWidth = chipCount * cache.chips[1].getWidth();
			// Centres the strips; when they are wider than the bitmap, x becomes negative and both
			// edges are clipped.
			float width = (bitmap.getWidth() - maxChipWidth) / 2.0F;

			for (int j = 0; j < digits.length; j++) {
				long digit = digits[j];
				if (digit > 0) {
					// drawDigitStrip returns the width of its strip, so x moves right and the next
					// chip type starts beside it, from the lowest chip index up.
					width += drawDigitStrip(j, digit, canvas, width);
				}
			}
			// An exception while drawing is swallowed and the bitmap comes back as far as it was
			// drawn.
			return bitmap;
		} catch (Exception e) {

		}
		return bitmap;
	}

	/**
	 * Builds a random robot for the first empty slot. It is stored only when that slot is 1 to 4;
	 * when slot 0 is the first empty one, or no slot is empty and index stays -1, nothing is
	 * written. It returns null on every path.
	 */
	public static RobotInfo addRobot() {
		com.talritia.ggg.data.GameConfig config = com.talritia.ggg.data.GameConfig.getInstance();
		long robotCoin = PlayerDatabase.getInstance().getRobotCoin();

		int index = -1;
		for (int i = 0; i < 5; i++) {
			if (config.vector.get(i) == null) {
				index = i;
				break;
			}
		}
		RobotInfo info = new RobotInfo();
		UserInfo userInfo = new UserInfo();
		userInfo.setUid(-1);
		// Gives an experience level from 2 to 31.
		userInfo.setExplevel(random.nextInt(30) + 2);
		userInfo.setName(config.getRobotName().get(random.nextInt(config.getRobotName().size())));
		// Coins fall between 1 and about twice robotCoin: robotCoin 1000 with a float of 0.25
		// gives 500 + 1, so 501.
		userInfo.setCoin((long) ((robotCoin * (random.nextFloat() * 2)) + 1));
		userInfo.setImage(info.getPhoto());
		userInfo.setPlayerModel(randomTier());
		// The new seat becomes dealer only when no occupied seat already holds the dealer flag.
		boolean noDealer = true;
		for (int i = 0; i < 5; i++) {
			if (config.vector.get(i) != null) {
				if (config.vector.get(i).isDealer()) {
					noDealer = false;
					break;
				}
			}
		}
		userInfo.setIsdealer(noDealer);
		Logger.error("设置dealer", "addRobot index:" + index);
		userInfo.setIngame(false);
		userInfo.setPid(index + 1);
		userInfo.setPlayerstatus(5);
		Logger.error("申请机器人结果", "index:" + index + "~uid:" + info.getUid());
		if (index > 0) {
			config.vector.set(index, userInfo);
		}
		return null;
	}
	/**
	 * Walks from the player's rank toward rank 0 and seats the first entry whose kick is 0 and
	 * whose uid is in no slot. It returns null on every path; its effect is the write into the
	 * vector.
	 */
	public static RobotInfo requestRobot(int groundId) {
		com.talritia.ggg.data.GameConfig config = com.talritia.ggg.data.GameConfig.getInstance();
		ArrayList<RobotInfo> robots = (ArrayList<RobotInfo>) com.talritia.ggg.data.GameConfig.getInstance().getRobots().get(groundId + "");

		sortRank(robots);
		// With no id 0 entry, playerIndex stays 0 and nothing is requested.
		int playerIndex = 0;
		for (int i = 0; i < robots.size(); i++) {
			if (robots.get(i).getId() == 0) {
				playerIndex = i;
				break;
			}
		}

		long robotCoin = PlayerDatabase.getInstance().getRobotCoin();
		Logger.error("申请机器人", "玩家排名" + playerIndex);
		// no robot is requested when the player ranks first
		if (playerIndex > 0) {
			boolean flag = true;
			int num = playerIndex;
			while (flag) {
				// Went past rank 0 without finding a candidate.
				if (num < 0) {
					return null;
				}
				RobotInfo info = robots.get(num);
				--num;
				if (info.getKick() != 0) {
					continue;
				}
				boolean exist = false;
				// Compares uids across all five slots so the same robot is never seated twice.
				for (int i = 0; i < 5; i++) {
					if (config.vector.get(i) == null) {
						continue;
					}
					if (config.vector.get(i).getUid() == info.getUid()) {
						exist = true;
						break;
					}
				}
				if (!exist) {
					int index = -1;
					for (int i = 0; i < 5; i++) {
						if (config.vector.get(i) == null) {
							index = i;
							break;
						}
					}
					UserInfo userInfo = new UserInfo();
					userInfo.setCoin(info.getCoin());
					userInfo.setVip(0);
					userInfo.setPlayed(0);
					userInfo.setUid(info.getUid());
					userInfo.setExplevel(1);
					userInfo.setName(info.getName());
					userInfo.setImage(info.getPhoto());
					userInfo.setPlayerModel(randomTier());
					userInfo.setWinned(0);

					boolean noDealer = true;
					for (int i = 0; i < 5; i++) {
						if (config.vector.get(i) != null) {
							if (config.vector.get(i).isDealer()) {
								noDealer = false;
								break;
							}
						}
					}
					userInfo.setIsdealer(noDealer);
					Logger.error("设置dealer", "addRobot index:" + index);
					userInfo.setIngame(false);
					userInfo.setPid(index + 1);
					userInfo.setFid("");
					userInfo.setImsi("");
					userInfo.setImei("");
					userInfo.setIccid("");
					userInfo.setUsertype(0);
					userInfo.setPlayerstatus(5);
					Logger.error("申请机器人结果", "index:" + index + "~uid:" + info.getUid());
					// As in addRobot, only an empty slot from 1 to 4 receives the robot.
					if (index > 0) {
						config.vector.set(index, userInfo);
					}
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * Above 30,000,000 shows whole millions and above 100,000 whole thousands; integer division
	 * truncates and NumberFormat adds the locale's grouping. With an English locale, 45,678,901
	 * gives "45M", 250,999 gives "250k" and 100,000 gives "100,000".
	 */
	public static String formatCoinAmount(long coin) {
		String amount = "" + coin;
		NumberFormat numFormat = NumberFormat.getInstance();
		if (coin > 30000000) {
			amount = numFormat.format(coin / 1000000) + "M";
		} else if (coin > 100000) {
			amount = numFormat.format(coin / 1000) + "k";
		} else {
			amount = numFormat.format(coin);
		}
		return amount;
	}

	/**
	 * Copies five string fields of each entry in the "gonggao" array into a map. Malformed JSON or
	 * a missing key throws JSONException, which drops every entry parsed so far and returns an
	 * empty list.
	 */
	public static ArrayList<HashMap<String, String>> parseAnnouncements(String strJSON) {

		var notices = new ArrayList<HashMap<String, String>>();
		try {
			JSONObject jsonObject = new JSONObject(strJSON);
			JSONArray arrayList = jsonObject.getJSONArray("gonggao");
			for (int i = 0; i < arrayList.length(); i++) {
				var map = new HashMap<String, String>();
				JSONObject object = (JSONObject) arrayList.get(i);
				var name = object.getString("name");
				var contentImg = object.getString("content_img");
				var contentText = object.getString("content_text");
				var action = object.getString("action");
				var tag = object.getString("tag");
				map.put("name", name);
				map.put("content_img", contentImg);
				map.put("content_text", contentText);
				map.put("action", action);
				map.put("tag", tag);
				notices.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			notices = new ArrayList<HashMap<String, String>>();
		}
		return notices;
	}

	public static void openMarketPage(Context context, String id) {

		var config = com.talritia.ggg.data.GameConfig.getInstance();
		Logger.error("More Game Channel", "" + config.code);
		// %3D is the encoded "=", so the store receives utm_source set to the channel code as one
		// referrer value.
		var uri = Uri.parse("market://details?id=" + id + "&referrer=utm_source%3D" + config.code);
		var marketIntent = new Intent(Intent.ACTION_VIEW, uri);
		marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(marketIntent);
		} catch (ActivityNotFoundException e) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + id + "&referrer=utm_source%3D"+ config.code)));
		}
	}

	/**
	 * Returns whether pos is the lowest active seat among 1 to 4; seat 0 is never checked.
	 */
	public static boolean isSeatIndexTaken(int pos) {
		boolean taken = true;
		for (int i = 1; i < 5; i++) {
			if (Game3Activity.getInstance().isPlayerActive(i)) {
				taken = i == pos;
				return taken;
			}
		}
		// no active seat found: seat 1 counts as the first one
		taken = pos == 1;
		return taken;
	}

	/**
	 * nextInt(100) gives 0 to 99, so 1 comes 70% of the time, 2 20% and 3 10%, and 0 is never
	 * returned: r = 85 gives 2.
	 */
	public static int randomTier() {
		int ret = 0;
		var r = random.nextInt(100);
		if (r < 70) {
			ret = 1;
		} else if (r < 90) {
			ret = 2;
		} else if (r < 100) {
			ret = 3;
		}

		return ret;
	}

	/**
	 * Steps forward, wrapping from 4 to 0, to the first in-game seat, and returns `seat` itself
	 * after a full lap with none found. With seat 3 and seats 1 and 3 in game it checks 4, then 0,
	 * and returns 1.
	 */
	public static int findNextOccupiedSeat(int seat)
		{
			var gameConfig = com.talritia.ggg.data.GameConfig.getInstance();
			var index = seat;
			var flag = true;
			while (flag)
			{
				index += 1;
				if (index >= 5)
				{
					index = 0;
				}
				if ((!(gameConfig.vector.get(index) == null)) && (gameConfig.vector.get(index).isIngame()))
				{
					flag = false;
				}
				if (index == seat)
				{
					flag = false;
				}
			}
			return index;
		}

		/**
		 * Whole percent of vote in total, truncated: 1 of 3 gives 33. Only vote >= total gives
		 * 100; below it the result is kept at 99 or less, and a non-zero vote that truncates to 0
		 * gives 1, so 3 of 1000 gives 1.
		 */
		public static int calcPercent(int total, int vote)
		{
			float result = 100.0F;
			if (vote < total)
			{
				result = (float) vote / total * 100.0F;
				if (result >= 100.0F)
				{
					result = 99.0F;
				}
			}
			if ((int) result == 0) {
                if (vote > 0) {
                    result = 1.0F;
                }
            }
			return (int)result;
		}
	// 用机器人填补空座位
	public static int fillRobotsFromRanking(Context context) {
		// Unlike fillRobotSeats, it clears all five slots, takes robots from the list keyed "10"
		// and does not drop low-coin seats. The ground's list needs an id 0 entry, because the
		// first seated entry comes from it.
		var config = com.talritia.ggg.data.GameConfig.getInstance();
		if ((config != null) && (config.vector != null))
		{
			config.vector.set(0, null);
			config.vector.set(1, null);
			config.vector.set(2, null);
			config.vector.set(3, null);
			config.vector.set(4, null);
		}

		var tips = context.getResources().getStringArray(R.array.array_tips);
		int index = ((int) (Math.random() * 100)) % 5;
		ArrayList<RobotInfo> robots = (ArrayList<RobotInfo>) config.getRobots().get("10");

		int groundId = PlayerDatabase.getInstance().getGroundId();
		ArrayList<RobotInfo> groundRobots = (ArrayList<RobotInfo>) config.getRobots().get(groundId + "");

		// select user seat
		RobotInfo info = null;
		for (int i = 0; i < groundRobots.size(); i++) {
			if (groundRobots.get(i).getId() == 0) {
				info = groundRobots.get(i);
				break;
			}
		}

		// select robot seats
		ArrayList<RobotInfo> seated = new ArrayList<RobotInfo>();
		seated.add(info);
		// Scans at most the first six entries and stops once seated holds five, so at most four
		// robots join the player.
		for (int i = 0; i < 6; i++) {
			if ((i < robots.size()) && robots.get(i).getId() == 1) {
				seated.add(robots.get(i));
				if (seated.size() == 5) break;
			}
		}

		long robotCoin = PlayerDatabase.getInstance().getRobotCoin();

		for (int pos = 1; pos <= seated.size(); pos++) {
			RobotInfo robotInfo = seated.get(pos - 1);
			var userInfo = new UserInfo();
			if (robotInfo.getId() == 0) {
				// 玩家的资金全部使用
				userInfo.setCoin(robotInfo.getCoin());
			} else {
				// Same random range as addRobot: between 1 and about twice robotCoin.
				userInfo.setCoin((long) ((robotCoin * (random.nextFloat() * 2)) + 1));
			}
			userInfo.setVip(0);
			userInfo.setPlayed(0);
			if (robotInfo.getId() == 0) {
				userInfo.setUid(robotInfo.getUid());
			} else {
				userInfo.setUid(-1);
			}
			userInfo.setExplevel(1);
			userInfo.setSignature(tips[(int) (Math.random() * tips.length)]);
			if (robotInfo.getId() == 0) {
				userInfo.setName(robotInfo.getName());
			} else {
				userInfo.setName(config.getRobotName().get(random.nextInt(config.getRobotName().size())));
			}
			userInfo.setImage(robotInfo.getPhoto());
			userInfo.setLevel(robotInfo.getLevel());
			userInfo.setPlayerModel(robotInfo.getId() == 0 ? 0 : randomTier());
			if (pos == index + 1) {
				Logger.error("设置dealer", "parseRobot index:" + index);
				userInfo.setIsdealer(true);
			} else {
				userInfo.setIsdealer(false);
			}
			userInfo.setWinned(0);
			userInfo.setIngame(false);
			userInfo.setPid(pos);
			userInfo.setFid("");
			userInfo.setImsi("");
			userInfo.setImei("");
			userInfo.setIccid("");
			userInfo.setUsertype(0);
			userInfo.setPlayerstatus(5);
			config.vector.set(pos - 1, userInfo);
		}

		return index;
	}

	/**
	 * Same as formatCoinAmount but switches to millions above 10,000,000: 20,000,000 gives "20M"
	 * here and "20,000k" there.
	 */
	public static String formatCoinAmountCompact(long coin) {
		String amount = "" + coin;
		NumberFormat numFormat = NumberFormat.getInstance();
		if (coin > 10000000) {
			amount = numFormat.format(coin / 1000000) + "M";
		} else if (coin > 100000) {
			amount = numFormat.format(coin / 1000) + "k";
		} else {
			amount = numFormat.format(coin);
		}
		return amount;
	}



	/**
	 * Returns the position of the id 0 entry in the ground's list in its current order, or 100
	 * when the list has none.
	 */
	public static int findPlayerIndex(int groundId)
		{
			var config = com.talritia.ggg.data.GameConfig.getInstance();
			for (var pos = 0; pos < config.getRobots().get(groundId + "").size(); pos++)
			{
				if (config.getRobots().get(groundId + "").get(pos).getId() == 0)
				{
					return pos;
				}
			}
			return 100;
		}


    /**
     * Formats in the default time zone; an exception leaves the empty string.
     */
    public static String formatDate(long date){
    	String strDate = "";
    	try{
    		SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd", Locale.getDefault());
    		strDate = dateFormat.format(new Date(date));
    	}catch(Exception e){

    	}
		return strDate;
	}

    public static void countSituationAndSendUM(String ground_name) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ground_name", ground_name);
		HashMap<String, String> map2 = new HashMap<String, String>();
		map2.put("ground_name", ground_name);
		int levelClick = GGGApplication.prefs.getInt("situation_count", 0)+1;

		// commit writes the incremented counter to preferences synchronously before returning.
		GGGApplication.prefsEditor.putInt("situation_count", levelClick).commit();
	}

	/**
	 * Same market-then-web sequence as openMarketPage, for this app's own package name.
	 */
	public static void gotoGooglePlay(Context activity) {
		Uri uri = Uri.parse("market://details?id=" + com.alpha.util.GameConfig.packageName+ "&referrer=utm_source%3D"
				+ com.talritia.ggg.data.GameConfig.getInstance().code);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			activity.startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ com.alpha.util.GameConfig.packageName+ "&referrer="
							+ "utm_source%3D"
							+ com.talritia.ggg.data.GameConfig.getInstance().code)));
		}
	}

    public static void showCheckInDialog(Context context){
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

			long date = System.currentTimeMillis();// 现在日期的long形式
			// 0 means no check-in was stored, so the date tests are skipped and the dialog may
			// show.
			long checkInDate = GGGApplication.prefs.getLong("checkindate", 0);
			String strCheckInDate = format.format(new Date(checkInDate));
			String strToday = format.format(new Date(date));
			// Shows at most once per calendar day in the default time zone. It also stays hidden
			// while the clock reads at or before the stored check-in time, and once checkintime
			// reaches 7, after the seventh reward.
			if (checkInDate != 0) {
				if (date <= checkInDate || strCheckInDate.equals(strToday)) {
					return;
				}
			}

			int checkinCount = GGGApplication.prefs.getInt("checkintime", 0);
			if (checkinCount < 7) {
				new DailyCheckinDialog(context).show();
			}
		} catch (Exception e) {
			// Any exception is printed and the dialog is not shown.
			e.printStackTrace();
		}
	}

	// 根据踢过了没有的规则，配置一个实际的排名
	public static void sortRank(List list)
	{
		// Ranked by coins first, the most on top (RobotInfo.compareTo)
		java.util.Collections.sort(list);
		// Only entries with kick 1 move to the end; inserting at index 0 reverses their order.
		// Sorted A, K1, B, K2 becomes A, B, K2, K1.
		var kicked = new ArrayList<RobotInfo>();
		for (var i = 0; i < list.size(); i++)
		{
			if (((RobotInfo) list.get(i)).getKick() == 1)
			{
				kicked.add(0, (RobotInfo)list.get(i));
			}
		}
		// 把踢过了得人从排名中移除
		list.removeAll(kicked);
		// 把踢过了得黑名单给排到最后一排
		if (kicked.size() <= 0)
		{
			// Without kicked entries the list stays in the order sort gave it.
			return;
		}
		for (var i = 0; i < kicked.size(); i++)
		{
			list.add(kicked.get(i));
		}
		kicked.clear();
	}

	
    /**
     * Repeats every minute, first firing one minute from now, for BeanService with id 3. Setting
     * an alarm again with the same PendingIntent replaces the earlier one, so calling this twice
     * leaves one schedule.
     */
    public static void startAddBeanAlarm(Context context){

 		Logger.info("启动addbeanalarm","启动addbeanalarm");
 		
 		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
 		Intent intent = new Intent(context, BeanService.class);
 		intent.setAction(BeanService.class.getName());
 		intent.putExtra("id", 3);
 		
 		// FLAG_NO_CREATE returns the existing PendingIntent for request code 0 and an equal
 		// intent, or null; only then is a new one made.
 		PendingIntent pi = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_NO_CREATE);  
 		if (pi==null) {  
 		    pi = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
 		}  
 		am.setRepeating(AlarmManager.RTC_WAKEUP, (System.currentTimeMillis()+60 *1000), 60 *1000, pi);
 		
 }
	
	/**
	 * Schedules a 12-hour repeat that first fires at once, but only when no matching PendingIntent
	 * exists, so later calls leave the running schedule alone.
	 */
	public static void startAlarm(final Context context){
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context,GameActivity.class);
		intent.setAction(context.getPackageName()+".AlarmAction");
		intent.putExtra("servicefrom", "alarm");
		
		PendingIntent pi = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_NO_CREATE);  
		if (pi==null) {  
		    pi = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		    long timeInterval = AlarmManager.INTERVAL_HOUR*12;
		    am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),  timeInterval, pi); 
		}  

	}
	
	/**
	 * Builds the same intent as startAddBeanAlarm, with the same component and action, so the
	 * lookup finds its PendingIntent and cancel stops that repeat.
	 */
	public static void stopAddBeanAlarm(Context context){
 		
 		Logger.info("关闭addbeanalarm","关闭addbeanalarm");
 		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
 		Intent intent = new Intent(context, BeanService.class);
 		intent.setAction(BeanService.class.getName());
 		intent.putExtra("id", 3);
 		PendingIntent pi = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_NO_CREATE);  
 		if (pi==null) {  
 		    pi = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
 		}  
 		am.cancel(pi);
 }
	

	/**
	 * Clears each background's drawable callback so the drawable no longer refers to its view,
	 * going depth-first through children before removing them.
	 */
	public static void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
        	for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        		unbindDrawables(((ViewGroup) view).getChildAt(i));
        	}
        	try {
				// AdapterView throws UnsupportedOperationException on removeAllViews, so its
				// children stay attached; other exceptions here are swallowed.
				if(!(view instanceof AdapterView)){
					((ViewGroup) view).removeAllViews();
				}
			} catch (Exception e) {
			}
        }
   }


}
