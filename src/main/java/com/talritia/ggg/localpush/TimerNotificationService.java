/*
 * IntentService started by the alarms that NotificationHelper sets. For each intent it posts a
 * notification with sound that opens GameHallActivity, using the intent's content and id extras,
 * then chains the next alarm according to that id. Intents are handled one at a time on the
 * service's worker thread. Any exception, such as an intent without extras, is swallowed, so
 * nothing is posted and no follow-up alarm is set.
 */
package com.talritia.ggg.localpush;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.IBinder;

import com.alpha.util.Analytics;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.teenpatti.activity.GameHallActivity;

public class TimerNotificationService extends IntentService {

	private String tag = TimerNotificationService.class.getSimpleName();

	/**
	 * Both fields hold the values of the intent handled last and are overwritten on each call.
	 */
	private String content = "";

	private int notificationId = 1;

	public TimerNotificationService() {
		super("TimerNotificationService");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			content = intent.getExtras().getString("content");
			notificationId = intent.getExtras().getInt("id");

			NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// The service's own resources: no activity exists when an alarm starts the app.
			String appName = getString(R.string.app_name);
			long when = System.currentTimeMillis();

			Notification notification = new Notification(R.drawable.icon, appName, when);
			notification.defaults = Notification.DEFAULT_SOUND;

			Intent notificationIntent = new Intent(this, GameHallActivity.class);
			// Request code 0 and flags 0: every notification from this service shares one content
			// intent.
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
			notification.setLatestEventInfo(this, appName, content, contentIntent);
			nm.notify(notificationId, notification);
			// 根据当前通知id安排下一条通知
			switch (notificationId) {
			// Chain: a 10002 notification on day 0 sets 10000 for day 1, which sets 10001 for day
			// 3, and 10001 then repeats every two days. Any id not listed here only posts its
			// notification.
			case 10000:
				Analytics.notifyNextDayAction();
				// 两天后
				NotificationHelper.scheduleNotification(this, System.currentTimeMillis() + 2 * AlarmManager.INTERVAL_DAY,
						NotificationHelper.pickRandom(LocalPushMessage.COME_BACK), 10001);
				break;
			case 10001:
				NotificationHelper.scheduleNotification(this, System.currentTimeMillis() + 2 * AlarmManager.INTERVAL_DAY,
						NotificationHelper.pickRandom(LocalPushMessage.COME_BACK), 10001);
				break;
			case 10002:
				Analytics.notifyMuscleAction();
				// 一天后
				NotificationHelper.scheduleNotification(this,
						System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, NotificationHelper
								.pickRandom(LocalPushMessage.COME_BACK), 10000);
				break;
			case 20001:
				NotificationHelper.scheduleHoliday(this, NotificationHelper.nextHoliday(this));
				break;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
}
