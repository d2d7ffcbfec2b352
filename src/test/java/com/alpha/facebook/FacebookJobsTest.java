/*
 * Tests the Facebook, ad and analytics flows as they are reached from the hall and table screens.
 * Before each test, writeStore builds a JSON store file with the signed-in profile, two friends
 * with scores, one invitable friend and solid-colour avatar files, then points the system
 * properties at it. After each test, clear removes those properties and resets FacebookManager's
 * static state. Tests drive the screens with real clicks and touch events and move the main looper
 * on with idle. They then check views, preferences, toasts, the log and what the code wrote back
 * into the store file.
 */
package com.alpha.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.talritia.teenpatti.activity.WebPage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The Facebook, ad and analytics jobs, each from the screen that offers it, against the stand-ins: the store file and the
 * signed-in profile are set here through the system properties fb.store, fb.user.id and fb.user.name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacebookJobsTest {

    /**
     * Holds the store file and the avatar PNGs, and is emptied after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File store;

    @Before
    public void writeStore() throws Exception {
        // Each avatar is a solid 64x64 colour so centre() can tell whose picture a view shows: red
        // for u1, green for f1, blue for f2.
        JSONObject pictures = new JSONObject().put("u1", picture("priya", Color.RED)).put("f1", picture("asha", Color.GREEN))
                .put("f2", picture("ravi", Color.BLUE));
        // Scores: digit of the multiplier, two digits of level, amount: Asha 150k coins, Ravi 900 coins.
        JSONArray scores = new JSONArray().put(score(103900, "f2", "Ravi")).put(score(205150, "f1", "Asha"));
        // f1 and f2 are listed as friends. invitable_friends adds one player with no id and no
        // score, which is why that player comes last on the board.
        JSONObject json = new JSONObject()
                .put("friends", new JSONArray().put(new JSONObject().put("id", "f1").put("name", "Asha"))
                        .put(new JSONObject().put("id", "f2").put("name", "Ravi")))
                .put("invitable_friends", new JSONArray().put(new JSONObject().put("name", "Meena")
                        .put("picture", new JSONObject().put("data", new JSONObject().put("url", "")))))
                .put("scores", scores).put("pictures", pictures);
        store = folder.newFile("store.json");
        Files.write(store.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        // The login code reads these properties, and the failed-login test clears them one at a
        // time to make sign-in fail.
        System.setProperty("fb.store", store.getPath());
        System.setProperty("fb.user.id", "u1");
        System.setProperty("fb.user.name", "Priya");
    }

    @After
    public void clear() {
        System.clearProperty("fb.store");
        System.clearProperty("fb.user.id");
        System.clearProperty("fb.user.name");
        // The manager and its lists are static and live as long as the process; each test starts a fresh one.
        FacebookManager.release();
        // Each of these static fields is set back by hand, so login state and friend lists cannot
        // leak into the next test.
        FacebookManager.enabled = false;
        FacebookManager.cachedList = null;
        FacebookManager.rankedPlayers = null;
        FacebookManager.friendsMap = null;
    }

    private String picture(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = folder.newFile(name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static JSONObject score(int score, String id, String name) throws Exception {
        return new JSONObject().put("score", score).put("user", new JSONObject().put("id", id).put("name", name));
    }

    private JSONObject storeContent() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8));
    }

    /**
     * Moves the main looper's clock forward by the given time and runs every task that falls due.
     */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Starts the hall through the package's launch intent, so the activity receives its real start
     * intent. Window focus and three seconds of idling let delayed start-up work run.
     */
    private static GameHallActivity launchHall() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<GameHallActivity> controller = Robolectric.buildActivity(GameHallActivity.class, intent).setup();
        controller.windowFocusChanged(true);
        idle(3000);
        return controller.get();
    }

    /** A short press on the panel's tab button. */
    private static void tap(View button) {
        // DOWN at 0 ms and UP at 10 ms on the same point make a short press with no movement. The
        // panel treats this as a toggle rather than a drag.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Signs in from the hall's friends panel and waits for the friends and scores answers. */
    private static GameHallActivity loggedInHall() {
        GameHallActivity hall = launchHall();
        tap(hall.facebookPanel.fbButton);
        idle(500);
        return hall;
    }

    /**
     * Reads only the middle pixel, which is enough to tell the solid-colour avatars apart.
     */
    private static int centre(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Casts each element to FacebookPlayer. Any other element type would throw ClassCastException.
     */
    private static List<String> names(List list) {
        List<String> names = new ArrayList<String>();
        for (Object player : list) {
            names.add(((FacebookPlayer) player).getName());
        }
        return names;
    }

    @Test
    public void loginFromThePanelGivesNameAvatarFriendsAndScores() throws Exception {
        GameHallActivity hall = loggedInHall();

        assertTrue(FacebookManager.enabled);
        // Login sets the name in the hall label and the "fbname" preference, and sets the avatar
        // from u1's red picture.
        assertEquals("Priya", ((TextView) hall.findViewById(R.id.player_name)).getText().toString());
        assertEquals("Priya", GGGApplication.prefs.getString("fbname", null));
        assertEquals(Color.RED, centre(hall.playerHeadView));
        // Scored friends first, best first, then the profile and the friends without a score.
        List<String> board = names(FacebookManager.cachedList);
        // Worked order: f1's score 205150 gives 150000 coins and f2's 103900 gives 900, so f1
        // comes first. The profile and the invitable friend follow in no fixed order, hence the
        // set comparison.
        assertEquals("[Asha, Ravi]", board.subList(0, 2).toString());
        assertEquals(new HashSet<String>(Arrays.asList("Priya", "Meena")), new HashSet<String>(board.subList(2, board.size())));
        assertEquals(150000, ((FacebookPlayer) FacebookManager.cachedList.get(0)).getCoin());
        // The session saved in the store must include the publish permission, which the sharing
        // tests need.
        assertTrue(storeContent().getJSONObject("session").getJSONArray("permissions").toString().contains("publish_actions"));
        assertEquals(View.VISIBLE, hall.likeView.getVisibility());
    }

    @Test
    public void failedLoginShowsConnectFailAndCancelledLoginStaysOut() throws Exception {
        // With no user id the sign-in does not succeed and shows no toast, like a cancelled login.
        // With the store property also removed, the next attempt fails, shows the connect-fail
        // toast and leaves the panel's login text in place.
        System.clearProperty("fb.user.id");
        GameHallActivity hall = launchHall();
        tap(hall.facebookPanel.fbButton);
        idle(500);
        assertFalse(FacebookManager.enabled);
        assertNull(ShadowToast.getLatestToast());

        System.clearProperty("fb.store");
        tap(hall.facebookPanel.fbButton);
        idle(500);
        assertFalse(FacebookManager.enabled);
        assertEquals(hall.getString(R.string.connect_facebook_fail), toastText());
        assertEquals("Log in with Facebook", ((TextView) hall.facebookPanel.findViewById(R.id.fblist_text)).getText().toString());
    }

    @Test
    public void loginSurvivesARestart() throws Exception {
        // The extra 1.5 s lets the session reach the store before clear() wipes the static state.
        // Only fb.store is set again, so the restarted hall must restore the profile from the
        // store alone.
        loggedInHall();
        idle(1500);
        clear();
        System.setProperty("fb.store", store.getPath());

        GameHallActivity hall = launchHall();
        assertTrue(FacebookManager.isLoggedIn());
        assertEquals("Priya", ((TextView) hall.findViewById(R.id.player_name)).getText().toString());
        assertEquals(Color.RED, centre(hall.playerHeadView));
    }

    @Test
    public void friendsPanelRanksByCoinsSlidesAndGuidesToInvite() throws Exception {
        GameHallActivity hall = loggedInHall();
        FbInvitePanel panel = hall.facebookPanel;

        List<String> rows = new ArrayList<String>();
        // Rows start after the header views. getView builds each row directly, so names can be
        // read without laying out the list.
        for (int i = panel.listView.getHeaderViewsCount(); i < panel.listView.getAdapter().getCount(); i++) {
            View row = panel.listView.getAdapter().getView(i, null, panel.listView);
            rows.add(((TextView) row.findViewById(R.id.friend_name)).getText().toString());
        }
        // This order differs from cachedList: the panel ranks by coins, so the zero-coin profile
        // sits between f1 and f2, and the invitable friend comes last.
        assertEquals("[Asha, Priya, Ravi, Meena]", rows.toString());

        // First run: the guide points at the invite header and the panel stays locked until it is tapped.
        idle(1500);
        // On first run the guide locks the panel. Tapping it unlocks the panel, sets
        // "facebookyindao" to false and records exactly one invite in the store.
        assertTrue(panel.locked);
        assertTrue(panel.tipsView.getParent() != null);
        panel.tipsView.performClick();
        assertFalse(panel.locked);
        assertFalse(GGGApplication.prefs.getBoolean("facebookyindao", true));
        assertEquals(1, storeContent().getJSONArray("invites").length());

        // The guide slid the list aside, leaving only the tab button; taps slide it back and aside again.
        int aside = panel.fbButton.getWidth() - panel.getWidth();
        assertEquals(aside, panel.getLeft());
        tap(panel.fbButton);
        idle(500);
        assertEquals(0, panel.getLeft());
        tap(panel.fbButton);
        idle(500);
        assertEquals(aside, panel.getLeft());

        // A slow drag (over a second) of the shown list halfway left lets it slide aside too.
        tap(panel.fbButton);
        idle(500);
        int half = panel.getWidth() / 2;
        // A drag of half the panel width to the left. Thread.sleep lets real time pass between
        // DOWN and MOVE, so the drag counts as slow whether the panel reads event times or the
        // clock.
        panel.fbButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Thread.sleep(1100);
        panel.fbButton.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_MOVE, 5 - half, 5, 0));
        panel.fbButton.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, 5 - half, 5, 0));
        idle(500);
        assertEquals(aside, panel.getLeft());
    }

    @Test
    public void aFriendWithThePlayersCoinsRanksBehindThePlayerFromEitherSide() {
        // Both players have zero coins and differ only in the last constructor flag. Each
        // comparator must put the one built with true first, whichever side it is passed on.
        FacebookPlayer me = new FacebookPlayer("1", "Me", 0, "", true);
        FacebookPlayer friend = new FacebookPlayer("2", "Friend", 0, "", false);
        for (Comparator order : new Comparator[] {new PlayerCoinComparator(null), new CoinComparator(null)}) {
            assertEquals(-1, order.compare(me, friend));
            assertEquals(1, order.compare(friend, me));
        }
    }

    @Test
    public void scorePublishedOnLeavingTheTableAndBestFriendInProfile() throws Exception {
        GameHallActivity hall = loggedInHall();
        // "yindaochang" is set to false before the table starts. The table activity is then built
        // from the intent startGame fired.
        GGGApplication.prefs.edit().putBoolean("yindaochang", false).commit();
        hall.startGame("MODE", 1, 0);
        ActivityController<Game3Activity> table = Robolectric.buildActivity(Game3Activity.class,
                shadowOf(hall).getNextStartedActivity()).setup();
        idle(100);
        // Running the table through pause, stop and destroy is what publishes the score. The
        // newest entry in the store's scores must be u1's.
        table.pause().stop().destroy();
        idle(500);

        JSONArray scores = storeContent().getJSONArray("scores");
        JSONObject mine = scores.getJSONObject(scores.length() - 1);
        assertEquals("u1", mine.getJSONObject("user").getString("id"));
        // Fetching the scoreboard again puts the player's own published score onto the board.
        FacebookManager.getInstance().fetchScoreboardEntries(hall);
        idle(500);
        assertTrue(names(FacebookManager.cachedList).contains("Priya"));

        hall.findViewById(R.id.player_name).performClick();
        Dialog profile = ShadowDialog.getLatestDialog();
        // The profile's best-friend image shows green, f1's avatar, since f1 has the highest score
        // among the friends.
        assertEquals(Color.GREEN, centre((ImageView) profile.findViewById(R.id.friendbest)));
    }

    @Test
    public void shareFromTheMuscleDialogLogsInSharesAndGivesMuscle() throws Exception {
        GameHallActivity hall = launchHall();
        // Starts at 12 without signing in. The share button logs in, shares, and raises muscle by
        // 5, so the label reads 17/30.
        hall.muscle = 12;
        hall.findViewById(R.id.addmuscle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.fenxiang).performClick();
        idle(500);

        JSONObject shared = storeContent().getJSONArray("shares").getJSONObject(0);
        assertEquals(hall.getString(R.string.fb_share_str), shared.getString("description"));
        assertEquals("17/30", hall.muscleText.getText().toString());
    }

    @Test
    public void screenshotShareWritesThePhoto() throws Exception {
        GameHallActivity hall = loggedInHall();
        // The confirm dialog's yes button sends the share. The store records the photo as its
        // pixel size, which must equal the window's decor view, and the sharescreen_success
        // counter goes up to 1.
        hall.screenCutButton.performClick();
        idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.leave_yes).performClick();
        idle(500);

        JSONObject shared = storeContent().getJSONArray("shares").getJSONObject(0);
        View screen = hall.getWindow().getDecorView();
        assertEquals(screen.getWidth() + "x" + screen.getHeight(), shared.getJSONArray("photos").getString(0));
        assertEquals(1, GGGApplication.prefs.getInt("sharescreen_success", 0));
    }

    @Test
    public void facebookPageOpensTheAppOrTheWebPage() throws Exception {
        // One notice with action "0" and tag "0" is stored under "gonggao". Clicking its image
        // opens WebPage while the Facebook app is absent, and opens an fb link with ACTION_VIEW
        // once it is installed.
        GGGApplication.prefs.edit().putString("gonggao", "{\"gonggao\":[{\"name\":\"Page\",\"content_img\":\"\","
                + "\"content_text\":\"Like our page\",\"action\":\"0\",\"tag\":\"0\"}]}").commit();
        GameHallActivity hall = launchHall();
        hall.findViewById(R.id.xiaoxitongzhi).performClick();
        Dialog notices = ShadowDialog.getLatestDialog();
        notices.onWindowFocusChanged(true);
        notices.findViewById(R.id.gonggaocontent_img).performClick();
        Intent web = shadowOf(hall).getNextStartedActivity();
        assertEquals(WebPage.class.getName(), web.getComponent().getClassName());
        WebPage page = Robolectric.buildActivity(WebPage.class, web).setup().get();
        assertEquals("https://page.example/GamePage", shadowOf((WebView) page.findViewById(R.id.webpage)).getLastLoadedUrl());

        PackageInfo facebookApp = new PackageInfo();
        facebookApp.packageName = "com.facebook.katana";
        // Registering this package name in the shadowed package manager is what switches the same
        // click from the web page to the app.
        shadowOf(hall.getPackageManager()).installPackage(facebookApp);
        notices.findViewById(R.id.gonggaocontent_img).performClick();
        Intent app = shadowOf(hall).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("fb://facewebmodal/f?href=http://www.facebook.com/ExampleGamePage", app.getDataString());
    }

    @Test
    public void rewardedAdClickRefillsMuscleAndErrorShowsToast() throws Exception {
        GameHallActivity hall = launchHall();
        hall.muscle = 12;
        hall.findViewById(R.id.addmuscle).performClick();
        Dialog muscle = ShadowDialog.getLatestDialog();
        muscle.findViewById(R.id.guanggao).performClick();
        idle(500);
        // The ad is shown as a dialog whose content view's first child is a TextView reading "Ad".
        // Clicking it refills muscle to the 30 maximum in one step.
        View ad = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Ad", ((TextView) ad).getText().toString());
        ad.performClick();
        assertEquals("30/30", hall.muscleText.getText().toString());

        hall.muscle = 12;
        // With no active network the ad cannot load: the fb_ads_str toast appears and muscle stays
        // at 12.
        shadowOf((ConnectivityManager) hall.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        muscle.findViewById(R.id.guanggao).performClick();
        idle(500);
        assertEquals(hall.getString(R.string.fb_ads_str), toastText());
        assertEquals(12, hall.muscle);
    }

    @Test
    public void analyticsEventsReachTheStandIns() throws Exception {
        GameHallActivity hall = launchHall();
        hall.findViewById(R.id.xiaoxitongzhi).performClick();

        String log = logText();
        // The whole log is the failure message. It must show init, the openGame event from hall
        // start, and click_notice reported under both tags.
        assertTrue(log, log.contains("TCAgent: init"));
        assertTrue(log, log.contains("GameStats: onEvent openGame"));
        assertTrue(log, log.contains("TCAgent: onEvent click_notice"));
        assertTrue(log, log.contains("GameStats: onEvent click_notice"));
    }

    /** The text of the latest toast, which the game shows in its own layout. */
    private static String toastText() {
        // getLatestToast returns null when no toast was shown, which would make this throw rather
        // than fail an assertion.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    private static String logText() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            text.append(item.tag).append(": ").append(item.msg).append('\n');
        }
        return text.toString();
    }
}
