/*
 * On a broadcast, reads the last notification saved by NotificationHelper.scheduleNotification
 * (time, text and id) from GGGApplication.prefs and registers its alarm again, then sets the next
 * holiday alarm.
 */
package com.talritia.ggg.localpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.talritia.ggg.GGGApplication;

/**
 * 
 * 开机重启
 */
public class BootBroadcastReceiver extends BroadcastReceiver {

	private SharedPreferences prefs;

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// 重新注册开机前保存的通知和下一个节日通知
		prefs = GGGApplication.prefs;
		long nextnotificationtime = prefs.getLong("notifytime", 0L);
		String nextnotificationcontent = prefs.getString("notifycontent", "");
		// Missing keys give time 0, empty text and id 10000.
		int nextnotificationid = prefs.getInt("notifyid", 10000);
		// Without saved text neither alarm is set, the holiday one included.
		if (!nextnotificationcontent.equals("") && !nextnotificationcontent.isEmpty()) {
			NotificationHelper.scheduleNotification(context, nextnotificationtime, nextnotificationcontent,
					nextnotificationid);
			NotificationHelper.scheduleHoliday(context, NotificationHelper.nextHoliday(context));
		}
	}
}
