/*
 * Schedules local notifications as AlarmManager alarms that start TimerNotificationService, and
 * works out which holiday comes next. Each alarm's PendingIntent uses the notification id as its
 * request code with a fixed action, so scheduling an id replaces that id's earlier alarm while
 * different ids coexist. scheduleNotification also saves its time, text and id to shared
 * preferences, keeping only the latest, so BootBroadcastReceiver can restore it after a reboot;
 * holiday alarms are not saved. The holiday list is parsed from a string array resource on the
 * first nextHoliday call and cached in a static map for the life of the process.
 */
package com.talritia.ggg.localpush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alpha.util.Logger;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.GGGApplication;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

public final class NotificationHelper
{
	private static HashMap holidays;// <id,Holiday>

	public static Holiday nextHoliday(Context context)
	{
		Calendar cal = Calendar.getInstance();
		if (holidays == null)
		{
			holidays = new HashMap();
			// 格式是id|month|day|name|content
			String[] contents = context.getResources().getStringArray(R.array.holidays);
			for (int i = 0; i < contents.length; i++)
			{
				String[] keys = contents[i].split("\\|");
				// Each entry needs at least five fields, with a numeric id, month and day;
				// otherwise Integer.valueOf or the array index throws. If an id repeats, the later
				// entry replaces the earlier one in the map.
				int id = Integer.valueOf(keys[0]), month = Integer.valueOf(keys[1]), day = Integer.valueOf(keys[2]);
				String name = keys[3], content = keys[4];
				Holiday h = new Holiday(id, month, day, name, content);
				holidays.put(h.getId(), h);
			}
		}
		int currentmonth = cal.get(Calendar.MONTH) + 1;
		int currentday = cal.get(Calendar.DAY_OF_MONTH);
		// HashMap order is not date order, so the nearest of the holidays later this year is kept.
		Holiday nearest = null;
		Iterator it = holidays.keySet().iterator();
		while (it.hasNext())
		{
			Integer key = (Integer) it.next();
			Holiday h = (Holiday) holidays.get(key);
			if (h.getMonth() < currentmonth)
				continue;
			if (h.getMonth() == currentmonth && h.getDay() <= currentday)
				continue;
			// month*100+day sorts by month and then by day, since day stays below 100: 10/05 gives
			// 1005 and 12/25 gives 1225, so on 3 October the 10/05 holiday wins, and 10/03 itself
			// was already skipped above.
			if (nearest == null || h.getMonth() * 100 + h.getDay() < nearest.getMonth() * 100 + nearest.getDay())
				nearest = h;
		}
		if (nearest != null)
			return nearest;
		// When no holiday remains this year, the earliest one is next; scheduleHoliday sets it in
		// the next year.
		Holiday h = null;
		for (Object o : holidays.values())
		{
			Holiday next = (Holiday) o;
			if (h == null || next.getMonth() * 100 + next.getDay() < h.getMonth() * 100 + h.getDay())
				h = next;
		}
		// Null only when the resource held no entries.
		return h;
	}

	public static String pickRandom(String[] msgs)
	{
		// rand runs from 0 to 99, so with three messages index 0 comes up 34 times in 100 and each
		// of the others 33 times; an empty array throws ArithmeticException.
		int rand = (int) (Math.random() * 100);
		return msgs[rand % msgs.length];
	}

	public static void cancelNotification(Context context, int id)
	{
		Intent intent = new Intent(context, TimerNotificationService.class);
		intent.setAction("com.talritia.ggg.localpush.TimerNotificationService.action");
		intent.putExtra("id", id);
		// Matches the alarm set by scheduleNotification or scheduleHoliday for this id through the
		// same service, action and request code; extras are ignored when PendingIntents are
		// compared.
		PendingIntent pendingIntent = PendingIntent.getService(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		alarmManager.cancel(pendingIntent);
	}

	public static void scheduleNotification(Context context, long when, String ticker, int id)
	{
		// 先关掉同一id的闹钟，再注册新的
		cancelNotification(context, id);
		Intent intent = new Intent(context, TimerNotificationService.class);
		intent.putExtra("content", ticker);
		intent.putExtra("id", id);
		intent.setAction("com.talritia.ggg.localpush.TimerNotificationService.action");
		PendingIntent pendingIntent = null;
		try
		{
			pendingIntent = PendingIntent.getService(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		} catch (Exception e)
		{
		}
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, when, pendingIntent);
		// Overwrites the previously saved notification; commit writes synchronously.
		SharedPreferences.Editor editor = GGGApplication.prefsEditor;
		editor.putLong("notifytime", when);
		editor.putString("notifycontent", ticker);
		editor.putInt("notifyid", id);
		editor.commit();
	}

	public static void scheduleHoliday(Context context, Holiday h)
	{
		// h must be non-null, since its id is read first.
		cancelNotification(context, h.getId());
		Logger.info("ServiceUtil-AlarmManager", "invokeTimerPOIService wac called..");
		// Seconds and milliseconds keep their current values. A date already past this year is
		// set in the next year.
		Calendar c = Calendar.getInstance();
		// 节日月份从1开始，Calendar.MONTH从0开始
		c.set(Calendar.MONTH, h.getMonth() - 1);
		c.set(Calendar.DAY_OF_MONTH, h.getDay());
		c.set(Calendar.HOUR_OF_DAY, 8);
		c.set(Calendar.MINUTE, 00);
		if (c.getTimeInMillis() < System.currentTimeMillis())
			c.add(Calendar.YEAR, 1);
		Intent intent = new Intent(context, TimerNotificationService.class);
		intent.putExtra("content", h.getContent());
		intent.putExtra("id", h.getId());
		intent.setAction("com.talritia.ggg.localpush.TimerNotificationService.action");
		PendingIntent pendingIntent = null;
		try
		{
			pendingIntent = PendingIntent.getService(context, h.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		} catch (Exception e)
		{
		}
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pendingIntent);
	}
}
