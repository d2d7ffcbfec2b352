/*
 * Exercises the game hall as a player would, from a launcher start through taps on its chips,
 * popups, dialogs and guide. start() launches through LauncherTest. startAt() writes a city and
 * muscle into the player row of that first run and starts again, so the second activity reads them
 * from the database. The database and prefs persist between starts, which lets tests check
 * seeding, guide progress and muscle across a restart. The static helpers read what the hall
 * shows: shown dialogs, map crowns, visible points, the texts under a view, and single values
 * straight from SQL.
 */
package com.talritia.teenpatti.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.alpha.app.CommonAlertDialog;
import com.alpha.db.PlayerDatabase;
import com.alpha.util.GameUtils;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.GameConfig;
import com.talritia.teenpatti.data.CityData;
import com.talritia.teenpatti.data.RobotInfo;
import com.talritia.teenpatti.dialog.GooglePlayRateDialog;
import com.talritia.teenpatti.dialog.MuscleDialog;
import com.talritia.teenpatti.dialog.NoticeDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The hall's jobs, started from the launcher and used through taps on its views. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class HallTest {

    /** Each test is a new install (fresh database and prefs): the app's process-wide singletons start over too. */
    static void idle(long ms) {
        // Runs the main looper's tasks that come due within the given span of its clock.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    static GameHallActivity start() throws Exception {
        return (GameHallActivity) LauncherTest.launch(3000);
    }

    /** A later start (new process) of an installed app whose player stands at the given city with the given muscle. */
    static GameHallActivity startAt(int ground, int muscle) throws Exception {
        // The first run's player row (id 0) gets the city and muscle before the next start reads
        // them.
        start().database.execSQL("update playerinfo set groundid=?, muscle=? where id=0", new Object[]{ground, muscle});
        // The "alarmbean" pref is set back to 0 before starting again.
        GGGApplication.prefs.edit().putInt("alarmbean", 0).commit();
        return restart();
    }

    static GameHallActivity restart() throws Exception {
        return start();
    }

    /** A player's tap: only on a shown view that takes taps. */
    static void tap(View view, long idleMillis) {
        // Unlike a bare performClick, the tap fails the test when the view is hidden or not
        // clickable.
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(view.isClickable());
        view.performClick();
        idle(idleMillis);
    }

    /** Taps the guide away as long as it shows a step. */
    static void tapGuide(GameHallActivity hall) {
        // Each click on the guide's layout moves to the next step; the loop ends once the guide is
        // no longer visible.
        while (hall.guideView.getVisibility() == View.VISIBLE) {
            hall.guideView.findViewById(R.id.guid_layout).performClick();
            idle(100);
        }
    }

    static boolean showing(Class<? extends Dialog> type) {
        // getShownDialogs lists every dialog ever shown, so isShowing tells which are still up.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    static long queryLong(GameHallActivity hall, String sql) {
        Cursor cursor = hall.database.rawQuery(sql, null);
        // Reads the first column of the first row; a query that returns no row would throw.
        cursor.moveToFirst();
        long value = cursor.getLong(0);
        cursor.close();
        return value;
    }

    static List<ImageView> crowns(GameHallActivity hall, int visibility) {
        List<ImageView> crowns = new ArrayList<ImageView>();
        for (int i = 0; i < hall.mapLayout.getChildCount(); i++) {
            View child = hall.mapLayout.getChildAt(i);
            // Crowns are the map's image views whose drawable was made from R.drawable.crown; the
            // visibility argument separates shown crowns from hidden ones.
            if (child instanceof ImageView && ((ImageView) child).getDrawable() != null
                    && shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId() == R.drawable.crown
                    && child.getVisibility() == visibility) {
                crowns.add((ImageView) child);
            }
        }
        return crowns;
    }

    static int visiblePoints(GameHallActivity hall) {
        int count = 0;
        for (ImageView point : hall.pointImages) {
            count += point.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return count;
    }

    static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<String>();
        LauncherTest.texts(group, texts);
        return texts;
    }

    @Test
    public void firstStartSeedsBehindTheLoadingDialogThenShowsNoticeAndGuideHand() throws Exception {
        GameHallActivity hall = start();
        // The first start seeds 750 robot rows, which GameConfig groups under 11 cities.
        assertEquals(750, queryLong(hall, "select count(*) from robots"));
        assertEquals(11, GameConfig.getInstance().getRobots().size());
        // The loading dialog was shown during seeding and is gone once the hall settles.
        assertTrue(ShadowDialog.getShownDialogs().contains(hall.loadingDialog));
        assertFalse(hall.loadingDialog.isShowing());
        assertTrue(showing(NoticeDialog.class));
        assertEquals(View.VISIBLE, hall.guideLayouts[0].getVisibility());
        assertSame(hall.mapLayout, hall.guideLayouts[0].getParent());
        assertNotNull(hall.guideHands[0].getDrawable());

        GameHallActivity later = restart();
        // A later start finds the rows already there: no loading dialog, still 750 rows, and the
        // first guide layout is no longer on the map.
        assertNull(later.loadingDialog);
        assertEquals(750, queryLong(later, "select count(*) from robots"));
        assertNull(later.guideLayouts[0].getParent());
    }

    @Test
    public void mapShowsCitiesPlayerAndMuscleRefilledByTheTimer() throws Exception {
        GameHallActivity hall = startAt(3, 25);
        for (int i = 0; i < 11; i++) {
            // Cities 0 to 3 are reached and show their chips; grayChips[i - 1] belongs to city i
            // and stays on the map only for cities past 3.
            assertEquals(i <= 3 ? View.VISIBLE : View.INVISIBLE, hall.cityChips[i].getVisibility());
            assertSame(i <= 3 ? null : hall.mapLayout, i == 0 ? null : hall.grayChips[i - 1].getParent());
        }
        // 3 crowns show and 8 stay hidden, 11 in all.
        assertEquals(3, crowns(hall, View.VISIBLE).size());
        assertEquals(8, crowns(hall, View.INVISIBLE).size());
        assertEquals(3 + 1 + 1, visiblePoints(hall));
        assertTrue(texts(hall.mapLayout).containsAll(java.util.Arrays.asList(CityData.cityNames)));
        assertEquals("KING", ((TextView) hall.findViewById(R.id.player_name)).getText().toString());
        assertNotNull(((ImageView) hall.findViewById(R.id.player_level)).getDrawable());
        assertNotNull(((ImageView) hall.findViewById(R.id.player_head)).getDrawable());
        // The chip count shown is the coin value of the player's row for the current city,
        // formatted by GameUtils.
        assertEquals(GameUtils.formatCoinAmount(queryLong(hall, "select coin from robots where id=0 and groundid=3")),
                ((TextView) hall.findViewById(R.id.totalChipNumber)).getText().toString());
        assertEquals("25/30", hall.muscleText.getText().toString());

        // The last second of a 10-minute wait: the hall's own 1-second timer adds one muscle.
        hall.muscleMinutes = 0;
        hall.muscleSeconds = 1;
        // The timer runs in real time, so the loop sleeps up to 100 × 100 ms and idles the looper
        // to run the text update the timer posts.
        for (int i = 0; i < 100 && !"26/30".equals(hall.muscleText.getText().toString()); i++) {
            Thread.sleep(100);
            idle(0);
        }
        assertEquals("26/30", hall.muscleText.getText().toString());
        assertEquals(26, queryLong(hall, "select muscle from playerinfo where id=0"));
        // After the gain the countdown restarts and reads 9 whole minutes.
        assertEquals(9, hall.muscleMinutes);
    }

    @Test
    public void tapOnTheCurrentCityShowsItsRankingThenTheModes() throws Exception {
        GameHallActivity hall = start();
        tapGuide(hall);
        tap(hall.cityChips[0], 100);
        tapGuide(hall);
        idle(2000);
        assertTrue(hall.friendPopup.isShowing());
        List<RobotInfo> city = GameConfig.getInstance().getRobots().get("0");
        assertEquals(city.size(), hall.friendListWidget.getAdapter().getCount());
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < city.size(); i++) {
            RobotInfo row = (RobotInfo) hall.friendListWidget.getAdapter().getItem(i);
            names.add(row.getName());
            // Rows come in coin order, each holding no more coin than the row above.
            assertTrue(i == 0 || ((RobotInfo) hall.friendListWidget.getAdapter().getItem(i - 1)).getCoin() >= row.getCoin());
        }
        assertTrue(names.contains("KING"));
        for (int i = 0; i < hall.friendListWidget.getChildCount(); i++) { // every row shows its head
            assertNotNull(((ImageView) hall.friendListWidget.getChildAt(i).findViewById(R.id.friend_head)).getDrawable());
        }
        assertTrue(hall.difficultPopup.isShowing());
        for (View mode : new View[]{hall.normalButton, hall.royalButton, hall.jokerButton, hall.hukamButton}) {
            assertEquals(View.VISIBLE, mode.getVisibility());
        }
        // The guide's variant of Normal points at the only open table of the first city.
        assertEquals(View.VISIBLE, hall.normalGuideLayout.getVisibility());
        // While the guide's Normal variant shows, Joker takes no taps.
        assertFalse(hall.jokerButton.isClickable());
    }

    @Test
    public void modePickSpendsMuscleOnTheTableOfTheCity() throws Exception {
        GameHallActivity hall = startAt(1, 30);
        tap(hall.cityChips[1], 100);
        tapGuide(hall);
        idle(2000);
        // The 5-second idle lets the mode button start the table.
        tap(hall.jokerButton, 5000);
        Intent table = shadowOf(hall).getNextStartedActivity();
        assertEquals(Game3Activity.class.getName(), table.getComponent().getClassName());
        // Joker in city 1 opens game 7 on ground 1.
        assertEquals(7, table.getIntExtra("gameId", 0));
        assertEquals(1, table.getIntExtra("groundId", -1));

        // Muscle is spent only once the table activity is set up: 30 becomes 29 in both the hall
        // and the database.
        Robolectric.buildActivity(Game3Activity.class, table).setup();
        idle(1000);
        assertEquals("29/30", hall.muscleText.getText().toString());
        assertEquals(29, queryLong(hall, "select muscle from playerinfo where id=0"));
    }

    @Test
    public void modePickWithoutMuscleOpensTheMuscleDialog() throws Exception {
        GameHallActivity hall = startAt(0, 0);
        tapGuide(hall);
        tap(hall.cityChips[0], 100);
        tapGuide(hall);
        idle(2000);
        tap(hall.normalGuideLayout, 5000);
        // With 0 muscle no table starts; the muscle dialog shows, and Normal takes taps again.
        assertNull(shadowOf(hall).getNextStartedActivity());
        assertTrue(showing(MuscleDialog.class));
        assertTrue(hall.normalButton.isClickable());
    }

    @Test
    public void passedCityRankingClosesByItsXThenQuickStartOpensTheEndlessTable() throws Exception {
        GameHallActivity hall = startAt(3, 30);
        // A passed city shows only its ranking; its X closes it and the cities take taps again.
        tap(hall.cityChips[0], 100);
        // City 0 lies behind city 3, so only its ranking opens, without the mode popup.
        assertTrue(hall.friendPopup.isShowing());
        assertFalse(hall.difficultPopup.isShowing());
        tap(hall.friendPopup.getContentView().findViewById(R.id.close), 100);
        assertFalse(hall.friendPopup.isShowing());
        tap(hall.cityChips[1], 100);
        assertTrue(hall.friendPopup.isShowing());

        // Quick start opens the modes and closes the ranking.
        tap(hall.quickStartButton, 2000);
        assertTrue(hall.difficultPopup.isShowing());
        assertFalse(hall.friendPopup.isShowing());
        tap(hall.hukamButton, 5000);
        Intent table = shadowOf(hall).getNextStartedActivity();
        assertEquals(8, table.getIntExtra("gameId", 0));
        // Hukam from quick start opens game 8 on ground 100.
        assertEquals(100, table.getIntExtra("groundId", -1));
    }

    @Test
    public void returnFromAClearedCityGivesCrownTrailAndNextCity() throws Exception {
        GameHallActivity hall = start();
        // What the table leaves after the player beat every robot of the first city.
        hall.database.execSQL("update robots set kick=1 where id=1 and groundid=0");
        hall.database.execSQL("update robots set coin=? where id=0 and groundid=0", new Object[]{250000});
        PlayerDatabase.getInstance().loadRobots();
        ImageView crown = crowns(hall, View.INVISIBLE).get(0);
        int[] head = new int[2];
        hall.playerHeadView.getLocationOnScreen(head);

        // Returning to the hall starts the crown at the player's head; after 6 s it sits on the
        // map with no translation left.
        hall.onNewIntent(new Intent(hall, GameHallActivity.class));
        // The crown sets off from the player's head.
        int[] from = new int[2];
        crown.getLocationOnScreen(from);
        assertEquals(head[0], from[0]);
        assertEquals(head[1], from[1]);
        idle(6000);
        assertEquals(View.VISIBLE, crown.getVisibility());
        assertEquals(0f, crown.getTranslationX(), 0.01f);
        // The cleared city moves the player on: ground 1 in memory and in the database, its chip
        // shown, its gray chip gone, and the coins carried to the ground 1 row.
        assertEquals(3, visiblePoints(hall));
        assertEquals(1, hall.groundId);
        assertEquals(View.VISIBLE, hall.cityChips[1].getVisibility());
        assertNull(hall.grayChips[0].getParent());
        assertEquals(1, queryLong(hall, "select groundid from playerinfo where id=0"));
        assertEquals(250000, queryLong(hall, "select coin from robots where id=0 and groundid=1"));
        assertEquals(GameUtils.formatCoinAmount(250000), hall.totalChipText.getText().toString());
    }

    @Test
    public void rateDialogOnReturnOnlyAfterTheFirstDay() throws Exception {
        GameHallActivity hall = start();
        // A requested rate dialog stays away while the first start is recent.
        hall.rateRequested = true;
        hall.onNewIntent(new Intent(hall, GameHallActivity.class));
        idle(100);
        assertFalse(showing(GooglePlayRateDialog.class));

        // Moving "firstTime" two days back lets the next return show it.
        GGGApplication.prefs.edit().putLong("firstTime", System.currentTimeMillis() - 2 * 86400000L).commit();
        hall.onNewIntent(new Intent(hall, GameHallActivity.class));
        idle(100);
        assertTrue(showing(GooglePlayRateDialog.class));
    }

    @Test
    public void backKeyAsksBeforeLeaving() throws Exception {
        GameHallActivity hall = start();
        hall.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(100);
        Dialog asked = CommonAlertDialog.dialog;
        // A second back key leaves the same dialog up rather than opening another.
        hall.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(100);
        assertSame(asked, CommonAlertDialog.dialog); // a second back keeps the question on screen
        assertTrue(CommonAlertDialog.dialog.isShowing());
        assertEquals(hall.getString(R.string.leave_game),
                ((TextView) CommonAlertDialog.dialog.findViewById(R.id.message)).getText().toString());
        // The negative button keeps the hall open and takes the question down.
        tap(CommonAlertDialog.dialog.findViewById(R.id.negativeImagev), 100);
        assertFalse(hall.isFinishing());
        assertTrue(CommonAlertDialog.dialog == null || !CommonAlertDialog.dialog.isShowing());

        hall.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(100);
        tap(CommonAlertDialog.dialog.findViewById(R.id.positiveImagev), 100);
        assertTrue(hall.isFinishing());
        // onDestroy is called by hand, and the hall's timer must be shut down afterwards.
        hall.onDestroy(); // as Android does with a finished activity: the hall's 1-second timer stops
        assertTrue(hall.stateTimer.isShutdown());
    }

    @Test
    public void guideStepsComeInOrderAndProgressOutlivesARestart() throws Exception {
        GameHallActivity hall = start();
        View guide = hall.guideView;
        View next = guide.findViewById(R.id.guid_layout);
        String[] steps = hall.getResources().getStringArray(R.array.guid);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // Each "guid" entry holds its text in field 2 of its "|" split; the first two steps fill
        // in a name with String.format.
        assertTrue(texts(hall.guideView).contains(String.format(steps[0].split("\\|")[2], "Sharman Khan")));
        tap(next, 100);
        assertTrue(texts(hall.guideView).contains(String.format(steps[1].split("\\|")[2], "KING")));
        tap(next, 100);
        // After two taps the first part of the guide ends; tapping city 0 then shows steps 2 and
        // 3.
        assertEquals(View.INVISIBLE, guide.getVisibility());

        tap(hall.cityChips[0], 100);
        assertTrue(texts(hall.guideView).contains(steps[2].split("\\|")[2]));
        tap(next, 100);
        assertTrue(texts(hall.guideView).contains(steps[3].split("\\|")[2]));
        assertFalse(hall.friendPopup.isShowing());
        // The ranking opens only when the last step is tapped away.
        tap(next, 2000);
        assertEquals(View.INVISIBLE, guide.getVisibility());
        assertTrue(hall.friendPopup.isShowing());

        GameHallActivity later = restart();
        // Guide progress is kept across a restart: no step shows, and city 0 opens its ranking
        // directly.
        assertEquals(View.INVISIBLE, later.guideView.getVisibility());
        tap(later.cityChips[0], 2000);
        assertEquals(View.INVISIBLE, later.guideView.getVisibility());
        assertTrue(later.friendPopup.isShowing());
    }
}
