/*
 * Drives local notifications end to end on the Robolectric clock and shadows. Each test starts the
 * hall from the launcher intent, leaves it through the back-key dialog, and reads the alarms left
 * in the shadow AlarmManager, matching them by service class and the "id" extra of each
 * PendingIntent's saved intent. fire() plays an alarm through to its IntentService, and
 * broadcast() delivers a system action to the manifest's receivers. The tests then check the
 * posted notification, the chained or restored alarms, or the muscle the hall shows on its next
 * start. The @Before step clears the PlayerDatabase and GuideManager singletons.
 */
package com.talritia.ggg.localpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;
import com.alpha.app.ActivityHolder;
import com.alpha.app.CommonAlertDialog;
import com.alpha.db.DatabaseHelper;
import com.alpha.db.PlayerDatabase;
import com.alpha.guide.GuideManager;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.service.BeanService;
import com.talritia.teenpatti.activity.GameHallActivity;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

/**
 * Local notifications the way Android runs them: the hall arms alarms, an alarm's PendingIntent starts its service, the
 * manifest's receivers get the system broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class LocalPushTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86400000L;

    /** Each test is a new install (fresh database and prefs): the app's process-wide singletons start over too. */
    @Before
    public void newProcess() throws Exception {
        // Both classes keep a static field named instance; setting it to null through reflection
        // makes the next getInstance build anew.
        for (Class<?> singleton : new Class<?>[]{PlayerDatabase.class, GuideManager.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    /** Starts the hall through the launcher intent, as the phone does. */
    private ActivityController<GameHallActivity> launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<GameHallActivity> hall = Robolectric.buildActivity(GameHallActivity.class, intent).setup();
        // Focus and a 3-second idle let the hall run its posted and delayed start-up work before
        // the test goes on.
        hall.windowFocusChanged(true);
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        return hall;
    }

    /** The player leaves: back key, "yes" in the leave dialog, and the activity goes away. */
    private void leave(ActivityController<GameHallActivity> hall) {
        hall.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The short idle lets the leave dialog show before its button is looked up through the
        // static CommonAlertDialog.dialog.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        CommonAlertDialog.dialog.findViewById(R.id.positiveImagev).performClick();
        assertTrue(hall.get().isFinishing());
        hall.pause().stop().destroy();
        // The process ends; an alarm starts the app again with no activity.
        ActivityHolder.activity = null;
    }

    private void setMuscle(int muscle) {
        // The update goes straight to the database row with id 0, so the hall's next read sees it.
        new DatabaseHelper().getWritableDatabase().execSQL("update playerinfo set muscle=? where id=?", new Object[]{muscle, 0});
    }

    private String muscleShown(ActivityController<GameHallActivity> hall) {
        return ((TextView) hall.get().findViewById(R.id.muscle)).getText().toString();
    }

    private static Intent saved(ScheduledAlarm alarm) {
        // The intent stored in the alarm's PendingIntent, holding the service component and the
        // "id" and "content" extras.
        return shadowOf(alarm.operation).getSavedIntent();
    }

    /** The alarm whose PendingIntent starts the given service with the given id, or null. */
    private ScheduledAlarm alarm(Class<?> service, int id) {
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            Intent intent = saved(alarm);
            // Only service PendingIntents are compared; an intent without an "id" extra reads -1
            // and matches no id used here.
            if (shadowOf(alarm.operation).isServiceIntent() && intent.getComponent().getClassName().equals(service.getName())
                    && intent.getIntExtra("id", -1) == id) {
                return alarm;
            }
        }
        return null;
    }

    private ScheduledAlarm holidayAlarm() {
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // Holiday notifications are those with an id above 20000; the reminder ids here are
            // 10000 to 10002, and the bean alarm is 3.
            if (saved(alarm).getIntExtra("id", 0) > 20000) {
                return alarm;
            }
        }
        return null;
    }

    /** The alarm goes off: its PendingIntent starts the service, which handles the intent. */
    @SuppressWarnings("unchecked")
    private void fire(ScheduledAlarm alarm) throws Exception {
        shadowOf(alarmManager).fireAlarm(alarm);
        // Firing only records the service start on the shadow application, so the service is built
        // and run here.
        Intent started = shadowOf(app).getNextStartedService();
        Class<? extends IntentService> service = (Class<? extends IntentService>) Class.forName(started.getComponent().getClassName());
        // create, handleIntent and destroy run the IntentService's work on this thread, so its
        // notification and alarms exist when fire returns.
        Robolectric.buildIntentService(service, started).create().handleIntent().destroy();
    }

    private Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // Idling the main looper delivers the broadcast to its receivers before the test reads the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void leavingTheHallSchedulesRemindersWhoseAlarmShowsTheNotification() throws Exception {
        // With 25 of 30 muscle, 5 are missing: 5 × 10 minutes puts the muscle reminder 3,000,000
        // ms after leaving.
        setMuscle(25);
        leave(launch());
        long now = System.currentTimeMillis();
        ScheduledAlarm comeBack = alarm(TimerNotificationService.class, 10000);
        ScheduledAlarm comeBackLater = alarm(TimerNotificationService.class, 10001);
        ScheduledAlarm muscleFull = alarm(TimerNotificationService.class, 10002);
        assertTrue(Arrays.asList(LocalPushMessage.COME_BACK).contains(saved(comeBack).getStringExtra("content")));
        assertTrue(Arrays.asList(LocalPushMessage.COME_BACK).contains(saved(comeBackLater).getStringExtra("content")));
        // Each trigger time is checked to within one minute of its expected value.
        assertEquals(now + DAY, comeBack.triggerAtTime, 60000);
        assertEquals(now + 2 * DAY, comeBackLater.triggerAtTime, 60000);
        // 5 muscle missing, 10 minutes each
        assertEquals(now + 50 * 60000, muscleFull.triggerAtTime, 60000);
        String content = saved(muscleFull).getStringExtra("content");
        assertTrue(Arrays.asList(LocalPushMessage.MUSCLE_FULL).contains(content));

        // Taken before firing, so the chained reminder must come at least a day after this moment.
        long fired = System.currentTimeMillis();
        fire(muscleFull);
        Notification shown = notification(10002);
        assertEquals(app.getString(R.string.app_name), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(content, shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.icon, shown.getSmallIcon().getResId());
        assertEquals(GameHallActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // the muscle reminder chains a come-back reminder a day after it
        assertTrue(alarm(TimerNotificationService.class, 10000).triggerAtTime >= fired + DAY);
        // The fired muscle alarm is not scheduled again.
        assertNull(alarm(TimerNotificationService.class, 10002));
    }

    @Test
    public void leavingTheHallSchedulesTheNearestHolidayAndShowsItOnItsDate() throws Exception {
        leave(launch());
        Calendar now = Calendar.getInstance();
        ScheduledAlarm holiday = holidayAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(holiday.triggerAtTime);
        // Holiday notifications go off at 08:00 on their date.
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        // of all the holidays, from tomorrow on, the scheduled one comes first
        String scheduled = null;
        for (String entry : app.getResources().getStringArray(R.array.holidays)) {
            // Each entry is split on "|": field 0 is the id, field 1 the month counted from 1,
            // field 2 the day and field 4 the notification text.
            String[] keys = entry.split("\\|");
            Calendar date = (Calendar) now.clone();
            date.set(Calendar.MONTH, Integer.parseInt(keys[1]) - 1);
            date.set(Calendar.DAY_OF_MONTH, Integer.parseInt(keys[2]));
            // A date on or before today moves a year on; with today as day 100 of the year, a
            // holiday on day 100 counts for next year.
            if (date.get(Calendar.DAY_OF_YEAR) <= now.get(Calendar.DAY_OF_YEAR)) {
                date.add(Calendar.YEAR, 1);
            }
            boolean same = date.get(Calendar.YEAR) == at.get(Calendar.YEAR) && date.get(Calendar.DAY_OF_YEAR) == at.get(Calendar.DAY_OF_YEAR);
            if (same) {
                assertEquals(Integer.parseInt(keys[0]), saved(holiday).getIntExtra("id", 0));
                scheduled = keys[4];
            } else {
                // Every holiday not on the scheduled day falls after the trigger time.
                assertTrue(entry, date.after(at));
            }
        }
        assertEquals(scheduled, saved(holiday).getStringExtra("content"));

        fire(holiday);
        Notification shown = notification(saved(holiday).getIntExtra("id", 0));
        assertEquals(scheduled, shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void theNearestHolidayComesNextWhateverTheOrderOfItsId() throws Exception {
        // The helper's static holidays map is replaced with one built here, so nextHoliday picks
        // between two known days.
        Field holidays = NotificationHelper.class.getDeclaredField("holidays");
        holidays.setAccessible(true);
        HashMap<Integer, Holiday> byId = new HashMap<Integer, Holiday>();
        Calendar day = Calendar.getInstance();
        // Ids count down while the day moves forward, so the smaller id is the later date; a pick
        // made by date gives 2.
        for (int id = 2; id >= 1; id--) { // tomorrow under id 2, the day after under id 1
            day.add(Calendar.DAY_OF_MONTH, 1);
            // Calendar months start at 0, Holiday months at 1.
            byId.put(id, new Holiday(id, day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), "Day " + id, "day " + id));
        }
        holidays.set(null, byId);
        try {
            assertEquals(2, NotificationHelper.nextHoliday(app).getId());
        } finally {
            // Cleared in finally so the next test does not see the two made-up days.
            holidays.set(null, null);
        }
    }

    @Test
    public void aHolidayAlreadyPastThisYearIsScheduledNextYear() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Yesterday's month and day, as a Holiday with an id above 20000.
        NotificationHelper.scheduleHoliday(app, new Holiday(20009, yesterday.get(Calendar.MONTH) + 1,
                yesterday.get(Calendar.DAY_OF_MONTH), "Past", "past"));
        long at = alarm(TimerNotificationService.class, 20009).triggerAtTime;
        // A date already past this year lands within the next 366 days.
        assertTrue(at > System.currentTimeMillis());
        assertTrue(at < System.currentTimeMillis() + 366 * DAY);
    }

    @Test
    public void bootReschedulesTheSavedReminderAndTheNextHoliday() {
        leave(launch());
        ScheduledAlarm saved = alarm(TimerNotificationService.class, 10001);
        ScheduledAlarm holiday = holidayAlarm();
        // a reboot loses every alarm
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // Cancelling each PendingIntent stands for a reboot clearing the AlarmManager.
            alarmManager.cancel(alarm.operation);
        }
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());

        broadcast(Intent.ACTION_BOOT_COMPLETED);
        ScheduledAlarm reminder = alarm(TimerNotificationService.class, 10001);
        // The reminder's time comes back exactly; the holiday's only within a minute.
        assertEquals(saved.triggerAtTime, reminder.triggerAtTime);
        assertEquals(saved(saved).getStringExtra("content"), saved(reminder).getStringExtra("content"));
        assertEquals(holiday.triggerAtTime, holidayAlarm().triggerAtTime, 60000);
    }

    @Test
    public void shutdownFillsTheMuscleOnTheNextStart() {
        leave(launch());
        // The database holds 5 before the shutdown broadcast; the next start must show the full
        // 30.
        setMuscle(5);
        broadcast(Intent.ACTION_SHUTDOWN);
        assertEquals("30/30", muscleShown(launch()));
    }

    @Test
    public void muscleGrowsWhileTheHallIsInTheBackground() throws Exception {
        leave(launch());
        setMuscle(5);
        // the bean alarm goes off every minute while the app is away: 20 minutes
        for (int i = 0; i < 20; i++) {
            // Alarm id 3 starts BeanService and repeats every 60,000 ms while the hall is gone.
            ScheduledAlarm bean = alarm(BeanService.class, 3);
            assertEquals(60000, bean.interval);
            fire(bean);
        }
        ActivityController<GameHallActivity> hall = launch();
        // Twenty one-minute firings starting from 5 give 7, one muscle per ten minutes.
        assertEquals("7/30", muscleShown(hall));
        // Starting the hall again leaves no bean alarm scheduled.
        assertNull(alarm(BeanService.class, 3));
    }
}
