package com.talritia.teenpatti.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import com.alpha.db.PlayerDatabase;
import com.alpha.params.RequestParams;
import com.alpha.util.GameUtils;
import com.alpha.params.RequestParamsImpl;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.UserInfo;
import com.talritia.teenpatti.data.GameEventType;
import com.talritia.teenpatti.data.Request;
import com.talritia.teenpatti.data.RobotInfo;
import com.talritia.teenpatti.dialog.LeaveDialog;
import com.talritia.teenpatti.dialog.LevelUpDialog;
import com.talritia.teenpatti.dialog.UpgradeDialog;
import com.talromex.teenpatti.engine.CardInfo;
import com.talromex.teenpatti.engine.Player;
import com.talromex.teenpatti.engine.TableState;
import com.talromex.teenpatti.engine.WildHandResolver;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The card table as the hall opens it (GameHallActivity.startGame after a mode pick), played by tapping its views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class TableTest {

    static final int[] MODES = {1, 6, 7, 8}; // Normal, Royal, Joker, Hukam

    /** Idles in 100 ms steps until the condition holds; fails after maxMillis. */
    static void idleUntil(String what, long maxMillis, BooleanSupplier condition) {
        for (long t = 0; !condition.getAsBoolean(); t += 100) {
            assertTrue("timed out waiting for " + what, t < maxMillis);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Starts the app, picks a mode for a city in the hall, and opens the table it starts, focused. */
    static Game3Activity open(int gameId, int city) throws Exception {
        GameHallActivity hall = (GameHallActivity) LauncherTest.launch(3000);
        GGGApplication.prefs.edit().putBoolean("yindaochang", false).commit(); // not the first (guide) table
        hall.startGame("MODE", gameId, city);
        Intent intent = shadowOf(hall).getNextStartedActivity();
        controller = Robolectric.buildActivity(Game3Activity.class, intent).setup().windowFocusChanged(true);
        Game3Activity table = controller.get();
        idleUntil("the deal", 10000, () -> table.roundActive);
        return table;
    }

    static ActivityController<Game3Activity> controller;

    /** Leaves the table as the app does (returnMain); Android then destroys the finished activity. */
    static void leave(Game3Activity t) {
        t.returnMain(false);
        controller.pause().stop().destroy();
    }

    static void tap(Game3Activity table, View view) {
        table.lastClickTime = 0; // the table ignores taps less than a second apart
        view.performClick();
    }

    static void ourTurn(Game3Activity t) {
        idleUntil("our turn", 60000, () -> {
            if (t.sideshowDialog.getVisibility() == View.VISIBLE) { // a robot asks us for a side show
                tap(t, t.btnNo);
            }
            return t.buttonLayout.getVisibility() == View.VISIBLE && t.betState.getNowturn() == 0;
        });
    }

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The stake written on a bet button, "Coin: N". */
    static long stake(android.widget.Button button) {
        return Long.parseLong(button.getText().toString().replace("Coin: ", ""));
    }

    static UserInfo seat(Game3Activity t, int i) {
        return t.appData.vector.get(i);
    }

    @Test
    public void dealsThreeCardsToEverySeatInEachMode() throws Exception {
        for (int mode : MODES) {
            Game3Activity t = open(mode, 0);
            TableState state = TableState.getInstance();
            for (int i = 0; i < 5; i++) {
                if (seat(t, i) != null) {
                    assertEquals(3, state.hands[i].handCards.size());
                    assertEquals(View.VISIBLE, t.cards[i][2].getVisibility());
                    assertTrue(seat(t, i).cardModel >= 1 && seat(t, i).cardModel <= 6);
                    for (CardInfo c : state.hands[i].handCards) {
                        assertTrue("royal deals 10..A", mode != 6 || c.getId() >= 33);
                    }
                }
            }
            assertSame(t.cardResources.cardBack, shown(t.cards[0][1])); // ours face down
            if (mode == 7) {
                assertSame(t.cardResources.deckCards[54], shown(t.cards[0][0])); // but the joker
                assertEquals("16", state.laiziList);
                assertEquals(54, state.hands[0].handCards.get(0).getId().intValue());
            } else if (mode == 8) {
                assertEquals(String.valueOf(t.appData.getWildcard()), state.laiziList);
                assertEquals(View.VISIBLE, t.selectLaiziAnim.getVisibility()); // the wild-card roulette
                idleUntil("roulette hidden", 4000, () -> t.selectLaiziAnim.getVisibility() != View.VISIBLE);
            } else {
                assertEquals("", state.laiziList);
            }
            leave(t);
        }
    }

    @Test
    public void playerSeesCardsChaalsDoublesAndShows() throws Exception {
        Game3Activity t = open(1, 1);
        t.tableMax = Integer.MAX_VALUE; // robots that have seen stake in full: the hand must last to our show
        ourTurn(t);
        int ticks = t.remainingTicks;
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertTrue("the turn countdown runs", t.remainingTicks < ticks);
        long bet = stake(t.btnChaal);
        long coin = seat(t, 0).getCoin();
        long pot = t.potAmount;
        tap(t, t.btnChaal);
        assertEquals(pot + bet, t.potAmount);
        // the stake leaves our coins first
        idleUntil("chaal paid", 3000, () -> seat(t, 0).getCoin() != coin);
        assertEquals(coin - bet, seat(t, 0).getCoin());

        ourTurn(t);
        tap(t, t.btnSeeCard);
        CardInfo first = TableState.getInstance().hands[0].handCards.get(0);
        assertSame(t.cardResources.deckCards[first.getId()], shown(t.cards[0][0]));
        long doubled = stake(t.btnDouble);
        long before = seat(t, 0).getCoin();
        tap(t, t.btnDouble);
        idleUntil("double paid", 3000, () -> seat(t, 0).getCoin() != before);
        assertEquals(before - doubled, seat(t, 0).getCoin());

        ourTurn(t);
        Player nextHand = TableState.getInstance().hands[GameUtils.findNextOccupiedSeat(0)];
        long showStake = t.betState.getNowante(); // seen: the show costs the full stake
        long beforeShow = seat(t, 0).getCoin();
        long potBeforeShow = t.potAmount;
        tap(t, t.btnShow);
        idleUntil("show staked", 3000, () -> t.potAmount != potBeforeShow);
        assertEquals(potBeforeShow + showStake, t.potAmount);
        assertEquals(beforeShow - showStake, seat(t, 0).getCoin());
        idleUntil("the show's result", 10000, () -> t.sealImage.getVisibility() == View.VISIBLE);
        assertTrue(t.winnerIndex == 0 || TableState.getInstance().hands[t.winnerIndex] == nextHand);
    }

    @Test
    public void playerPacksAndRobotsPlayOnWithSideShowRequests() throws Exception {
        Game3Activity t = open(1, 1);
        ourTurn(t);
        tap(t, t.btnSeeCard);
        // a robot that has seen its cards asks us for a side show, as Game3Handler sends it
        for (boolean yes : new boolean[] {false, true}) {
            int robot = GameUtils.findNextOccupiedSeat(0);
            HashMap map = new HashMap();
            RequestParams params = new RequestParamsImpl();
            map.put("cmd", "SIDESHOWREQUESTED");
            map.put("params", params);
            params.put("targetpid", 1);
            params.put("requestpid", robot + 1);
            params.put("ante", t.betState.getNowante());
            params.put("potamount", t.potAmount);
            params.put("pid", robot + 1);
            t.dispatch(new Request(GameEventType.CUSTOM, map));
            idleUntil("the yes/no panel", 2000, () -> t.sideshowDialog.getVisibility() == View.VISIBLE);
            TableState state = TableState.getInstance();
            if (yes && WildHandResolver.pickWinner(new ArrayList<Integer>(Arrays.asList(robot, 0)), state) != 0) {
                List<CardInfo> ours = state.hands[0].handCards; // we hold the better hand, so we stay in
                state.hands[0].setHandCards(state.hands[robot].handCards);
                state.hands[robot].setHandCards(ours);
            }
            tap(t, yes ? t.btnYes : t.btnNo);
            assertEquals(View.GONE, t.sideshowDialog.getVisibility());
            if (yes) {
                // the loser of the side show drops out
                idleUntil("side show loser out", 5000, () -> seat(t, robot) == null || !seat(t, robot).isIngame());
            }
        }
        ourTurn(t);
        // a robot's bet still on its way lands first: the pot stands still longer than a robot takes to bet
        for (long before = -1; before != t.potAmount; ourTurn(t)) {
            before = t.potAmount;
            ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        }
        // the robots left play the hand out after we pack: each bet leaves the robot's chips once
        List<UserInfo> robots = new ArrayList<UserInfo>();
        long chips = 0;
        for (int i = 1; i < 5; i++) {
            if (t.isPlayerActive(i) && seat(t, i).isIngame()) {
                seat(t, i).setCoin(seat(t, i).getCoin() + t.tableMax); // enough for any share
                robots.add(seat(t, i));
                chips += seat(t, i).getCoin();
            }
        }
        long pot = t.potAmount;
        tap(t, t.btnPack);
        long[] paid = {0};
        idleUntil("our cards withdrawn", 3000, () -> {
            paid[0] = Math.max(paid[0], t.potAmount);
            return t.cards[0][0].getVisibility() == View.INVISIBLE;
        });
        // robots bet on by their hands until one is left or the table limit is reached; the winner takes the pot
        idleUntil("the robots' result", 120000, () -> {
            paid[0] = Math.max(paid[0], t.potAmount);
            return t.sealImage.getVisibility() == View.VISIBLE;
        });
        assertTrue(t.winnerIndex != 0);
        for (UserInfo r : robots) {
            chips -= r.getCoin();
        }
        assertTrue(robots.size() < 2 || paid[0] > pot);
        // the robots put in what the pot grew by, and one of them took the whole pot
        assertEquals(paid[0] - pot, chips + paid[0]);
    }

    @Test
    public void handEndsPaysTheWinnerAndTheNextHandStartsInEachMode() throws Exception {
        for (int mode : MODES) {
            Game3Activity t = open(mode, 2);
            Player firstHand = TableState.getInstance().hands[0];
            int experience = PlayerDatabase.getInstance().getExperience();
            // chaal on every turn until the hand is decided; the result can empty the pot in the idle that ends the hand
            long pot = 0;
            for (int step = 0; t.roundActive; step++) {
                assertTrue("the hand ends", step < 2400);
                pot = Math.max(pot, t.potAmount);
                ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
                if (t.sideshowDialog.getVisibility() == View.VISIBLE) { // a robot asks us for a side show
                    tap(t, t.btnNo);
                } else if (t.roundActive && t.buttonLayout.getVisibility() == View.VISIBLE && t.betState.getNowturn() == 0) {
                    tap(t, t.btnChaal);
                }
            }
            pot = Math.max(pot, t.potAmount);
            long[] coins = new long[5];
            for (int i = 0; i < 5; i++) {
                coins[i] = seat(t, i) == null ? 0 : seat(t, i).getCoin();
            }
            idleUntil("the seal of the hand type", 10000, () -> t.sealImage.getVisibility() == View.VISIBLE);
            UserInfo winner = seat(t, t.winnerIndex);
            assertEquals(coins[t.winnerIndex] + pot, winner.getCoin());
            assertEquals(winner.getCoin(), PlayerDatabase.getInstance().queryObjects(
                    "select * from robots where uid=" + winner.getUid() + " and groundid=2", RobotInfo.class).get(0).getCoin());
            if (t.winnerIndex == 0) { // 10 experience for a win; level 2 takes 21
                assertTrue(PlayerDatabase.getInstance().getExperience() == experience + 10 || PlayerDatabase.getInstance().getLevel() == 2);
            } else {
                assertEquals(experience, PlayerDatabase.getInstance().getExperience());
            }
            idleUntil("the next-hand countdown", 5000, () -> t.gameStartInfo.getVisibility() == View.VISIBLE);
            // before the next hand: the level-up dialog, then the ranking after kicks
            for (int i = 0; i < 2; i++) {
                ShadowLooper.idleMainLooper(6000, TimeUnit.MILLISECONDS);
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog instanceof LevelUpDialog && dialog.isShowing()) {
                    dialog.findViewById(R.id.levelup_close).performClick();
                } else if (dialog instanceof UpgradeDialog && dialog.isShowing()) {
                    dialog.findViewById(R.id.upgrade_goongame).performClick();
                }
            }
            idleUntil("the next hand", 10000, () -> TableState.getInstance().hands[0] != firstHand && t.roundActive);
            leave(t);
        }
    }

    @Test
    public void robotsSeeAndPackByTheModelsTheyAreSeatedWith() throws Exception {
        Game3Activity t = open(1, 2);
        assertEquals(0, seat(t, 0).getPlayerModel());
        List<UserInfo> robots = new ArrayList<UserInfo>();
        for (int i = 1; i < 5; i++) {
            if (seat(t, i) != null) {
                assertTrue(seat(t, i).getPlayerModel() >= 1 && seat(t, i).getPlayerModel() <= 3);
                seat(t, i).setCoin(t.tableMax); // none packs for want of chips
                robots.add(seat(t, i));
            }
        }
        Random random = GameUtils.random;
        GameUtils.random = new Random() { // the branches' odds all come out as the lowest draw
            @Override
            public int nextInt(int bound) {
                return 0;
            }
        };
        try {
            robots.get(0).setPlayerModel(1); // sees at once and packs a high card
            robots.get(0).cardModel = 6;
            robots.get(1).setPlayerModel(2); // packs a high card only once it has seen
            robots.get(1).cardModel = 6;
            robots.get(2).setPlayerModel(3); // sees at once and plays on
            robots.get(2).cardModel = 6;
            ourTurn(t);
            tap(t, t.btnChaal);
            ourTurn(t); // every robot has had a turn of its own
            assertTrue(robots.get(0).isCardSeen() && !robots.get(0).isIngame());
            assertTrue(!robots.get(1).isCardSeen() && robots.get(1).isIngame());
            assertTrue(robots.get(2).isCardSeen() && robots.get(2).isIngame());
        } finally {
            GameUtils.random = random;
        }
    }

    @Test
    public void aPlayerShortOfTwoBootsIsNotSeatedAndTheRobotsPlay() throws Exception {
        GameHallActivity hall = (GameHallActivity) LauncherTest.launch(3000);
        for (RobotInfo r : com.talritia.ggg.data.GameConfig.getInstance().getRobots().get("0")) {
            if (r.getId() == 0) {
                r.setCoin(10); // the boot of the first city is 16
            }
        }
        for (int n = 0; n < 20; n++) { // the dealer seat is drawn at random: our emptied seat comes up too
            hall.startGame("MODE", 1, 0);
            controller = Robolectric.buildActivity(Game3Activity.class, shadowOf(hall).getNextStartedActivity()).setup();
            Game3Activity t = controller.get();
            assertNull(seat(t, 0));
            assertTrue(seat(t, GameUtils.findNextOccupiedSeat(0)) != null);
            leave(t);
        }
    }

    @Test
    public void aChaalIsLimitedToAnEighthOfTheTableLimitInTheEighthCityAsElsewhere() throws Exception {
        Game3Activity t = open(1, 7);
        assertEquals(t.tableMax / 8, t.appData.getCurGroundInfo().getPlayerMax(), 1);
        assertEquals(t.tableMax / 16, t.appData.getCurGroundInfo().getBlindMax(), 1);
    }

    @Test
    public void backKeyAndBackButtonOpenTheLeaveDialog() throws Exception {
        Game3Activity t = open(1, 0);
        tap(t, t.btnBack);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LeaveDialog && dialog.isShowing());
        dialog.findViewById(R.id.leave_no).performClick();
        assertTrue(!dialog.isShowing() && t.gameRunning);

        t.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing() && !t.gameRunning);
        dialog.findViewById(R.id.leave_yes).performClick();
        assertTrue(t.isFinishing());
        assertEquals(GameHallActivity.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
    }
}
