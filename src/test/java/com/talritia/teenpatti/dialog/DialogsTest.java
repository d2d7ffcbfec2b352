/*
 * Robolectric tests that open each dialog through the view tap or table call that opens it in the
 * app, tap its controls, and check the result in the playerinfo and robots tables, in
 * GGGApplication.prefs, in GameConfig's in-memory robot lists, in the hall's views and in the
 * activities started on the application shadow. Shared helpers wrap the repeated steps: a click
 * followed by a short looper run, the newest shown dialog, and single-value queries on a new
 * DatabaseHelper connection. Table tests build Game3Activity from the intent the hall has just
 * started, so that intent must be taken before anything else reads the started-activity queue.
 * Sign-in lives in system properties and FacebookManager statics, which signOut resets after every
 * test.
 */
package com.talritia.teenpatti.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import com.alpha.db.DatabaseHelper;
import com.alpha.facebook.FacebookManager;
import com.alpha.guide.GuideManager;
import com.alpha.util.GameUtils;
import com.coconuttec.teenpatti.offline.saga.R;
import com.facebook.LocalStore;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.GameConfig;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.talritia.teenpatti.activity.LauncherTest;
import com.talritia.teenpatti.activity.PhotoPickerActivity;
import com.talritia.teenpatti.data.CardImageCache;
import com.talritia.teenpatti.data.RobotInfo;
import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Each dialog opened where the app opens it (the hall's own views; the table's dialogs on a started table), its buttons
 * tapped, and what they do checked in the database, prefs, views and started intents.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class DialogsTest {

    /**
     * Gives each test its own empty directory, removed afterwards, so the store file set by signIn
     * never carries over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Runs after every test, passed or failed, so a test never begins signed in because of an
     * earlier one.
     */
    @After
    public void signOut() {
        System.clearProperty("fb.user.id");
        System.clearProperty("fb.store");
        FacebookManager.enabled = false;
        FacebookManager.release();
    }

    /**
     * The cast assumes the launch ends on GameHallActivity; any other activity throws
     * ClassCastException here.
     */
    static GameHallActivity hall() throws Exception {
        return (GameHallActivity) LauncherTest.launch(3000);
    }

    static void idle(long millis) {
        // Advances Robolectric's paused main looper by the given time, running every posted or
        // delayed task that falls due within it.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    static void tap(View view) {
        // performClick runs the click listener at once; the 100 ms that follow let work it posts
        // to the main looper finish before the caller asserts.
        view.performClick();
        idle(100);
    }

    static Dialog latest() {
        // Returns the last dialog shown, so tests compare it with == to prove that a call opened
        // no new dialog.
        return ShadowDialog.getLatestDialog();
    }

    static long number(String sql) {
        // longForQuery reads the first column of the first row; a query that matches no row throws
        // instead of giving zero.
        return DatabaseUtils.longForQuery(new DatabaseHelper().getWritableDatabase(), sql, null);
    }

    static String text(String sql) {
        return DatabaseUtils.stringForQuery(new DatabaseHelper().getWritableDatabase(), sql, null);
    }

    static String shown(Dialog dialog, int id) {
        // Throws NullPointerException when the id is not in the dialog and ClassCastException when
        // the view is not a TextView.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static Intent started() {
        // Pops one intent from the queue, so each call sees the next start; with nothing left it
        // returns null and the caller's getDataString throws.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The stand-in sign-in answers as user 42, its store in a new file. */
    void signIn() {
        System.setProperty("fb.user.id", "42");
        // The file sits inside this test's temporary folder, and signOut clears both properties
        // again.
        System.setProperty("fb.store", new File(folder.getRoot(), "fb.json").getPath());
    }

    static void drag(SeekBar bar, int progress) {
        // Calls the listener's start and stop callbacks around setProgress, as a finger drag
        // would, so code that acts on stop-tracking runs with the new value.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
    }

    static long playerCoin(int ground) {
        // Robot lists are keyed by the ground number as a string; a ground with no list makes get
        // return null and the loop throw NullPointerException.
        for (RobotInfo robot : GameConfig.getInstance().getRobots().get(String.valueOf(ground))) {
            // Id 0 marks the player's own entry among the robots.
            if (robot.getId() == 0) {
                return robot.getCoin();
            }
        }
        throw new AssertionError("no player on ground " + ground);
    }

    static void setPlayerCoin(int ground, long coin) {
        // Changes only the in-memory entry; the robots table keeps its old coin unless the caller
        // updates it as well.
        for (RobotInfo robot : GameConfig.getInstance().getRobots().get(String.valueOf(ground))) {
            if (robot.getId() == 0) {
                robot.setCoin(coin);
            }
        }
    }

    @Test
    public void settingsSaveSoundAndVibrateAndOpenTheStore() throws Exception {
        GameHallActivity hall = hall();
        tap(hall.findViewById(R.id.setting));
        SettingDialog settings = (SettingDialog) latest();
        // The two bars are read back through GameConfig.loadSetting, which returns the values as
        // strings.
        drag(settings.volumeSeekBar, 35);
        drag(settings.effectSeekBar, 60);
        assertEquals("35", GameConfig.loadSetting().getVolume());
        assertEquals("60", GameConfig.loadSetting().getEffect());

        tap(settings.findViewById(R.id.vibrate_tg));
        // The default true in getBoolean means one tap has to have written false.
        assertFalse(GGGApplication.prefs.getBoolean("vibrate", true));
        tap(settings.findViewById(R.id.rate_us));
        assertTrue(started().getDataString().startsWith("market://details?id="));
        tap(settings.findViewById(R.id.feed_back));
        // started() consumed the rate intent, so this check sees the feedback button's own intent.
        assertTrue(started().getDataString().startsWith("market://details?id="));
        tap(settings.findViewById(R.id.return_hall));
        assertFalse(settings.isShowing());
    }

    @Test
    public void profileRenamesThePlayerEverywhereAndRefusesABlankName() throws Exception {
        GameHallActivity hall = hall();
        tap(hall.findViewById(R.id.player_info));
        ChangeNameDialog profile = hall.playerInfoDialog;
        EditText name = (EditText) profile.findViewById(R.id.playername);
        // A name of spaces only counts as blank: the dialog stays open and the stored name stays
        // KING.
        name.setText("   ");
        tap(profile.findViewById(R.id.apply_button));
        assertTrue(profile.isShowing());
        assertEquals("KING", text("select name from playerinfo where id=0"));

        // The surrounding spaces are trimmed before the name is saved.
        name.setText(" ASHA ");
        tap(profile.findViewById(R.id.apply_button));
        assertFalse(profile.isShowing());
        assertEquals("ASHA", text("select name from playerinfo where id=0"));
        // No robots row with id 0 keeps another name, so the player's row in every city was
        // renamed.
        assertEquals(0, number("select count(*) from robots where id=0 and name<>'ASHA'"));
        for (List<RobotInfo> city : GameConfig.getInstance().getRobots().values()) {
            for (RobotInfo robot : city) {
                assertTrue(robot.getId() != 0 || robot.getName().equals("ASHA"));
            }
        }
        assertEquals("ASHA", ((TextView) hall.findViewById(R.id.player_name)).getText().toString());

        // The name label opens the same playerInfoDialog as the info button.
        tap(hall.findViewById(R.id.player_name));
        tap(hall.playerInfoDialog.findViewById(R.id.playerhead_dialog));
        assertTrue(latest() instanceof ChangeHeadDialog);
        latest().dismiss();
        // The muscle button replaces the profile: MuscleDialog opens and the profile closes.
        tap(hall.playerInfoDialog.findViewById(R.id.addmuscle));
        assertTrue(latest() instanceof MuscleDialog);
        assertFalse(hall.playerInfoDialog.isShowing());
    }

    @Test
    public void changeHeadSavesAFaceOrOpensThePhotoPicker() throws Exception {
        GameHallActivity hall = hall();
        tap(hall.findViewById(R.id.player_info));
        tap(hall.playerInfoDialog.findViewById(R.id.playerhead_dialog));
        tap(latest().findViewById(R.id.headphoto3));
        assertEquals(3, number("select photo from playerinfo where id=0"));
        assertEquals(0, number("select count(*) from robots where id=0 and photo<>3"));
        // sameAs compares pixels; the identity check below shows the hall holds the cached face
        // bitmap itself, not a copy.
        assertTrue(((BitmapDrawable) hall.playerHeadView.getDrawable()).getBitmap()
                .sameAs(CardImageCache.getInstance().faces[3]));
        assertTrue(hall.headBitmap == CardImageCache.getInstance().faces[3]);

        tap(hall.playerInfoDialog.findViewById(R.id.playerhead_dialog));
        tap(latest().findViewById(R.id.zidingyitouxiang));
        // The custom-photo button starts PhotoPickerActivity for a result rather than a plain
        // start.
        assertEquals(PhotoPickerActivity.class.getName(),
                shadowOf(hall).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void muscleCountsDownAndRefillsByAdOrShare() throws Exception {
        GameHallActivity hall = hall();
        for (int i = 0; i < 20; i++) {
            // Twenty points are spent so that the ad refill below has something to restore.
            hall.consumeMuscle();
        }
        hall.muscleMinutes = 3;
        hall.muscleSeconds = 30;
        tap(hall.findViewById(R.id.addmuscle));
        Dialog muscle = latest();
        // The countdown ticks on the dialog's own thread in real time, so the test really sleeps
        // past one second and then idles to deliver the posted update; 3:30 minus one tick gives
        // 3:29.
        Thread.sleep(1200);
        idle(10);
        assertEquals("3:29", shown(muscle, R.id.nextMinute) + ":" + shown(muscle, R.id.nextSecond));

        tap(muscle.findViewById(R.id.guanggao));
        // The first child of the ad dialog's content view stands for the ad and is what gets
        // tapped.
        tap(((ViewGroup) latest().findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(GameHallActivity.maxMuscle, number("select muscle from playerinfo where id=0"));

        for (int i = 0; i < 10; i++) {
            hall.consumeMuscle();
        }
        signIn();
        tap(muscle.findViewById(R.id.fenxiang));
        // An extra looper run after the tap lets the share's posted steps complete.
        idle(100);
        // Worked: the ad refilled to maxMuscle, ten were spent, and one share adds five, leaving
        // maxMuscle - 5.
        assertEquals(GameHallActivity.maxMuscle - 5, number("select muscle from playerinfo where id=0"));
        assertEquals(1, LocalStore.read().getJSONArray("shares").length());
        tap(muscle.findViewById(R.id.likai));
        assertTrue(((MuscleDialog) muscle).service.isShutdown()); // the countdown's thread ends with the dialog
    }

    @Test
    public void addChipsRestartsFreeUpToTheDailyCountThenByAd() throws Exception {
        // The ground is set before launching so the hall opens on ground 2.
        new DatabaseHelper().getWritableDatabase().execSQL("update playerinfo set groundid=2 where id=0");
        GameHallActivity hall = hall();
        // Entry fees come from the teenpatti GameConfig; the imported ggg GameConfig holds the
        // robots and settings.
        long fee = com.talritia.teenpatti.data.GameConfig.entryFees[2];
        setPlayerCoin(2, 100);
        tap(hall.findViewById(R.id.addChip));
        Dialog chips = latest();
        tap(chips.findViewById(R.id.fuhuo));
        assertFalse(chips.isShowing());
        // With 100 coins, below the fee, a free restart sets the coin to exactly the fee in the
        // table, the robot list and the label.
        assertEquals(fee, number("select coin from robots where id=0 and groundid=2"));
        assertEquals(fee, playerCoin(2));
        assertEquals(GameUtils.formatCoinAmount(fee), hall.totalChipText.getText().toString());
        // The daily counter key is the formatted date plus addcoin, so it starts over each day.
        String key = GameUtils.formatDate(System.currentTimeMillis()) + "addcoin";
        assertEquals(1, GGGApplication.prefs.getInt(key, 0));

        // commit writes at once, so the next dialog sees a count of 3, at which the free button is
        // hidden.
        GGGApplication.prefs.edit().putInt(key, 3).commit();
        setPlayerCoin(2, 100);
        // The table is reset too, because setPlayerCoin changes only memory; the later check then
        // proves the ad wrote the fee.
        new DatabaseHelper().getWritableDatabase().execSQL("update robots set coin=100 where id=0 and groundid=2");
        tap(hall.findViewById(R.id.addChip));
        chips = latest();
        assertEquals(View.INVISIBLE, chips.findViewById(R.id.fuhuo).getVisibility());
        tap(chips.findViewById(R.id.clickADS));
        tap(((ViewGroup) latest().findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(fee, number("select coin from robots where id=0 and groundid=2"));
        tap(chips.findViewById(R.id.likai_addchip));
        assertFalse(chips.isShowing());
    }

    @Test
    public void checkInPaysOnceADayAndTheSeventhReward() throws Exception {
        GameHallActivity hall = hall();
        DailyCheckinDialog checkin = null;
        // Keeps the last check-in dialog shown at launch; if none was shown, checkin stays null
        // and the next line throws.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            checkin = dialog instanceof DailyCheckinDialog ? (DailyCheckinDialog) dialog : checkin;
        }
        assertEquals("2000", shown(checkin, R.id.todaycoin));
        assertEquals(1, GGGApplication.prefs.getInt("checkintime", 0));
        long coin = com.talritia.teenpatti.data.GameConfig.entryFees[0] + 2000;
        // The reward is already in the robots table when the dialog appears, before any tap:
        // ground 0's fee plus 2000.
        assertEquals(coin, number("select coin from robots where id=0 and groundid=0"));
        tap(checkin.findViewById(R.id.daily_bonus_get));
        assertEquals(View.VISIBLE, checkin.findViewById(R.id.coindown).getVisibility());
        // The coin animation runs first; after 3 s of looper time the dialog has closed.
        idle(3000);
        assertFalse(checkin.isShowing());
        GameUtils.showCheckInDialog(hall);
        // A second call on the same day shows nothing new.
        assertTrue(latest() == checkin);

        // 86400000 ms is 24 hours, so the last check-in looks one day old.
        long yesterday = System.currentTimeMillis() - 86400000L;
        GGGApplication.prefs.edit().putInt("checkintime", 6).putLong("checkindate", yesterday).commit();
        GameUtils.showCheckInDialog(hall);
        // From a count of 6, the next check-in pays the seventh reward of 300000 and raises the
        // count to 7.
        assertEquals("300000", shown(latest(), R.id.todaycoin));
        assertEquals(coin + 300000, number("select coin from robots where id=0 and groundid=0"));
        assertEquals(7, GGGApplication.prefs.getInt("checkintime", 0));
        // Even with the date pushed back a day again, no check-in follows the seventh.
        GGGApplication.prefs.edit().putLong("checkindate", yesterday).commit();
        Dialog seventh = latest();
        GameUtils.showCheckInDialog(hall);
        assertTrue(latest() == seventh);
    }

    static Game3Activity table(GameHallActivity hall) {
        hall.startGame("Kochi", 1, 0);
        // setup runs the activity through create, start and resume on the intent startGame queued;
        // the 500 ms idle lets posted table setup finish.
        Game3Activity table = Robolectric.buildActivity(Game3Activity.class, started()).setup().get();
        idle(500);
        return table;
    }

    @Test
    public void levelUpShowsTheLevelsAndGoesOnWithTheGame() throws Exception {
        GameHallActivity hall = hall();
        Game3Activity table = table(hall);
        // Level 2 is written after the table starts, so the next round finds the player a level
        // above what the table loaded.
        new DatabaseHelper().getWritableDatabase().execSQL("update playerinfo set level=2 where id=0");
        table.startRound();
        Dialog levelUp = latest();
        assertEquals("1", shown(levelUp, R.id.levelup_oldlevel));
        assertEquals("2", shown(levelUp, R.id.levelup_newlevel));
        // Level-up refills muscle to the maximum before any tap; going on spends one point for the
        // round.
        assertEquals(String.valueOf(GameHallActivity.maxMuscle), shown(levelUp, R.id.levelup_newmuscle));
        assertEquals(GameHallActivity.maxMuscle, number("select muscle from playerinfo where id=0"));
        tap(levelUp.findViewById(R.id.levelup_goongame));
        assertFalse(levelUp.isShowing());
        assertEquals(GameHallActivity.maxMuscle - 1, number("select muscle from playerinfo where id=0"));
    }

    @Test
    public void tongguanShowsTheTopThreeWhenTheCityIsCleared() throws Exception {
        GameHallActivity hall = hall();
        Game3Activity table = table(hall);
        List<RobotInfo> city = GameConfig.getInstance().getRobots().get("0");
        for (RobotInfo robot : city) {
            // Every robot except the player is marked kicked, which clears the city at the next
            // round.
            robot.setKick(robot.getId() == 0 ? 0 : 1);
        }
        table.startRound();
        Dialog tongguan = latest();
        assertTrue(tongguan instanceof TongguanDialog);
        // Coins are compared with the first and third entries in list order.
        assertEquals(GameUtils.formatCoinAmount(city.get(0).getCoin()), shown(tongguan, R.id.tongguan_coin1));
        assertEquals(GameUtils.formatCoinAmount(city.get(2).getCoin()), shown(tongguan, R.id.tongguan_coin3));
        GuideManager guide = GuideManager.getInstance();
        // The guide is a singleton that outlives this test, so its step is saved here and put back
        // at the end.
        int step = guide.guidStep;
        guide.guidStep = 5;
        tap(tongguan.findViewById(R.id.tongguan_yes));
        assertFalse(tongguan.isShowing());
        // The city-cleared story plays (steps 5 to 7); when it ends the table goes back to the hall.
        assertEquals(View.VISIBLE, table.guideView.getVisibility());
        for (int i = 0; i < 3; i++) {
            // Three taps pass the guide steps from 5 to 7.
            tap(table.guideView.findViewById(R.id.guid_layout));
        }
        assertTrue(table.isFinishing());
        assertEquals(GameHallActivity.class.getName(), started().getComponent().getClassName());
        guide.guidStep = step;
    }

    @Test
    public void upgradeRanksAfterKicksAndGoesOnWithTheGame() throws Exception {
        // The player ranks third of the first city; the robots ranked second and fourth are kicked.
        hall();
        // The first launch makes sure the rows exist; the second launch loads the coin of 1500 set
        // here.
        new DatabaseHelper().getWritableDatabase().execSQL("update robots set coin=1500 where id=0 and groundid=0");
        GameHallActivity hall = hall();
        Game3Activity table = table(hall);
        // In robotsClone, indexes 1, 2 and 3 hold ranks two, three and four.
        String above = ((RobotInfo) table.robotsClone.get(1)).getName();
        String below = ((RobotInfo) table.robotsClone.get(3)).getName();
        assertEquals("KING", ((RobotInfo) table.robotsClone.get(2)).getName());
        for (Object seat : table.robotList) {
            // Seats are matched to the chosen robots by name, since robotList holds UserInfo
            // objects.
            String name = ((com.talritia.ggg.data.UserInfo) seat).getName();
            if (name.equals(above) || name.equals(below)) {
                table.leavingPlayers.add(seat);
            }
        }
        table.startRound();
        Dialog upgrade = latest();
        // The focus callback is called directly, then 4 s of looper time let what it starts run
        // before the rows are read.
        upgrade.onWindowFocusChanged(true);
        idle(4000);
        // The player passes the kicked robot above; the one below moves nobody.
        ViewGroup rows = (ViewGroup) upgrade.findViewById(R.id.upGrade_layout);
        String names = "";
        for (int i = 0; i < rows.getChildCount(); i++) {
            names += ((TextView) rows.getChildAt(i).findViewById(R.id.friend_name)).getText() + " "
                    + ((TextView) rows.getChildAt(i).findViewById(R.id.item_text)).getText() + ";";
        }
        // Worked: the player at three passes the kicked robot at two and becomes 2, that robot
        // drops to 3, and the kicked robot at four stays at 4.
        assertTrue(names, names.contains("KING 2;") && names.contains(above + " 3;") && names.contains(below + " 4;"));
        long muscle = number("select muscle from playerinfo where id=0");
        tap(upgrade.findViewById(R.id.upgrade_goongame));
        assertFalse(upgrade.isShowing());
        assertTrue(table.leavingPlayers.isEmpty());
        // Going on clears the kick list and spends one muscle point.
        assertEquals(muscle - 1, number("select muscle from playerinfo where id=0"));
    }

    @Test
    public void noticesShowTabsTextAndDoTheirAction() throws Exception {
        // The notice list is saved before launch so the hall reads it while starting; it holds one
        // item.
        GGGApplication.prefs.edit().putString("gonggao", "{\"gonggao\":[{\"name\":\"News\",\"content_img\":\"\","
                + "\"content_text\":\"Read it\",\"action\":\"2\",\"tag\":\"0\",\"content_uri\":\"http://news.example/1\"}]}").commit();
        GameHallActivity hall = hall();
        assertEquals("1", ((TextView) hall.findViewById(R.id.xiaoxinumber)).getText().toString());
        tap(hall.findViewById(R.id.xiaoxitongzhi));
        NoticeDialog notices = (NoticeDialog) latest();
        notices.onWindowFocusChanged(true);
        RadioGroup tabs = (RadioGroup) notices.findViewById(R.id.radioGroup_dialog);
        // Four tabs show though only one notice was saved, so three come from outside that JSON.
        assertEquals(4, tabs.getChildCount());
        assertEquals("Read it", shown(notices, R.id.gonggaocontent_text));
        // Tapping the saved item's image starts an intent carrying its content_uri.
        tap(notices.findViewById(R.id.gonggaocontent_img));
        assertEquals("http://news.example/1", started().getDataString());
        tap(tabs.getChildAt(1));
        assertEquals("Welcome", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertTrue(shown(notices, R.id.gonggaocontent_text).startsWith("Welcome to the table"));
        tap(notices.findViewById(R.id.gonggaocontent_img));
        assertTrue(started().getDataString().startsWith("market://details?id="));
        tap(notices.findViewById(R.id.gonggao_close));
        assertFalse(notices.isShowing());
    }

    @Test
    public void screenShareShowsTheCaptureAndSharesIt() throws Exception {
        GameHallActivity hall = hall();
        Game3Activity table = table(hall);
        tap(table.screenCutButton);
        // The capture button stays unclickable while the share dialog is open and is enabled again
        // when it closes.
        assertFalse(table.screenCutButton.isClickable());
        Dialog share = latest();
        assertTrue(share instanceof ScreenShareDialog);
        // The captured image is as wide as the table's decor view.
        assertEquals(table.getWindow().getDecorView().getWidth(),
                ((BitmapDrawable) ((android.widget.ImageView) share.findViewById(R.id.share_img)).getDrawable()).getBitmap().getWidth());
        signIn();
        tap(share.findViewById(R.id.leave_yes));
        idle(100);
        assertFalse(share.isShowing());
        assertTrue(table.screenCutButton.isClickable());
        assertEquals(1, LocalStore.read().getJSONArray("shares").length());
    }

    @Test
    public void moreGamesListsTheGamesAndOpensTheStore() throws Exception {
        GameHallActivity hall = hall();
        tap(hall.findViewById(R.id.btn_moregame));
        Dialog more = latest();
        GridView grid = (GridView) more.findViewById(R.id.moregame_gridview);
        String[] names = hall.getResources().getStringArray(R.array.moregame_name);
        // One grid cell appears for each entry in the bundled name array.
        assertEquals(names.length, grid.getChildCount());
        assertEquals(names[0], ((TextView) grid.getChildAt(0).findViewById(R.id.item_moregame_name)).getText().toString());
        tap(grid.getChildAt(0).findViewById(R.id.item_moregame_icon));
        String url = hall.getResources().getStringArray(R.array.moregame_url)[0];
        // The icon's store intent ends with the first entry of the bundled URL array.
        assertTrue(started().getDataString().startsWith("market://details?id=" + url));
        tap(more.findViewById(R.id.moregame_close));
        assertFalse(more.isShowing());

        // a saved online list, shorter than the bundled one, takes its place
        GGGApplication.prefs.edit().putString("moregame",
                "{\"game\":[{\"name\":\"Rummy\",\"imgurl\":\"rummy.png\",\"downloadurl\":\"market://details?id=rummy\"}]}").commit();
        // The saved list, with only one game, replaces the bundled list in the grid.
        tap(hall.findViewById(R.id.btn_moregame));
        GridView online = (GridView) latest().findViewById(R.id.moregame_gridview);
        assertEquals(1, online.getChildCount());
        assertEquals("Rummy", ((TextView) online.getChildAt(0).findViewById(R.id.item_moregame_name)).getText().toString());
    }

    @Test
    public void rateAsksAfterADayAndRemembersTheRating() throws Exception {
        GameHallActivity hall = hall();
        Dialog before = latest();
        // Both parts are needed for a prompt: the flag set here and enough time since firstTime.
        hall.rateRequested = true;
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(hall, new Intent());
        // Right after launch less than a day has passed, so onNewIntent opens no rate dialog.
        assertTrue(latest() == before);

        // 2 * 86400000 ms puts the first launch two days back, past the one-day wait.
        GGGApplication.prefs.edit().putLong("firstTime", System.currentTimeMillis() - 2 * 86400000L).commit();
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(hall, new Intent());
        Dialog rate = latest();
        assertTrue(rate instanceof GooglePlayRateDialog);
        tap(rate.findViewById(R.id.gotogoogle));
        assertTrue(started().getDataString().startsWith("market://details?id="));
        // Going to the store also saves pingfen as true.
        assertTrue(GGGApplication.prefs.getBoolean("pingfen", false));
        tap(rate.findViewById(R.id.quxiaogoogle));
        assertFalse(rate.isShowing());
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(hall, new Intent());
        // Once rated, a later onNewIntent opens no new dialog.
        assertTrue(latest() == rate);
    }
}
