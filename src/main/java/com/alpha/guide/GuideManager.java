/*
 * Lazily created singleton that holds the tutorial script and the player's progress through it.
 * The script comes from the guid string array, with each entry split on '|' and stored by id.
 * Progress in guidStep starts from the "guidStep" preference, defaulting to 1, and GuideView
 * advances it. Each role key maps to a face drawable and a display name. Key faceKeys[0] stands
 * for the player, whose name comes from the first playerinfo row.
 */
package com.alpha.guide;

import android.content.SharedPreferences;

import com.alpha.app.ActivityHolder;
import com.alpha.db.PlayerDatabase;
import com.alpha.util.GameUtils;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.GGGApplication;
import com.talromex.teenpatti.engine.PlayerInfo;

import java.util.ArrayList;
import java.util.HashMap;

public final class GuideManager {

	private static GuideManager instance;
	int[] faceIcons = { R.drawable.face1, R.drawable.face2, R.drawable.face3,
			R.drawable.face4, R.drawable.face3, R.drawable.face1,
			R.drawable.face2 };
	String[] faceKeys = { "X", "Y", "Z", "D", "P", "M", "N" };
	String[] playerNames = { "", "Sharman Khan", "Aamir Puri", "Poonam Khan",
			"Rajesh Goswami", "Kareena Rao", "Mahesh Hasmi" };
	HashMap faceMap;
	HashMap nameMap;

	public int guidStep;
	HashMap steps;
	SharedPreferences prefs;

	public boolean shown = false;

	public static GuideManager getInstance() {
		if (instance == null) {
			// The first call must come once ActivityHolder.activity, GGGApplication.prefs and a
			// playerinfo row exist, because the constructor reads all three.
			instance = new GuideManager();
		}
		return instance;
	}

	private GuideManager() {

		loadSteps();

		prefs = GGGApplication.prefs;
		guidStep = prefs.getInt("guidStep", 1);
		faceMap = new HashMap();
		nameMap = new HashMap();
		ArrayList playerinfoList = PlayerDatabase.getInstance()
				.queryObjects("select * from playerinfo", PlayerInfo.class);
		// Needs at least one playerinfo row; with an empty result get(0) throws.
		PlayerInfo p = (PlayerInfo) playerinfoList.get(0);
		playerNames[0] = p.getName();

		// Both loops pair the arrays by index, so faceIcons, faceKeys and playerNames must keep
		// the same length.
		for (int i = 0; i < faceIcons.length; i++) {
			faceMap.put(faceKeys[i], faceIcons[i]);
		}
		for (int i = 0; i < faceKeys.length; i++) {
			nameMap.put(faceKeys[i], playerNames[i]);
		}
	}

	private void loadSteps() {
		steps = new HashMap();
		String[] texts = ActivityHolder.activity.getResources().getStringArray(
				R.array.guid);
		for (int i = 0; i < texts.length; i++) {
			// Example: "4|Y|Hi|2|3|1" gives id 4, role Y, state 2, num 3 and level 1. An entry
			// with fewer than six parts, or a non-number in a numeric part, throws.
			String[] temp = texts[i].split("\\|");

			int id = Integer.valueOf(temp[0]);
			String role = temp[1];
			String talk = temp[2];
			int state = Integer.valueOf(temp[3]);
			int num = Integer.valueOf(temp[4]);
			int level = Integer.valueOf(temp[5]);
			GuideStep step = new GuideStep(id, role, talk, level, state, num);
			steps.put(step.id, step);
		}
	}

	/**
	 * The given name goes into nameMap under the player key, which is the text of the name label.
	 * playerNames[0], which is used to fill talk text, is read again from the database.
	 */
	public void changeName(String name) {
		ArrayList playerinfoList = PlayerDatabase.getInstance()
				.queryObjects("select * from playerinfo", PlayerInfo.class);
		PlayerInfo p = (PlayerInfo) playerinfoList.get(0);
		playerNames[0] = p.getName();
		nameMap.put(faceKeys[0], name);
	}

	/**
	 * First skips every step whose level is below ground id plus one. It then returns true only
	 * when the step's state matches, its level equals ground id plus one, and its num is at least
	 * 1 plus the player index for that ground. Example: ground id 0, a step with level 1, state 3
	 * and num 2, and player index 0 make shouldShow(3) true. Any exception is printed and gives
	 * false, including a null step after the loop runs past the last id.
	 */
	public final boolean shouldShow(int state) {
		try {
			if (steps.containsKey(guidStep)) {
				while (((GuideStep) steps.get(guidStep)).level < PlayerDatabase
						.getInstance().getGroundId() + 1) {
					guidStep++;
				}
				if (((GuideStep) steps.get(guidStep)).state == state
						&& ((GuideStep) steps.get(guidStep)).level == (1 + PlayerDatabase
								.getInstance().getGroundId())
						&& ((GuideStep) steps.get(guidStep)).num >= 1 + GameUtils
								.findPlayerIndex(PlayerDatabase.getInstance()
										.getGroundId())) {

					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
