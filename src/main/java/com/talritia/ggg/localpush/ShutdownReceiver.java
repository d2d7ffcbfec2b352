package com.talritia.ggg.localpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alpha.util.Logger;
import com.talritia.ggg.GGGApplication;

/**
 * 
 * 关机加满体力
 */
public class ShutdownReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
		try {
			{
				Logger.error("关机加满体力", "关机加满体力");
				// The flag and the timestamp are committed separately. A reader can therefore see
				// addtomax true before addtomaxtime is stored.
				GGGApplication.prefs.edit().putBoolean("addtomax", true).commit();
				// Wall-clock milliseconds since the epoch.
				long addtomaxtime = System.currentTimeMillis();
				GGGApplication.prefs.edit().putLong("addtomaxtime", addtomaxtime).commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
