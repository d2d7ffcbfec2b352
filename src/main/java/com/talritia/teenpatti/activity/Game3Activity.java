/*
 * Runs one offline five-seat teen patti table, with the local player in seat 0 and robots in seats
 * 1 to 4, on top of shared singletons for seat data (appData.vector), betting state (BetState),
 * dealt hands (TableState) and card bitmaps (CardImageCache). onCreate reads gameId and groundId
 * from the intent, derives the table limits, seats players and calls startRound. Button clicks and
 * simulated robot or table events are both expressed as CUSTOM requests that dispatch turns into
 * numbered messages for mainHandler, either directly or through sendDelayedMessage, while
 * timerHandler schedules follow-up game messages after fixed delays. Every per-seat view array and
 * appData.vector share the same seat index 0 to 4, and a null entry in the vector means an empty
 * seat. groundId 100 is the endless ground, whose limits come from saved coin; any other groundId
 * indexes preset limit tables and the robot map.
 */
package com.talritia.teenpatti.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alpha.app.ActivityHolder;
import com.alpha.app.CommonAlertDialog;
import com.alpha.app.SoundManager;
import com.alpha.db.PlayerDatabase;
import com.alpha.facebook.FacebookManager;
import com.alpha.game.RoundDealer;
import com.alpha.async.PlayerSeats;
import com.alpha.guide.GuideView;
import com.alpha.params.RequestParams;
import com.alpha.params.RequestParamsImpl;
import com.alpha.stats.StatsManager;
import com.alpha.ui.ToastUtil;
import com.alpha.util.Analytics;
import com.alpha.util.BitmapUtils;
import com.alpha.util.GameUtils;
import com.alpha.util.Logger;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.activity.BaseActivity;
import com.talritia.ggg.data.UserInfo;
import com.talritia.ggg.view.CoinDownView;
import com.talritia.ggg.view.MyProgressBar;
import com.talritia.ggg.view.ShowTipsView;
import com.talritia.ggg.view.ShowTipsViewBuilder;
import com.talritia.ggg.view.SquareProgressView;
import com.talritia.ggg.view.ViewHelper;
import com.talritia.teenpatti.data.BetState;
import com.talritia.teenpatti.data.CardImageCache;
import com.talritia.teenpatti.data.GameConfig;
import com.talritia.teenpatti.data.GameEventType;
import com.talritia.teenpatti.data.Request;
import com.talritia.teenpatti.data.RobotInfo;
import com.talritia.teenpatti.data.SeatLayout;
import com.talritia.teenpatti.dialog.LeaveDialog;
import com.talritia.teenpatti.dialog.LevelUpDialog;
import com.talritia.teenpatti.dialog.SettingDialog;
import com.talritia.teenpatti.dialog.TongguanDialog;
import com.talritia.teenpatti.dialog.UpgradeDialog;
import com.talromex.teenpatti.engine.CardInfo;
import com.talromex.teenpatti.engine.TableState;
import com.talromex.teenpatti.engine.WildHandResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class Game3Activity extends BaseActivity implements View.OnClickListener, GameConfig {
    /**
     * Set in onCreate and cleared in onDestroy; getInstance returns it, so it is null while no
     * table screen exists.
     */
    public static Game3Activity instance;
    /**
     * Copied into savedDelay each time collectRoundBets starts the sideshow countdown.
     */
    public static int defaultDelay = 10;
    /**
     * Time of the last accepted click; onClick drops any click that comes less than 1000 ms after
     * it.
     */
    public long lastClickTime;
    public Vibrator vibrator;
    public WindowManager windowManager;
    public Button btnDouble;
    public ImageButton screenCutButton;
    public ImageView sealImage;
    public LinearLayout buttonLayout;
    public RelativeLayout chipLayoutWh;
    public TextView totalText;
    public GuideView guideView;
    /**
     * Shared table data; its vector holds exactly five seats after onCreate, and null entries are
     * empty seats.
     */
    public com.talritia.ggg.data.GameConfig appData;
    public CoinDownView coinDownView;
    public MyProgressBar progressBar;
    public ShowTipsView tipsView;
    public ViewHelper viewHelper;
    /**
     * Nulled in onDestroy, so every send in this class checks it first and silently drops the
     * message afterwards.
     */
    public GameMessageHandler mainHandler;
    /**
     * Also nulled in onDestroy; it carries the delayed game messages such as 32, 27, 29, 38 and
     * 39.
     */
    public Game3Handler timerHandler;
    public CardImageCache cardResources;
    public SeatLayout seatLayout;
    public BetState betState;
    public SettingDialog settingsDialog;
    public LeaveDialog exitDialog;
    /**
     * hands[0].handCards holds the local player's three CardInfo entries that showCardFlip and the
     * see-card button draw.
     */
    public TableState engine;
    /**
     * Robots removed in dispatch for having fewer coins than the current stake; a non-empty list
     * makes startRound show the UpgradeDialog instead of dealing.
     */
    public ArrayList leavingPlayers;
    /**
     * Cleared at the start of every round and in returnMain.
     */
    public boolean roundActive;
    public int[] allCoinLocation;
    public ImageView[] photos;
    public RelativeLayout[] cardLayouts;
    public TextView[] statusTexts;
    public SquareProgressView[] timers;
    /**
     * Screen positions of each seat photo, filled once in onWindowFocusChanged.
     */
    public int[][] photoLocations;
    public ImageView[][] cards;
    /**
     * Screen position of card j at seat i as {x, y}, filled once in onWindowFocusChanged.
     */
    public int[][][] cardLocations;
    public Button btnChaal;
    public ImageView btnSeeCard;
    public LinearLayout sideshowDialog;
    public RelativeLayout sideshowLayout;
    public TextView gameStartInfo;
    /**
     * While true, the settings button does nothing on click.
     */
    public boolean settingsLocked;
    public int[] chipLayoutLocation;
    public ImageView[] levelIcons;
    public RelativeLayout[] playerLayouts;
    public TextView[] nameTexts;
    public String[] robotDialogues;
    public int[][] requestCardLocations;
    /**
     * Receives defaultDelay in collectRoundBets.
     */
    public int savedDelay;
    public Button btnSideshow;
    public ImageView btnSet;
    public RelativeLayout chipLayout;
    public TextView winRateText;
    public ArrayList robots;
    public int[] dealerLocation;
    public ImageView[] dealerIcons;
    public TextView[] coinTexts;
    public String[] tutorialTitles;
    public int[][] targetCardLocations;
    public Button btnShow;
    public ImageView btnBack;
    public RelativeLayout rootLayout;
    /**
     * Snapshot of robots taken in onCreate before any re-sorting, handed to the UpgradeDialog
     * together with the kicked players.
     */
    public ArrayList robotsClone;
    public int[] selectLaiziLocation;
    public ImageView[] kingIcons;
    public String[] tutorialDescriptions;
    public int[][] resultCardLocations;
    /**
     * Half of chipLayoutWh's width, taken when locations are cached; halfHeight is the matching
     * half height.
     */
    public int halfWidth;
    public Button btnPack;
    public ImageView allCoinImage;
    public RelativeLayout screenCutLayout;
    public ImageView[] allCoinAnim;
    public int[][] playerLocations;
    public int halfHeight;
    public ImageView btnYes;
    public ImageView[] requestCardAnims;
    public int[][] coinLocations;
    public int dealerWidth;
    public ImageView btnNo;
    public ImageView[] targetCardAnims;
    public int[][] nameLocations;
    public int dealerHeight;
    public ImageView dealerButton;
    public ImageView[] requestCards;
    public int dealerCenterX;
    public ImageView animImage;
    public ImageView[] targetCards;
    public int dealerCenterY;
    public ImageView collectChipAnim;
    public ImageView[] resultCards;
    public ImageView dealerCardsView;
    public ImageView[] cardFilms;
    public ImageView lightning;
    public ImageView[] resultFilms;
    public ImageView fire1;
    public ImageView fire2;
    /**
     * Read from the intent with default 1; 6 selects the C card set in onCreate, and 7 or 8 make
     * the see-card button hand the reveal to mainHandler instead of drawing faces directly.
     */
    public int gameId;
    public ImageView selectLaiziAnim;
    public int pendingIndex;
    /**
     * Filled by findSelfIndex: the local player's position in the sorted robot ranking, or 4 on
     * the endless ground.
     */
    public int myIndex; // 自己的index
    public int playerLevel;
    /**
     * Starts as the dealer seat in onCreate and is replaced by the WildHandResolver result when
     * the local player accepts a sideshow.
     */
    public int winnerIndex;
    /**
     * Length of one turn countdown; resetTimers copies it into remainingTicks.
     */
    public int turnTicks = 10;
    // 单局游戏剩余计时
    public int remainingTicks = turnTicks;
    /**
     * Two-digit labels for the values 0 to 10, so index n gives the text for n.
     */
    public String[] secondLabels = {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10"};
    public Boolean dealDone = true;
    // 50 ms ticks of the running turn or sideshow countdown; 20 make one second.
    public int counter = 0;
    // Hands the local player lost in a row.
    public int lossStreak = 0;
    // Seat whose turn timer was armed last.
    public int lastIndex;
    public boolean gameStartRequested = false;
    // The local player, seat 0.
    public UserInfo myPlayer;
    /**
     * The activity's running pot: startRound sets it to one boot per occupied seat, chaal, double
     * and playOutRobots add their antes, and onDestroy pays any remainder to a robot on preset
     * grounds.
     */
    public long potAmount = 0L;
    /**
     * Default boot; initTableLimits replaces it before the first round.
     */
    public long bootAmount = 2L;
    // 桌子封顶
    public int tableMax = 20480;
    /**
     * Set the first time the stake reaches the player maximum on the local turn; nothing in this
     * class clears it, so the warning appears once per activity.
     */
    public boolean maxWarningShown = false;
    public int sdkVersion = 0;
    /**
     * Reset to 0 whenever the local player chaals or doubles.
     */
    public int chaalCount = 0;
    /**
     * 100 selects the endless ground; any other value is used both as an index into maxBets, bets,
     * playerMaxBets and entryFees and as the string key of the robot map.
     */
    public int groundId = 0;
    /**
     * Players seated at the last startRound, kept for the UpgradeDialog after kicks.
     */
    public ArrayList robotList = new ArrayList<>();
    public int roundCounter = 0;
    /**
     * True only the first time the table opens: onCreate reads the yindaochang preference with
     * default true and then stores false.
     */
    public boolean isGuideLevel = false;
    /**
     * Set when the local player loses an accepted sideshow and cleared again at the start of each
     * round.
     */
    public boolean lost = false;
    /**
     * Set in startRound when the UpgradeDialog is shown.
     */
    public boolean sideshowDialogShown = false;
    /**
     * Guards onWindowFocusChanged so screen positions are measured once.
     */
    public boolean locationsCached = false;
    /**
     * Cleared on pause, on the exit dialog, on a lost sideshow or failed stake check; onResume
     * calls resumeGame while it is false.
     */
    public boolean gameRunning = true;
    public int selectedIndex = -1;
    /**
     * Cleared by returnMain when the table is left.
     */
    public boolean activityAlive = true;

    /**
     * Sorts robots in place with GameUtils.sortRank and returns the position of the entry whose id
     * is 0, or 0 if none matches; on the endless ground it returns 4 and leaves robots untouched.
     * Because of the in-place sort, callers also reorder robots for any code that reads it later.
     */
    private int findSelfIndex() {
        if (groundId != 100) {
            GameUtils.sortRank(robots);
            for (int i = 0; i < robots.size(); i++) {
                if (((RobotInfo) robots.get(i)).getId() == 0) {
                    return i;
                }
            }
            return 0;
        }
        return 4;
    }

    /**
     * Returns the live activity, or null before onCreate and after onDestroy.
     */
    public static Game3Activity getInstance() {
        return instance;
    }

    /**
     * Writes the stored status label only for seats that are occupied and in game; other seats
     * keep their current text.
     */
    private void refreshActivePlayers() {
        for (int i = 0; i < appData.vector.size(); i++) {
            if (isPlayerActive(i)) {
                setStatusText(i, appData.vector.get(i).getPlayerStatus());
            }
        }
    }

    /**
     * 初始化界面View
     */
    private void initViews() {
        // onCreate sets appData and cardResources before calling this, and both are read below for
        // screen size and card backs.
        btnSeeCard = (ImageView) findViewById(R.id.btn_seecard);
        btnDouble = (Button) findViewById(R.id.btn_double);
        btnChaal = (Button) findViewById(R.id.btn_chaal);
        btnSideshow = (Button) findViewById(R.id.btn_sideshow);
        btnShow = (Button) findViewById(R.id.btn_show);
        btnPack = (Button) findViewById(R.id.btn_pack);
        rootLayout = (RelativeLayout) findViewById(R.id.gameactivity_rl);
        btnSeeCard.setOnClickListener(this);
        btnDouble.setOnClickListener(this);
        btnChaal.setOnClickListener(this);
        btnSideshow.setOnClickListener(this);
        btnShow.setOnClickListener(this);
        btnPack.setOnClickListener(this);
        selectLaiziAnim = (ImageView) findViewById(R.id.ani_selectlaizi);
        winRateText = (TextView) findViewById(R.id.winrate);

        btnSet = (ImageView) findViewById(R.id.btn_set);
        btnSet.setOnClickListener(this);

        btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);

        sideshowDialog = (LinearLayout) findViewById(R.id.sideshow_dialog);
        coinDownView = (CoinDownView) findViewById(R.id.coindown);

        // Every per-seat array built here has five entries indexed like appData.vector.
        dealerIcons = new ImageView[5];
        dealerIcons[0] = (ImageView) findViewById(R.id.isdealer0);
        dealerIcons[1] = (ImageView) findViewById(R.id.isdealer1);
        dealerIcons[2] = (ImageView) findViewById(R.id.isdealer2);
        dealerIcons[3] = (ImageView) findViewById(R.id.isdealer3);
        dealerIcons[4] = (ImageView) findViewById(R.id.isdealer4);

        kingIcons = new ImageView[5];
        kingIcons[0] = (ImageView) findViewById(R.id.isking0);
        kingIcons[1] = (ImageView) findViewById(R.id.isking1);
        kingIcons[2] = (ImageView) findViewById(R.id.isking2);
        kingIcons[3] = (ImageView) findViewById(R.id.isking3);
        kingIcons[4] = (ImageView) findViewById(R.id.isking4);

        playerLayouts = new RelativeLayout[5];
        playerLayouts[0] = (RelativeLayout) findViewById(R.id.linearlayout0);
        playerLayouts[1] = (RelativeLayout) findViewById(R.id.linearlayout1);
        playerLayouts[2] = (RelativeLayout) findViewById(R.id.linearlayout2);
        playerLayouts[3] = (RelativeLayout) findViewById(R.id.linearlayout3);
        playerLayouts[4] = (RelativeLayout) findViewById(R.id.linearlayout4);

        statusTexts = new TextView[5];
        nameTexts = new TextView[5];
        coinTexts = new TextView[5];
        photos = new ImageView[5];
        levelIcons = new ImageView[5];
        timers = new SquareProgressView[5];
        // Each seat layout contains children with the same ids, so the per-seat views are found
        // inside playerLayouts[i] rather than on the whole screen; every timer starts empty.
        for (int i = 0; i < 5; i++) {
            statusTexts[i] = (TextView) playerLayouts[i].findViewById(R.id.status);
            nameTexts[i] = (TextView) playerLayouts[i].findViewById(R.id.name);
            coinTexts[i] = (TextView) playerLayouts[i].findViewById(R.id.mycoin);
            photos[i] = (ImageView) playerLayouts[i].findViewById(R.id.photo);
            levelIcons[i] = (ImageView) playerLayouts[i].findViewById(R.id.level);
            timers[i] = (SquareProgressView) playerLayouts[i].findViewById(R.id.spv);
            timers[i].setProgress(0.0);
        }
        allCoinAnim = new ImageView[5];
        allCoinAnim[0] = (ImageView) findViewById(R.id.ani_chip0);
        allCoinAnim[1] = (ImageView) findViewById(R.id.ani_chip1);
        allCoinAnim[2] = (ImageView) findViewById(R.id.ani_chip2);
        allCoinAnim[3] = (ImageView) findViewById(R.id.ani_chip3);
        allCoinAnim[4] = (ImageView) findViewById(R.id.ani_chip4);
        // Seat 0's photo gets no click listener; only the four robot photos react to taps.
        for (int i = 1; i < 5; i++) {
            photos[i].setOnClickListener(this);
        }

        // 5个座位，每个座位3张牌
        cards = new ImageView[5][5];
        cards[0][0] = (ImageView) findViewById(R.id.card00);
        cards[0][1] = (ImageView) findViewById(R.id.card01);
        cards[0][2] = (ImageView) findViewById(R.id.card02);

        cards[1][0] = (ImageView) findViewById(R.id.card10);
        cards[1][1] = (ImageView) findViewById(R.id.card11);
        cards[1][2] = (ImageView) findViewById(R.id.card12);

        cards[2][0] = (ImageView) findViewById(R.id.card20);
        cards[2][1] = (ImageView) findViewById(R.id.card21);
        cards[2][2] = (ImageView) findViewById(R.id.card22);

        cards[3][0] = (ImageView) findViewById(R.id.card30);
        cards[3][1] = (ImageView) findViewById(R.id.card31);
        cards[3][2] = (ImageView) findViewById(R.id.card32);

        cards[4][0] = (ImageView) findViewById(R.id.card40);
        cards[4][1] = (ImageView) findViewById(R.id.card41);
        cards[4][2] = (ImageView) findViewById(R.id.card42);

        // Overlays on the local player's three cards; packing hides all of them.
        cardFilms = new ImageView[3];
        cardFilms[0] = (ImageView) findViewById(R.id.card_film0);
        cardFilms[1] = (ImageView) findViewById(R.id.card_film1);
        cardFilms[2] = (ImageView) findViewById(R.id.card_film2);

        resultFilms = new ImageView[3];
        resultFilms[0] = (ImageView) findViewById(R.id.result_film0);
        resultFilms[1] = (ImageView) findViewById(R.id.result_film1);
        resultFilms[2] = (ImageView) findViewById(R.id.result_film2);

        cardLayouts = new RelativeLayout[5];
        cardLayouts[0] = (RelativeLayout) findViewById(R.id.card_rl_0);
        cardLayouts[1] = (RelativeLayout) findViewById(R.id.card_rl_1);
        cardLayouts[2] = (RelativeLayout) findViewById(R.id.card_rl_2);
        cardLayouts[3] = (RelativeLayout) findViewById(R.id.card_rl_3);
        cardLayouts[4] = (RelativeLayout) findViewById(R.id.card_rl_4);

        requestCardAnims = new ImageView[3];
        requestCardAnims[0] = (ImageView) findViewById(R.id.ani_requestcard0);
        requestCardAnims[1] = (ImageView) findViewById(R.id.ani_requestcard1);
        requestCardAnims[2] = (ImageView) findViewById(R.id.ani_requestcard2);

        targetCardAnims = new ImageView[3];
        targetCardAnims[0] = (ImageView) findViewById(R.id.ani_targetcard0);
        targetCardAnims[1] = (ImageView) findViewById(R.id.ani_targetcard1);
        targetCardAnims[2] = (ImageView) findViewById(R.id.ani_targetcard2);

        resultCards = new ImageView[3];
        resultCards[0] = (ImageView) findViewById(R.id.resultcard0);
        resultCards[0].setImageBitmap(cardResources.cardBack);

        resultCards[1] = (ImageView) findViewById(R.id.resultcard1);
        resultCards[1].setImageBitmap(cardResources.cardBack);

        resultCards[2] = (ImageView) findViewById(R.id.resultcard2);
        resultCards[2].setImageBitmap(cardResources.cardBack);

        requestCards = new ImageView[3];
        requestCards[0] = (ImageView) findViewById(R.id.requestcard0);
        requestCards[1] = (ImageView) findViewById(R.id.requestcard1);
        requestCards[2] = (ImageView) findViewById(R.id.requestcard2);

        targetCards = new ImageView[3];
        targetCards[0] = (ImageView) findViewById(R.id.targetcard0);
        targetCards[1] = (ImageView) findViewById(R.id.targetcard1);
        targetCards[2] = (ImageView) findViewById(R.id.targetcard2);

        progressBar = (MyProgressBar) findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);

        chipLayoutWh = (RelativeLayout) findViewById(R.id.chiplayout_wh);

        for (int i = 0; i < 3; i++) {
            requestCards[i].setImageBitmap(cardResources.cardBack);
            targetCards[i].setImageBitmap(cardResources.cardBack);
        }
        requestCardLocations = new int[3][2];
        targetCardLocations = new int[3][2];
        resultCardLocations = new int[3][2];
        selectLaiziLocation = new int[2];
        sideshowLayout = (RelativeLayout) findViewById(R.id.sideshow_rl);
        chipLayout = (RelativeLayout) findViewById(R.id.chiplayout);

        // withdrawCard(0) also hides btnSeeCard, so this loop has to run after btnSeeCard is
        // looked up above.
        for (int i = 0; i < 5; i++) {
            withdrawCard(i);
        }
        // Allocated empty here; onWindowFocusChanged fills them once the views are laid out.
        cardLocations = new int[5][3][2];
        photoLocations = new int[5][2];
        allCoinLocation = new int[2];
        coinLocations = new int[5][2];

        buttonLayout = (LinearLayout) findViewById(R.id.btn_layout);
        allCoinImage = (ImageView) findViewById(R.id.allcoin);
        totalText = (TextView) findViewById(R.id.ani_total);
        sealImage = (ImageView) findViewById(R.id.seal);
        btnYes = (ImageView) findViewById(R.id.btn_yes);
        btnNo = (ImageView) findViewById(R.id.btn_no);

        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);

        dealerButton = (ImageView) findViewById(R.id.dealer);
        dealerButton.setOnClickListener(this);
        // On screens wider or taller than 1800 px the dealer button is re-anchored to the top
        // center with a 15 dp top margin instead of its layout position.
        if (appData.getView_width() > 1800 || appData.getView_height() > 1800) {
            RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lparams.setMargins(0, GameUtils.dpToPx(this, 15.0F), 0, 0);
            lparams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            dealerButton.setLayoutParams(lparams);
        }

        lightning = (ImageView) findViewById(R.id.lightning);
        lightning.setBackgroundDrawable(CardImageCache.getInstance().lightning);
        fire1 = (ImageView) findViewById(R.id.ani_fire1);
        fire2 = (ImageView) findViewById(R.id.ani_fire2);

        dealerLocation = new int[2];

        animImage = (ImageView) findViewById(R.id.ani_imgview);
        collectChipAnim = (ImageView) findViewById(R.id.ani_collectchip);
        dealerCardsView = (ImageView) findViewById(R.id.dealer_cards);
        dealerCardsView.setImageBitmap(cardResources.fannedCardBack);
        gameStartInfo = (TextView) findViewById(R.id.gamestartinfo);
        // 右边bg左右翻转
        ImageView backgroundRight = (ImageView) findViewById(R.id.background_right);
        // postScale(-1, 1) mirrors the bitmap horizontally and createBitmap applies that matrix,
        // so the right background is the left game_bg seen in a mirror.
        Bitmap b = BitmapUtils.loadBitmap(this, R.drawable.game_bg);
        int w = b.getWidth();
        int h = b.getHeight();
        Matrix m = new Matrix();
        // 镜像水平翻转
        m.postScale(-1.0F, 1.0F);
        Bitmap flipped = Bitmap.createBitmap(b, 0, 0, w, h, m, true);
        backgroundRight.setBackgroundDrawable(new BitmapDrawable(getResources(), flipped));
    }

    /**
     * Seats in game are redrawn with their stored status, occupied seats out of game with status
     * 5, and empty seats only get label 6; computePack is cleared on every occupied seat.
     * changeCardStatus then shows or hides each seat's cards and clears its seen flag, so this
     * also resets who has looked at their cards.
     */
    private void updatePlayerStates() {
        for (int i = 0; i < appData.vector.size(); i++) {
            if (appData.vector.get(i) != null && appData.vector.get(i).isIngame()) {
                refreshPlayer(i, appData.vector.get(i).getPlayerStatus());
                appData.vector.get(i).setComputePack(false);
            } else if (appData.vector.get(i) != null && !appData.vector.get(i).isIngame()) {
                refreshPlayer(i, 5);
                appData.vector.get(i).setComputePack(false);
            } else if (appData.vector.get(i) == null) {
                setStatusText(i, 6);
            }
            changeCardStatus(i);
        }
    }

    /**
     * Sets tableMax, boot, player and blind maxima and the six chip values, writing each into the
     * current ground info. myIndex is computed first, which also re-sorts robots on preset
     * grounds.
     */
    private void initTableLimits() {
        int i = 0;
        myIndex = findSelfIndex();
        if (groundId != 100) {
            // Preset grounds take their limits from maxBets, bets and playerMaxBets indexed by groundId,
            // so groundId must be a valid index there. Blind max is always half the player max.
            tableMax = maxBets[groundId];
            appData.getCurGroundInfo().setTablemax(tableMax);
            bootAmount = bets[groundId];
            appData.getCurGroundInfo().setBootamount(bootAmount);
            int areaMax = playerMaxBets[groundId];
            appData.getCurGroundInfo().setPlayermax(areaMax);
            appData.getCurGroundInfo().setBlindmax(areaMax / 2);
            int[] multiples = {1, 10, 100, 500, 1000, 2000}; // 筹码基数
            // multiples has six entries, so com.alpha.async.GameConfig.chipValues must not be longer than six.
            for (; i < com.alpha.async.GameConfig.chipValues.length; i++) {
                com.alpha.async.GameConfig.chipValues[i] = bootAmount * multiples[i];
            }
        } else {
            PlayerDatabase.getInstance().getGroundId();
            // Endless example: 1,000,000 robot coins give tableMax 200000, boot 781 after integer
            // division by 256, player max 12500 and blind max 6250. Coins above 10,240,000 hit the
            // 2,048,000 cap, giving boot 8000 and player max 128000.
            tableMax = (int) (PlayerDatabase.getInstance().getRobotCoin() / 5L);
            if (tableMax > 2048000) {
                tableMax = 2048000;
            }
            appData.getCurGroundInfo().setTablemax(tableMax);
            bootAmount = tableMax / 256;
            appData.getCurGroundInfo().setBootamount(bootAmount);
            int areaMax = tableMax / 16;
            appData.getCurGroundInfo().setPlayermax(areaMax);
            appData.getCurGroundInfo().setBlindmax(areaMax / 2);
            int[] multiples = {1, 10, 100, 500, 1000, 2000}; // 筹码基数
            for (; i < com.alpha.async.GameConfig.chipValues.length; i++) {
                // With boot 781 the chip values become 781, 7810, 78100, 390500, 781000 and
                // 1562000.
                com.alpha.async.GameConfig.chipValues[i] = bootAmount * multiples[i];
            }
        }
        // The level is cached here so startRound can detect a level-up by comparing against the
        // database.
        playerLevel = PlayerDatabase.getInstance().getLevel();
        StatsManager.setPlayerLevel(playerLevel);
    }

    /**
     * Builds the overlay only while screenCutLayout is null; it is called from onCreate and again
     * on every focus change. screenCutLayout is assigned first, so a failure later in the block is
     * printed and not retried on later calls.
     */
    private void initScreenCutButton() {
        if (screenCutLayout == null) {
            try {
                screenCutLayout = new RelativeLayout(this);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                screenCutLayout.setLayoutParams(layoutParams);

                screenCutButton = new ImageButton(this);
                screenCutButton.setImageResource(R.drawable.screencut);
                screenCutButton.setBackgroundResource(R.color.transparent);
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                screenCutLayout.addView(screenCutButton);

                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.type = 3;
                params.flags = 1000;
                windowManager = getWindowManager();
                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                params.format = PixelFormat.TRANSLUCENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                // The layout is added straight to the window manager, above the activity content,
                // anchored bottom-left.
                windowManager.addView(screenCutLayout, params);

                screenCutButton.setOnClickListener(new ClickableLockListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 返回该座位第一张未显示的牌的位置，3张都显示时返回-1
     */
    public final int findHiddenCardIndex(int index) {
        // INVISIBLE and GONE both count as hidden. Example: card 0 visible and card 1 invisible
        // gives 1; all three visible gives -1.
        return cards[index][0].getVisibility() == View.VISIBLE
                ? cards[index][1].getVisibility() != View.VISIBLE ? 1
                : cards[index][2].getVisibility() != View.VISIBLE ? 2 : -1
                : 0;
    }

    /**
     * 开始游戏
     */
    public final void startRound() {
        // Preset grounds pass three gates in order before dealing: pending kicked robots open the
        // UpgradeDialog, a level-up opens the LevelUpDialog, and a cleared ground opens the
        // TongguanDialog. Each gate returns without dealing. The endless ground skips straight to
        // the muscle check.
        int i = 0;
        lost = false;
        Logger.error("", "gameId\u662f" + gameId);
        if (groundId != 100) {
            if (leavingPlayers.size() > 0) {
                sideshowDialogShown = true;
                UpgradeDialog hd = new UpgradeDialog(this, leavingPlayers, robotsClone, robotList, groundId);
                hd.setCanceledOnTouchOutside(true);
                hd.show();
                // Recomputing myIndex re-sorts robots after the kicks, and the ranking read just
                // below assumes at least five entries.
                myIndex = findSelfIndex();
                Logger.error("",
                        "\u6b64\u65f6\u7684\u6700\u540e\u4e00\u540d\u662f" + ((RobotInfo) robots.get(4)).getName());
                return;
            }
            // 升级了
            if (this.playerLevel < PlayerDatabase.getInstance().getLevel()) {
                new LevelUpDialog(this).show();
                GameHallActivity.getInstance();
                Analytics.hpAddAction(this, "LevelUp", GameHallActivity.maxMuscle);
                GameHallActivity.getInstance().restoreMuscle();
                this.playerLevel = PlayerDatabase.getInstance().getLevel();
                appData.vector.get(0).setLevel(this.playerLevel);
                changeLevel(0);
                return;
            }
            GameUtils.sortRank(robots);
            // 如果是通关了
            if (((RobotInfo) robots.get(0)).getId() == 0 && ((RobotInfo) robots.get(1)).getKick() == 1) {
                gameRunning = false;
                String nextGround = new StringBuilder(String.valueOf(groundId + 1)).toString();
                // Coins are carried forward only when the robot map has an entry keyed by the next
                // ground number, and they are stored both in the database and in the
                // lastcheckpointcoin preference.
                if (com.talritia.ggg.data.GameConfig.getInstance().getRobots().containsKey(nextGround)) {
                    // 根据玩家最终金额更新下一关的金额
                    long coin = ((UserInfo) com.talritia.ggg.data.GameConfig.getInstance().vector.get(0)).getCoin();
                    Logger.error("\u901a\u5173\u628a\u94b1\u5e26\u5230\u4e0b\u4e00\u5173",
                            "\u7b2c" + groundId + "\u5173\u901a\u5173\uff0c\u628a" + coin
                                    + "\u91d1\u5e01\u5e26\u5230\u7b2c" + nextGround + "\u5173");
                    PlayerDatabase.getInstance().updateGroundRobotCoin(coin, groundId + 1);
                    GGGApplication.prefs.edit().putLong("lastcheckpointcoin", coin).commit();
                }
                new TongguanDialog(this, groundId).show();
                return;
            }
        }
        // A missing GameHallActivity lets the round start. Otherwise the hall's consumeMuscle()
        // decides, and a false result shows the no-muscle dialog instead.
        if (GameHallActivity.getInstance() == null || GameHallActivity.getInstance().consumeMuscle()) {
            roundActive = false;
            // The stake restarts at twice the boot, and startindex -1 means no seat holds the
            // turn, so resetTimers shows no timer until a seat is chosen.
            betState.setNowante(appData.getCurGroundInfo().getBootAmount() * 2L);
            betState.setStartindex(-1);
            if (mainHandler != null) {
                // Drops turn and sideshow ticks still queued from the previous hand.
                mainHandler.removeMessages(12);
                mainHandler.removeMessages(16);
            }
            refreshActivePlayers();
            // Runs before the seats are marked in game below, so it draws each seat from the
            // previous hand's state and clears every seen flag.
            updatePlayerStates();
            int activeCount = 0;
            // Counts occupied seats before they are marked in game below. The pot starts at one
            // boot per occupied seat; boot 2 with four seats filled gives pot 8.
            // robotList keeps this hand's players for the UpgradeDialog after kicks.
            robotList.clear();
            for (int m = 0; m < 5; m++) {
                activeCount = appData.vector.get(m) != null ? activeCount + 1 : activeCount;
                if (appData.vector.get(m) != null) {
                    robotList.add(appData.vector.get(m));
                }
            }
            // Play counters are incremented once per dealt round, after the muscle check has
            // passed.
            RoundDealer.onRoundStart();
            PlayerDatabase.getInstance().incrementPlay();
            PlayerDatabase.getInstance().incrementEndlessPlayed();
            if (groundId != 100) {
                Analytics.goonTimesAction(this);
            }
            if (groundId == 100 && !isGuideLevel) {
                Analytics.endlessCountAction(this, PlayerDatabase.getInstance().getEndlessPlayed());
            }
            for (; i < 5; i++) {
                if (appData.vector != null && appData.vector.get(i) != null) {
                    appData.vector.get(i).setIngame(true);
                }
                withdrawCard(i);
            }
            // 每人一个底注
            potAmount = bootAmount * activeCount;
            gameRunning = true;
            // gameRunning is set before the deal is handed to mainHandler as message 6 with arg1 5
            // and the pot, cast to int, in arg2, 500 ms later.
            sendDelayedMessage(6, null, 5, (int) potAmount, 500);
            return;
        }
        // Without muscle the round is not dealt; the alert's button leads back through
        // ReturnToMainClickListener.
        Analytics.noMuscleAction(this);
        CommonAlertDialog.show(getResources().getString(R.string.havenomuscle), 0, 0, R.drawable.yes, null, null,
                new ReturnToMainClickListener(this));
    }

    /**
     * Redraws every part of one seat; status is passed in because callers use 5 for out of game
     * and 6 for an empty or leaving seat.
     */
    public final void refreshPlayer(int i, int status) {
        changeIsdealer(i);
        changeIsking(i);
        setStatusText(i, status);
        changeName(i);
        changePhoto(i);
        changeCoin(i);
        changeAlpha(i);
        changeLevel(i);
    }

    /**
     * 发送message
     *
     * @param what   message what
     * @param obj    消息内容
     * @param arg1   arg1
     * @param arg2   arg2
     * @param delay  延迟时间，毫秒
     */
    public final void sendDelayedMessage(int what, Object obj, int arg1, int arg2, int delay) {
        // A new Message is built per call, and nothing is sent once mainHandler is null. While
        // seat 0's status is 3 every message is sent after 10 ms whatever delay is asked, so a 500
        // ms request becomes 10 ms.
        Message msg = new Message();
        msg.obj = obj;
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        if (mainHandler != null) {
            if (appData.vector.get(0) != null && appData.vector.get(0).getPlayerStatus() == 3) {
                mainHandler.sendMessageDelayed(msg, 10L);
            } else {
                mainHandler.sendMessageDelayed(msg, delay);
            }
        }
    }

    /**
     * Called with index 0 when the turn reaches the local player, which lays out the action
     * buttons, and with index 4 from onClick after the player acts, which hides them. A full
     * progress bar only hides the buttons and skips everything else.
     */
    public final void updateRoundState(int index, boolean isTimeOut) {
        if (progressBar.getProgress() == 100) {
            buttonLayout.setVisibility(View.INVISIBLE);
        } else {
            // On grounds 0 and 1, a player who cannot meet the stake is topped up by
            // entryFees[groundId] and saved. This happens before the timeout check below.
            if (groundId < 2 && appData.vector.get(0).getCoin() < betState.getNowante()) {
                appData.vector.get(0)
                        .setCoin(appData.vector.get(0).getCoin() + entryFees[groundId]);
                PlayerDatabase.getInstance().updateRobotCoin(0, appData.vector.get(0).getCoin(), groundId);
                ToastUtil.showShortToast(this,
                        String.format(getString(R.string.offlineaddcoin), Long.valueOf(entryFees[groundId])));
            }
            Logger.error("\u5f53\u524d\u662f\u7b2c" + betState.getRound() + "\u8f6e",
                    "\u5f53\u524d\u662f\u7b2c" + betState.getRound() + "\u8f6e");
            // The run stops only on a timeout on the local turn while coins are below the stake or
            // the boot, and only if GameHallActivity.checkChipEnough agrees; that call is reached
            // only when the earlier conditions hold, and it needs the hall instance to exist.
            if (isTimeOut && (appData.vector.get(0).getCoin() < betState.getNowante()
                    || appData.vector.get(0).getCoin() < bootAmount) && index == 0
                    && GameHallActivity.getInstance().checkChipEnough(this)) {
                gameRunning = false;
            } else {
                if (index == 0) {
                    if (betState.getRound() > 0) {
                        for (int i = 0; i < 5; i++) {
                            isPlayerActive(i);
                        }
                        // Sideshow needs isCardSeen() true both for us and for the previous
                        // occupied seat, and is never offered in round 0.
                        if (appData.vector.get(0).isCardSeen()
                                && appData.vector.get(GameUtils.findPrevOccupiedSeat(0)).isCardSeen()) {
                            btnSideshow.setVisibility(View.VISIBLE);
                        } else {
                            btnSideshow.setVisibility(View.GONE);
                        }
                    } else {
                        btnSideshow.setVisibility(View.GONE);
                    }
                    // Once the stake reaches the player maximum, double is hidden and the warning
                    // is sent at most once.
                    if (betState.getNowante() >= appData.getCurGroundInfo().getPlayerMax()) {
                        if (!maxWarningShown) {
                            sendDelayedMessage(10, getString(R.string.player_max), 0, 0, 0);
                            maxWarningShown = true;
                        }
                        btnDouble.setVisibility(View.GONE);
                    } else if (appData.vector.get(0).isCardSeen()
                            && appData.vector.get(0).getCoin() < betState.getNowante()
                            || !appData.vector.get(0).isCardSeen()
                            && appData.vector.get(0).getCoin() < betState.getNowante() / 2L) {
                        btnDouble.setVisibility(View.GONE);
                        btnChaal.setVisibility(View.GONE);
                    } else {
                        btnDouble.setVisibility(View.VISIBLE);
                    }
                    int activeCount = 0;
                    for (int i = 0; i < 5; i++) {
                        if (isPlayerActive(i)) {
                            activeCount++;
                        }
                    }
                    // 只剩2个人时用show代替比牌
                    if (activeCount == 2 && btnSideshow.getVisibility() == View.VISIBLE) {
                        // Example: two seats active and sideshow offered in round 1 swaps it for
                        // show; with three seats show stays hidden.
                        btnSideshow.setVisibility(View.GONE);
                        btnShow.setVisibility(View.VISIBLE);
                    } else {
                        btnShow.setVisibility(View.GONE);
                    }
                    buttonLayout.setVisibility(View.VISIBLE);
                    // Vibration defaults to on when the preference is missing and lasts 300 ms.
                    if (GGGApplication.prefs.getBoolean("vibrate", true)) {
                        vibrator.vibrate(300L);
                    }
                    // Guide hints depend on the round: round 1 points at see card, or at chaal
                    // once cards are seen, round 2 at double and round 3 at sideshow, each only
                    // when that button is visible.
                    if (isGuideLevel) {
                        if (betState.getRound() == 1) {
                            if (!appData.vector.get(0).isCardSeen()) {
                                showTip((View) btnSeeCard, 0);
                                return;
                            }
                            showTip(btnChaal, 2);
                            return;
                        }
                        if (betState.getRound() == 2 && btnDouble.getVisibility() == View.VISIBLE) {
                            showTip(btnDouble, 1);
                            return;
                        }
                        if (betState.getRound() == 3 && btnSideshow.getVisibility() == View.VISIBLE) {
                            showTip(btnSideshow, 4);
                            return;
                        }
                    }
                    return;
                }
                if (index == 4) {
                    if (mainHandler != null) {
                        mainHandler.removeMessages(12);
                    }
                    buttonLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 显示指引提示
     */
    public final void showTip(View view, int index) {
        // index selects both the title and the description from the tutorial arrays. tipsView is
        // replaced on each call without dismissing the previous one here; the click listener
        // receives the target and title.
        String title = tutorialTitles[index];
        String description = tutorialDescriptions[index];
        tipsView = new ShowTipsViewBuilder(this).withDefaultDelay().withDefaultTitleColor()
                .withDefaultDescriptionColor().withDefaultBackground().build();
        tipsView.setTarget(view);
        tipsView.setTitle(title);
        tipsView.setDescription(description);
        tipsView.show(this);
        tipsView.setOnClickListener(new DismissHintClickListener(this, view, title));
    }

    /**
     * 翻牌动画
     */
    public final void showCardFlip(ImageView view, int cardsPosition) {
        // A laizi card first shows its old face and fades out over 750 ms, then CardFadeInListener
        // takes over. Other cards show their face at once.
        if (((CardInfo) engine.hands[0].handCards.get(cardsPosition)).isLaizi()) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
            alphaAnimation.setDuration(750L);
            view.setImageBitmap(cardResources.deckCards[((CardInfo) engine.hands[0].handCards.get(cardsPosition))
                    .getOldId().intValue()]);
            view.startAnimation(alphaAnimation);
            // The listener is attached after the animation starts; CardFadeInListener receives the
            // view and card position to continue the flip.
            alphaAnimation.setAnimationListener(new CardFadeInListener(this, view, cardsPosition));
        } else {
            view.setImageBitmap(cardResources.deckCards[((CardInfo) engine.hands[0].handCards.get(cardsPosition))
                    .getId().intValue()]);
        }
    }

    /**
     * True only for an occupied seat still in the current hand; most seat loops use it to skip
     * empty and packed seats.
     */
    public final boolean isPlayerActive(int index) {
        return appData.vector.get(index) != null && appData.vector.get(index).isIngame();
    }

    /**
     * Does nothing unless the sideshow overlay is visible. Request and target cards become GONE
     * while result cards and films only become INVISIBLE, so the latter keep their layout space.
     */
    public final void hideSideshowLayout() {
        if (sideshowLayout.getVisibility() == View.VISIBLE) {
            sideshowLayout.setVisibility(View.INVISIBLE);
            fire1.setVisibility(View.INVISIBLE);
            fire2.setVisibility(View.INVISIBLE);
            sealImage.setVisibility(View.INVISIBLE);
            for (int i = 0; i < 3; i++) {
                requestCardAnims[i].setVisibility(View.GONE);
                targetCardAnims[i].setVisibility(View.GONE);
                requestCards[i].setVisibility(View.GONE);
                targetCards[i].setVisibility(View.GONE);
                resultCards[i].setVisibility(View.INVISIBLE);
                resultFilms[i].setVisibility(View.INVISIBLE);
            }
            return;
        }
    }

    /**
     * status indexes actionLabels directly, but an empty seat always gets label 6 whatever status
     * is passed.
     */
    public final void setStatusText(int index, int status) {
        if (appData.vector.get(index) != null) {
            statusTexts[index].setText(com.alpha.async.GameConfig.actionLabels[status]);
        } else {
            statusTexts[index].setText(com.alpha.async.GameConfig.actionLabels[6]);
        }
    }

    /**
     * Null-safe form of the occupied-seat check, used in onDestroy where appData or its vector may
     * be missing.
     */
    public final boolean hasPlayer(int index) {
        return appData != null && appData.vector != null && appData.vector.get(index) != null;
    }

    /**
     * 重置计时器
     */
    public final void resetTimers() {
        // Cancels pending turn (12) and sideshow (16) ticks before restarting the countdown from
        // turnTicks.
        if (mainHandler != null) {
            mainHandler.removeMessages(12);
            mainHandler.removeMessages(16);
        }
        remainingTicks = turnTicks;
        for (int i = 0; i < 5; i++) {
            // Only the seat at startindex gets a fresh timer. Preset grounds hide seat 0's timer,
            // the endless guide level leaves seat 0's timer as it was, and the normal endless
            // ground shows it. With startindex -1 every timer is hidden.
            if (appData.vector.get(i) != null && i == betState.getStartindex()) {
                if (groundId != 100) {
                    if (i != 0) {
                        timers[i].setVisibility(View.VISIBLE);
                        timers[i].setProgress(0.0);
                    } else {
                        timers[i].setVisibility(View.INVISIBLE);
                        timers[i].setProgress(0.0);
                    }
                } else if (isGuideLevel) {
                    if (i != 0) {
                        timers[i].setVisibility(View.VISIBLE);
                        timers[i].setProgress(0.0);
                    }
                } else {
                    timers[i].setVisibility(View.VISIBLE);
                    timers[i].setProgress(0.0);
                }
            } else {
                timers[i].setVisibility(View.INVISIBLE);
            }
        }
        if (mainHandler != null) {
            // The first tick arrives after 50 ms; the counter field counts these ticks.
            mainHandler.sendEmptyMessageDelayed(12, 50L);
        }
    }

    /**
     * In-game seats are drawn normal, out-of-game seats dimmed in gray, and the name and status
     * text are rewritten for any occupied seat.
     */
    public void changeAlpha(int i) {
        // 在局内
        if (appData.vector.get(i) != null && appData.vector.get(i).isIngame()) {
            photos[i].getDrawable().clearColorFilter();
            nameTexts[i].setTextColor(getResources().getColor(R.color.white));
            statusTexts[i].setTextColor(getResources().getColor(R.color.white));
        }
        // 不在局内，头像置灰
        else if (appData.vector.get(i) != null && !appData.vector.get(i).isIngame()) {
            // mutate() gives this drawable its own state, so the color filter does not spread to
            // other views that share the same image.
            Drawable drawable = photos[i].getDrawable().mutate();
            drawable.setColorFilter(-7829368, PorterDuff.Mode.MULTIPLY);
            photos[i].setImageDrawable(drawable);
            nameTexts[i].setTextColor(getResources().getColor(R.color.gray));
            statusTexts[i].setTextColor(getResources().getColor(R.color.gray));
        }
        // 无人
        else if (appData.vector.get(i) == null) {
            nameTexts[i].setTextColor(getResources().getColor(R.color.white));
            statusTexts[i].setTextColor(getResources().getColor(R.color.white));
        }
        if (appData.vector.get(i) != null) {
            nameTexts[i].setText(appData.vector.get(i).getName());
            statusTexts[i].setText(com.alpha.async.GameConfig.actionLabels[appData.vector.get(i).getPlayerStatus()]);
        }
    }

    /**
     * Because it also clears the seen flag of every occupied seat, it belongs at the start of a
     * hand.
     */
    public void changeCardStatus(int i) {
        if (isPlayerActive(i)) {
            for (int j = 0; j < 3; j++) {
                cards[i][j].setVisibility(View.VISIBLE);
            }
        } else {
            for (int j = 0; j < 3; j++) {
                cards[i][j].setVisibility(View.INVISIBLE);
            }
        }
        if (appData.vector != null && appData.vector.get(i) != null) {
            appData.vector.get(i).setCardseen(false);
        }
    }

    /**
     * Sets the chaal and double labels for seat i from the stake and clamps the stake against the
     * player maximum. Sideshow is hidden when the pot plus one chaal would reach tableMax.
     */
    public void changeChaalButton(int i) {
        if (appData.vector.get(i).isCardSeen()) {
            // Seen example: player max 1000 and stake 600 gives 1200 ≥ 1000, so the stake drops to
            // 500 and the labels read 500 and 1000.
            if (betState.getNowante() * 2L >= appData.getCurGroundInfo().getPlayerMax()) {
                betState.setNowante(appData.getCurGroundInfo().getPlayerMax() / 2);
            }
            btnChaal.setText("Coin: " + String.valueOf(betState.getNowante()));
            btnDouble.setText("Coin: " + String.valueOf(betState.getNowante() * 2L));
            if (potAmount + betState.getNowante() >= tableMax) {
                btnSideshow.setVisibility(View.GONE);
            }
        } else {
            // Blind case: any stake at or above the player max ends up at half of it after both
            // checks. Example: max 1000, stake 1200 becomes 1000 and then 500, so the labels read
            // 250 and 500.
            if (betState.getNowante() >= appData.getCurGroundInfo().getPlayerMax()) {
                betState.setNowante(appData.getCurGroundInfo().getPlayerMax());
            }
            if (betState.getNowante() >= appData.getCurGroundInfo().getPlayerMax()) {
                betState.setNowante(appData.getCurGroundInfo().getPlayerMax() / 2);
            }
            btnChaal.setText("Coin: " + String.valueOf(betState.getNowante() / 2L));
            btnDouble.setText("Coin: " + String.valueOf(betState.getNowante()));
            if (potAmount + betState.getNowante() / 2L >= tableMax) {
                btnSideshow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Besides drawing the label this saves coins: preset grounds store every occupied seat under
     * groundId, the endless ground stores only seat 0 under the database's ground id, and an empty
     * seat gets an empty label.
     */
    public void changeCoin(int i) {
        if (appData.vector.get(i) != null) {
            String str = GameUtils.formatCoinAmount(appData.vector.get(i).getCoin());
            coinTexts[i].setText(str);
            if (groundId != 100) {
                PlayerDatabase.getInstance().updateRobotCoin(i, appData.vector.get(i).getCoin(), groundId);
            } else if (groundId == 100 && i == 0) {
                // 无限场只保存自己的金额
                int tempGround = PlayerDatabase.getInstance().getGroundId();
                Logger.error("\u65e0\u9650\u573achangeCoin", "groundId:" + tempGround);
                PlayerDatabase.getInstance().updateRobotCoin(i, appData.vector.get(i).getCoin(), tempGround);
            }
        } else {
            coinTexts[i].setText("");
        }
    }

    /**
     * Shows the dealer badge only for an occupied seat whose player is dealer.
     */
    public void changeIsdealer(int i) {
        if (appData.vector.get(i) != null && appData.vector.get(i).isDealer()) {
            dealerIcons[i].setVisibility(View.VISIBLE);
        } else {
            dealerIcons[i].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the king badge only for an occupied seat whose player is king.
     */
    public void changeIsking(int i) {
        if (appData.vector.get(i) != null && appData.vector.get(i).isKing()) {
            kingIcons[i].setVisibility(View.VISIBLE);
        } else {
            kingIcons[i].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Empty seats get a hidden badge with its bitmap cleared.
     */
    public void changeLevel(int i) {
        if (appData != null && appData.vector.get(i) != null) {
            levelIcons[i].setVisibility(View.VISIBLE);
            // The level is used directly as an index into levelBitmaps.
            levelIcons[i].setImageBitmap(cardResources.levelBitmaps[appData.vector.get(i).getLevel()]);
        } else {
            levelIcons[i].setVisibility(View.INVISIBLE);
            levelIcons[i].setImageBitmap(null);
        }
    }

    /**
     * Empty seats get an empty name.
     */
    public void changeName(int i) {
        if (appData.vector.get(i) != null) {
            nameTexts[i].setText(appData.vector.get(i).getName());
        } else {
            nameTexts[i].setText("");
        }
    }

    /**
     * Drawables are unbound first. Players with usertype 1 get the placeholder photo, seat 0 uses
     * the hall's head bitmap when one exists, and everyone else gets cardFaceIds indexed by their
     * image number. Exceptions, such as a missing hall instance for seat 0, are printed and leave
     * the photo unbound.
     */
    public void changePhoto(int i) {
        GameUtils.unbindDrawables(photos[i]);
        try {
            if (appData.vector.get(i) != null) {
                if (appData.vector.get(i).getUsertype() == 1) {
                    photos[i].setImageResource(R.drawable.desktop_photo_bg);
                } else if (i == 0 && GameHallActivity.getInstance().headBitmap != null) {
                    photos[i].setImageBitmap(GameHallActivity.getInstance().headBitmap);
                } else {
                    int resourceId = com.alpha.util.GameConfig.cardFaceIds[appData.vector.get(i).getImage()];
                    photos[i].setImageResource(resourceId);
                }
            } else {
                photos[i].setImageResource(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 比牌请求的计时
     */
    public final void collectRoundBets() {
        // Cancels pending turn (12) and sideshow (16) ticks before restarting.
        if (mainHandler != null) {
            mainHandler.removeMessages(12);
            mainHandler.removeMessages(16);
        }
        savedDelay = defaultDelay;
        // Every timer is hidden during the sideshow countdown, and the seat at startindex also
        // gets its progress reset.
        for (int i = 0; i < 5; i++) {
            if (appData.vector.get(i) != null && i == betState.getStartindex()) {
                timers[i].setVisibility(View.INVISIBLE);
                timers[i].setProgress(0.0);
            } else {
                timers[i].setVisibility(View.INVISIBLE);
            }
        }
        if (mainHandler != null) {
            // The sideshow countdown starts with message 16 after 50 ms.
            mainHandler.sendEmptyMessageDelayed(16, 50L);
        }
    }

    /**
     * Handles only CUSTOM requests and runs each cmd check as its own if. Seats are found from pid
     * values with GameUtils.seatDistance against m_pid, which onCreate sets to 1, so the local
     * player is pid 1. Most branches turn the event into a numbered mainHandler message.
     */
    public void dispatch(Request request) {
        if (request.type.equalsIgnoreCase(GameEventType.CUSTOM)) {
            HashMap map = (HashMap) request.getArguments();
            RequestParams params = (RequestParamsImpl) map.get("params");
            String cmd = (String) map.get("cmd");
            Logger.error("\u81ea\u5b9a\u4e49\u4e8b\u4ef6", new StringBuilder(String.valueOf(cmd)).toString());
            if (cmd.equals("CHAALED")) {
                // A bet that arrives while the sideshow overlay is up first queues message 28.
                if (sideshowLayout.getVisibility() == View.VISIBLE) {
                    sendDelayedMessage(28, null, 0, 0, 10);
                }
                int nowturn = GameUtils.seatDistance(params.getInt("pid").intValue(), appData.getM_pid());
                // Events from a seat outside 0 to 4 or an empty seat are dropped before any state
                // changes.
                if (nowturn < 0 || nowturn > 4 || appData.vector.get(nowturn) == null) {
                    return;
                }
                appData.vector.get(nowturn).setCoin(params.getLong("coin"));
                betState.setNowante(params.getLong("ante"));
                appData.setPotamount(params.getLong("potamount"));
                sendDelayedMessage(6, params, 1, 0, 0);
            }
            // 暗注，下的注要*2
            if (cmd.equals("BLINDED")) {
                int nowturn = GameUtils.seatDistance(params.getInt("pid").intValue(), appData.getM_pid());
                if (nowturn < 0 || nowturn > 4 || appData.vector.get(nowturn) == null) {
                    return;
                }
                appData.vector.get(nowturn).setCoin(params.getLong("coin"));
                // BLINDED stores twice the blind ante, so nowante is always kept in seen terms; a
                // blind ante of 20 sets the stake to 40.
                betState.setNowante(params.getLong("ante") * 2L);
                appData.setPotamount(params.getLong("potamount"));
                sendDelayedMessage(6, params, 1, 0, 0);
            }
            if (cmd.equals("CARDSEEN")) {
                sendDelayedMessage(4, null, params.getInt("pid").intValue(), 0, 0);
            }
            if (cmd.equals("PACKED")) {
                int currentpid = GameUtils.seatDistance(params.getInt("pid").intValue(), appData.getM_pid());
                if (currentpid < 0 || currentpid > 4 || appData.vector.get(currentpid) == null) {
                    return;
                }
                if (appData.vector.get(currentpid) != null) {
                    appData.vector.get(currentpid).setCoin(params.getLong("coin"));
                    sendDelayedMessage(8, params, 3, 0, 10);
                    // 机器人钱不够离场
                    if (currentpid != 0
                            && appData.vector.get(currentpid).getCoin() < betState.getNowante()) {
                        HashMap leaveMap = new HashMap<>();
                        RequestParamsImpl leaveParams = new RequestParamsImpl();
                        leaveMap.put("params", leaveParams);
                        leaveMap.put("cmd", "PLAYERLEFTROOM");
                        leaveParams.put("uid", appData.vector.get(currentpid).getUid());
                        leaveParams.put("index", currentpid);
                        PlayerDatabase.getInstance().updateRobotKick(appData.vector.get(currentpid).getUid());
                        leavingPlayers.add(appData.vector.get(currentpid));
                        Logger.error("\u5224\u65ad\u94b1\u4e0d\u591f\u79bb\u573a",
                                "index:" + currentpid + "~uid:" + appData.vector.get(currentpid).getUid());
                        // 把庄让给下一家
                        if (appData.vector.get(currentpid).isDealer()) {
                            int hasDealer = 0;
                            // Walks the four seats after the leaver, wrapping with % 5; the first
                            // occupied one becomes dealer and the rest are cleared. Example:
                            // dealer 3 leaves, seat 4 is empty and seat 0 is occupied, so seat 0
                            // deals. The leaver's own seat is cleared only afterwards.
                            for (int i = currentpid + 1; i < currentpid + 5; i++) {
                                if (appData.vector.get(i % 5) != null && hasDealer == 0) {
                                    appData.vector.get(i % 5).setIsdealer(true);
                                    betState.setDealerindex(i % 5);
                                    hasDealer = 1;
                                } else if (appData.vector.get(i % 5) != null) {
                                    appData.vector.get(i % 5).setIsdealer(false);
                                }
                            }
                        }
                        appData.vector.set(currentpid, null);
                        timerHandler.sendGameMessage(32, leaveMap, 0, 0, 1000);
                    }
                }
            }
            if (cmd.equals("PLAYERLEFTROOM")) {
                // Redraws the leaving seat through message 14, then sends timerHandler message 27
                // after 2000 ms.
                sendDelayedMessage(14, null, params.getInt("index").intValue(), 0, 10);
                timerHandler.sendGameMessage(27, null, 0, 0, 2000);
            }
            // endsWith matches any cmd that ends in ADDROBOT.
            if (cmd.endsWith("ADDROBOT")) {
                int index = params.getInt("index");
                Logger.error("\u6dfb\u52a0\u673a\u5668\u4eba", "index:" + index);
                sendDelayedMessage(26, null, index, 0, 10);
            }
            if (cmd.equals("GAMERESULT")) {
                boolean ifovermaxlimit = params.getBoolean("ifovermaxlimit");
                int delay = 0;
                // When the table maximum was passed, its notice goes out first and the result is
                // held back 1000 ms behind it.
                if (ifovermaxlimit) {
                    sendDelayedMessage(10, getString(R.string.table_max), 0, 0, 10);
                    delay = 1000;
                }
                sendDelayedMessage(6, params, 2, 0, delay);
                // 自己赢了记正数，否则记负数
                long coin = GameUtils.seatDistance(params.getInt("winnerpid").intValue(), appData.getM_pid()) == 0
                        ? params.getLong("potamount").longValue() : -params.getLong("potamount").longValue();
                if (groundId != 100) {
                    Analytics.moneyLevelAction(PlayerDatabase.getInstance().getGroundId() + 1, (int) coin);
                }
            }
            // 时间到
            if (cmd.equals("TIMEOUT")) {
                int index = PlayerSeats.releasePlayerSeat(params);
                // PlayerSeats.releasePlayerSeat returns -1 when no seat applies, and then nothing
                // is sent.
                if (index != -1) {
                    sendDelayedMessage(9, null, index, 0, 10);
                    sendDelayedMessage(11, params, 0, 0, 10);
                }
            }
            // 有人请求比牌
            if (cmd.equals("SIDESHOWREQUESTED")) {
                int target = GameUtils.seatDistance(params.getInt("targetpid").intValue(), appData.getM_pid());
                int requester = GameUtils.seatDistance(params.getInt("requestpid").intValue(), appData.getM_pid());
                betState.setNowturn(target);
                betState.setNowante(params.getLong("ante"));
                sendDelayedMessage(6, params, 1, 0, 0);
                // When the local player is the target, message 13 carries the raw requestpid
                // rather than the seat; when neither side is local, the request is animated for
                // the requester's seat.
                if (target == 0) {
                    sendDelayedMessage(13, null, params.getInt("requestpid").intValue(), 0, 0);
                } else if (requester != 0) {
                    sendDelayedMessage(6, null, 6, requester, 10);
                }
            }
            if (cmd.equals("SIDESHOWRESULT")) {
                int requester = GameUtils.seatDistance(params.getInt("requestpid").intValue(), appData.getM_pid());
                // A refusal is announced to the requester by name and to bystanders as a third
                // party; when the local player is the one refusing, no text is shown.
                if (!params.getBoolean("ifaccept")) {
                    if (requester == 0) {
                        sendDelayedMessage(10, ((UserInfo) appData.vector.get(GameUtils.seatDistance(
                                params.getInt("targetpid").intValue(), appData.getM_pid()))).getName()
                                + " refused you.", 0, 0, 10);
                    } else if (params.getInt("requestpid").intValue() != appData.getM_pid()
                            && params.getInt("targetpid").intValue() != appData.getM_pid()) {
                        int target = GameUtils.seatDistance(params.getInt("targetpid").intValue(), appData.getM_pid());
                        sendDelayedMessage(10, appData.vector.get(target).getName()
                                + " refused a sideshow.", 0, 0, 10);
                    }
                } else {
                    int winner = GameUtils.seatDistance(params.getInt("winnerpid").intValue(), appData.getM_pid());
                    if (params.getInt("requestpid").intValue() != appData.getM_pid()
                            && params.getInt("targetpid").intValue() != appData.getM_pid()) {
                        sendDelayedMessage(10, appData.vector.get(winner).getName()
                                + " win a sideshow.", 0, 0, 10);
                    } else if (winner == 0) {
                        sendDelayedMessage(10, "You win.", 0, 0, 10);
                    } else {
                        lost = true;
                        sendDelayedMessage(10, "You lose.", 0, 0, 10);
                        gameRunning = false;
                        timers[0].setVisibility(View.INVISIBLE);
                        playOutRobots();
                    }
                }
                // Sent for every result, accepted or refused.
                sendDelayedMessage(6, params, 7, 0, 10);
            }
            if (cmd.equals("SENTTIP")) {
                int senderid = GameUtils.seatDistance(params.getInt("senderid").intValue(), appData.getM_pid());
                if (appData.vector.get(senderid) != null) {
                    sendDelayedMessage(18, params, 0, 0, 10);
                }
            }
            if (cmd.equals("SENDGIFTRESULT")) {
                sendDelayedMessage(24, params, 0, 0, 10);
            }
        }
    }

    /**
     * Does nothing while the game is running. If a robot holds the turn, timerHandler resumes that
     * seat with message 29 after 2000 ms; if the local player holds it with status 3, the robots
     * bet out the table. Timers are restarted in both cases.
     */
    public final synchronized void resumeGame() {
        Logger.error("goonGame", "now turn:" + betState.getStartindex());
        if (!gameRunning) {
            gameRunning = true;
            if (betState.getStartindex() != 0) {
                timerHandler.sendGameMessage(29, betState.getStartindex(), 0, 0, 2000);
            } else if (betState.getStartindex() == 0 && appData.vector.get(0).getPlayerStatus() == 3) {
                playOutRobots();
            }
            resetTimers();
        }
    }

    /**
     * 自己出局后，剩下的机器人按份额自动下注直到桌子封顶
     */
    public final void playOutRobots() {
        // Only robot seats 1 to 4 are counted. The bets are posted as CHAALED or BLINDED requests
        // through dispatch, and a GameResultRunnable follows.
        int shares = 0;
        int activeCount = 0;
        for (int i = 1; i < 5; i++) {
            if (isPlayerActive(i)) {
                shares = appData.vector.get(i).isCardSeen() ? shares + 2 : shares + 1;
                activeCount++;
            }
        }
        int currentTableMax = this.tableMax;
        // The gap is measured against BetState's pot, while the running total sent with each bet
        // builds on the activity's potAmount.
        betState.getPotamount();
        // With fewer than two active robots the method returns without queuing any bet or
        // GameResultRunnable.
        if (activeCount > 1) {
            // Seen robots (isCardSeen() true) count as two shares and blind ones as one. The +1
            // rounds each share up, so shares * share always exceeds the gap to tableMax. Example:
            // tableMax 20480, pot 480, two seen and one blind robot give shares 5 and share 4001,
            // so antes are 8002, 8002 and 4001, which total 20005 against a gap of 20000.
            long share = (this.tableMax - betState.getPotamount()) / shares + 1L;
            for (int i = 1; i < 5; i++) {
                if (isPlayerActive(i)) {
                    HashMap map = new HashMap<>();
                    RequestParams params = new RequestParamsImpl();
                    map.put("params", params);
                    long ante;
                    if (appData.vector.get(i).isCardSeen()) {
                        map.put("cmd", "CHAALED");
                        ante = 2L * share;
                    } else {
                        map.put("cmd", "BLINDED");
                        ante = share;
                    }
                    // The ante leaves the robot's coins once, in BetAnimation, floored at zero.
                    params.put("pid", i + 1);
                    params.put("nextplayer", -1);
                    params.put("coin", appData.vector.get(i).getCoin());
                    params.put("ante", ante);
                    potAmount += ante;
                    params.put("potamount", potAmount);
                    Request request = new Request(GameEventType.CUSTOM, map);
                    // Robot bets are spaced 700 ms apart from 500 ms, so seats 1 to 3 bet at 1200,
                    // 1900 and 2600 ms.
                    new Handler().postDelayed(new DispatchEventRunnable(this, request), i * 700 + 500);
                }
            }
            // The result is posted after activeCount × 700 + 1500 ms; three active robots give
            // 3600 ms.
            new Handler().postDelayed(new GameResultRunnable(this), activeCount * 700 + 1500);
            return;
        }
    }

    /**
     * Shows the failure toast and leaves the table.
     */
    public final void onAddChipFailed() {
        ToastUtil.showShortToast(this, getResources().getString(R.string.addchipfalse));
        returnMain(false);
    }

    public void loadFaceBookPhoto(int i) {}

    /**
     * 一局结束后，开牌过渡一下
     */
    public void nextGameOpen(Game3Activity activity) {
        // Hides the bet animation views, sends message 1 at once and shows the five-second notice.
        // timerHandler then gets message 39 after 5500 ms, 500 ms after the announced five
        // seconds.
        activity.animImage.setVisibility(View.INVISIBLE);
        activity.collectChipAnim.setVisibility(View.INVISIBLE);
        if (activity.mainHandler != null) {
            activity.mainHandler.sendEmptyMessage(1);
        }
        activity.gameStartInfo.setText("New game starts in 5 second!");
        activity.gameStartInfo.setVisibility(View.VISIBLE);
        new NewGameCountdown(this, activity).start();
        if (timerHandler != null) {
            timerHandler.sendEmptyMessageDelayed(39, 5500L);
        }
    }

    /**
     * A single 1000 ms debounce covers every button, so a tap on settings also blocks an action
     * tap that follows within a second. Betting buttons build the same request map that dispatch
     * reads, with seat 0 as pid 1, and queue it on timerHandler.
     */
    @Override
    public void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // 排除多次点击
        if (currentTimeMillis - lastClickTime < 1000L) {
            Logger.error("\u6309\u94ae\u70b9\u51fb\u4e8b\u4ef6\u5c4f\u853d", "\u95f4\u9694\u65f6\u95f4\u592a\u77ed");
        } else {
            lastClickTime = currentTimeMillis;
            switch (view.getId()) {
                case R.id.dealer:
                    SoundManager.getInstance().playSound(R.raw.btn_clicked);
                    break;
                case R.id.btn_pack: {
                    SoundManager.getInstance().playSound(R.raw.man_pack);
                    updateRoundState(4, true);
                    HashMap map = new HashMap<>();
                    RequestParams params = new RequestParamsImpl();
                    map.put("params", params);
                    // Packing marks seat 0 out of the hand with status 6, hides the card overlays
                    // and sends PACKED with no next player.
                    GameUtils.findNextOccupiedSeat(0);
                    params.put("pid", 1);
                    params.put("nextplayer", -1);
                    params.put("coin", appData.vector.get(0).getCoin());
                    map.put("cmd", "PACKED");
                    appData.vector.get(0).setIngame(false);
                    for (int i = 0; i < 3; i++) {
                        cardFilms[i].setVisibility(View.INVISIBLE);
                    }
                    if (timerHandler != null) {
                        timerHandler.sendGameMessage(32, map, 0, 0, 1000);
                    }
                    appData.vector.get(0).setPlayerstatus(6);
                    sendDelayedMessage(9, null, 0, 0, 10);
                    break;
                }
                case R.id.btn_sideshow: {
                    SoundManager.getInstance().playSound(R.raw.btn_clicked);
                    sideshowLayout.bringToFront();
                    sideshowLayout.setVisibility(View.VISIBLE);
                    // Requesting a sideshow shows the overlay at once and animates it for
                    // requester pid 1 as message 6 with arg1 6.
                    RequestParams params = new RequestParamsImpl();
                    params.put("requestpid", 1);
                    sendDelayedMessage(6, params, 6, 0, 10);
                    updateRoundState(4, true);
                    break;
                }
                case R.id.btn_show:
                    SoundManager.getInstance().playSound(R.raw.man_show);
                    updateRoundState(4, true);
                    if (appData.vector.get(0).isCardSeen()) {
                        if (timerHandler != null) {
                            // Show pays nowante when isCardSeen() is true and half when it is
                            // not, cast to int.
                            timerHandler.sendGameMessage(38, 0, (int) betState.getNowante(), 0, 300);
                        }
                        appData.vector.get(0).setPlayerstatus(7);
                    } else {
                        if (timerHandler != null) {
                            timerHandler.sendGameMessage(38, 0, (int) betState.getNowante() / 2, 0, 300);
                        }
                        appData.vector.get(0).setPlayerstatus(7);
                    }
                    sendDelayedMessage(9, null, 0, 0, 10);
                    break;
                case R.id.btn_chaal: {
                    SoundManager.getInstance().playSound(R.raw.man_chaal);
                    chaalCount = 0;
                    updateRoundState(4, true);
                    HashMap map = new HashMap<>();
                    RequestParams params = new RequestParamsImpl();
                    map.put("params", params);
                    // nextplayer is the next occupied seat turned into a pid by adding 1.
                    int nextPlayer = GameUtils.findNextOccupiedSeat(0) + 1;
                    params.put("pid", 1);
                    params.put("nextplayer", nextPlayer);
                    params.put("coin", appData.vector.get(0).getCoin());
                    // Chaal pays the stake when seen and half when blind, with status 1 or 0.
                    // Example: blind with stake 40 adds 20 to the pot.
                    if (appData.vector.get(0).isCardSeen()) {
                        map.put("cmd", "CHAALED");
                        params.put("ante", betState.getNowante());
                        potAmount += betState.getNowante();
                        appData.vector.get(0).setPlayerstatus(1);
                    } else {
                        map.put("cmd", "BLINDED");
                        params.put("ante", betState.getNowante() / 2L);
                        potAmount += betState.getNowante() / 2L;
                        appData.vector.get(0).setPlayerstatus(0);
                    }
                    params.put("potamount", potAmount);
                    if (timerHandler != null) {
                        timerHandler.sendGameMessage(32, map, 0, 0, 1000);
                    }
                    sendDelayedMessage(9, null, 0, 0, 10);
                    break;
                }
                case R.id.btn_double: {
                    SoundManager.getInstance().playSound(R.raw.man_double);
                    chaalCount = 0;
                    updateRoundState(4, true);
                    HashMap map = new HashMap<>();
                    RequestParams params = new RequestParamsImpl();
                    map.put("params", params);
                    int nextPlayer = GameUtils.findNextOccupiedSeat(0) + 1;
                    params.put("pid", 1);
                    params.put("nextplayer", nextPlayer);
                    params.put("coin", appData.vector.get(0).getCoin());
                    // Double pays twice the stake when seen and the stake when blind; its request
                    // is queued after a random 1 to 3 ms instead of 1000 ms.
                    if (appData.vector.get(0).isCardSeen()) {
                        map.put("cmd", "CHAALED");
                        params.put("ante", betState.getNowante() * 2L);
                        potAmount += betState.getNowante() * 2L;
                        appData.vector.get(0).setPlayerstatus(1);
                    } else {
                        map.put("cmd", "BLINDED");
                        params.put("ante", betState.getNowante());
                        potAmount += betState.getNowante();
                        appData.vector.get(0).setPlayerstatus(0);
                    }
                    params.put("potamount", potAmount);
                    if (timerHandler != null) {
                        timerHandler.sendGameMessage(32, map, 0, 0, GameUtils.random.nextInt(3) + 1);
                    }
                    sendDelayedMessage(9, null, 0, 0, 10);
                    break;
                }
                case R.id.btn_seecard:
                    SoundManager.getInstance().playSound(R.raw.btn_clicked);
                    if (!appData.vector.get(0).isCardSeen()) {
                        // On the local turn, seeing cards doubles the stake, capped at the table
                        // maximum: stake 40 becomes 80, or 60 if the table max is 60. Off-turn,
                        // only the status changes, to 1.
                        if (betState.getStartindex() == 0) {
                            if (betState.getNowante() * 2L >= appData.getCurGroundInfo().getTableMax()) {
                                betState.setNowante(appData.getCurGroundInfo().getTableMax());
                            } else {
                                betState.setNowante(betState.getNowante() * 2L);
                            }
                            if (isGuideLevel) {
                                if (tipsView != null) {
                                    tipsView.setVisibility(View.GONE);
                                }
                                showTip(btnChaal, 2);
                            }
                        } else {
                            appData.vector.get(0).setPlayerstatus(1);
                            sendDelayedMessage(9, null, 0, 0, 10);
                        }
                        appData.vector.get(0).setCardseen(true);
                        btnSeeCard.setVisibility(View.GONE);
                        changeChaalButton(0);
                        GameUtils.unbindDrawables(cards[0][0]);
                        GameUtils.unbindDrawables(cards[0][1]);
                        GameUtils.unbindDrawables(cards[0][2]);
                        // For gameId 7 and 8 the faces are not drawn here; message 4 with arg1 1
                        // is sent instead. Other games draw the three dealt ids, and any failure
                        // is printed.
                        if (gameId != 7 && gameId != 8) {
                            try {
                                cards[0][0].setImageBitmap(cardResources.deckCards[((CardInfo) engine.hands[0].handCards
                                        .get(0)).getId().intValue()]);
                                cards[0][1].setImageBitmap(cardResources.deckCards[((CardInfo) engine.hands[0].handCards
                                        .get(1)).getId().intValue()]);
                                cards[0][2].setImageBitmap(cardResources.deckCards[((CardInfo) engine.hands[0].handCards
                                        .get(2)).getId().intValue()]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            sendDelayedMessage(4, null, 1, 0, 0);
                        }
                        appData.vector.get(0).setCardseen(true);
                    }
                    break;
                case R.id.btn_back:
                    SoundManager.getInstance().playSound(R.raw.btn_clicked);
                    // Both this button and the back key pause the game while the exit dialog is
                    // open.
                    exitDialog.setCanceledOnTouchOutside(true);
                    exitDialog.show();
                    gameRunning = false;
                    break;
                case R.id.btn_set:
                    if (!settingsLocked) {
                        SoundManager.getInstance().playSound(R.raw.btn_clicked);
                        settingsDialog.setCanceledOnTouchOutside(true);
                        settingsDialog.show();
                    }
                    break;
                case R.id.btn_no: {
                    SoundManager.getInstance().playSound(R.raw.btn_clicked);
                    if (mainHandler != null) {
                        mainHandler.removeMessages(16);
                    }
                    sideshowDialog.setVisibility(View.GONE);
                    HashMap map = new HashMap<>();
                    RequestParams params = new RequestParamsImpl();
                    map.put("params", params);
                    map.put("cmd", "SIDESHOWRESULT");
                    params.put("ifaccept", false);
                    // The local player is always the target, pid 1, and the requester is taken to
                    // be the next occupied seat after seat 0.
                    int requester = GameUtils.findNextOccupiedSeat(0);
                    params.put("requestpid", requester + 1);
                    params.put("targetpid", 1);
                    params.put("nextplayer", GameUtils.findNextOccupiedSeat(requester) + 1);
                    dispatch(new Request(GameEventType.CUSTOM, map));
                    break;
                }
                case R.id.btn_yes: {
                    SoundManager.getInstance().playSound(R.raw.btn_clicked);
                    if (mainHandler != null) {
                        mainHandler.removeMessages(16);
                    }
                    sideshowDialog.setVisibility(View.GONE);
                    HashMap map = new HashMap<>();
                    RequestParams params = new RequestParamsImpl();
                    map.put("params", params);
                    map.put("cmd", "SIDESHOWRESULT");
                    params.put("ifaccept", true);
                    int requester = GameUtils.findNextOccupiedSeat(0);
                    params.put("requestpid", requester + 1);
                    params.put("targetpid", 1);
                    params.put("nextplayer", GameUtils.findNextOccupiedSeat(requester) + 1);
                    ArrayList list = new ArrayList<>();
                    list.add(Integer.valueOf(requester));
                    list.add(Integer.valueOf(0));
                    // Only on accept is the winner picked, between the requester and seat 0, and
                    // the result is dispatched in this same call.
                    winnerIndex = WildHandResolver.pickWinner(list, TableState.getInstance());
                    params.put("winnerpid", winnerIndex + 1);
                    dispatch(new Request(GameEventType.CUSTOM, map));
                    break;
                }
                default:
                    SoundManager.getInstance().playSound(R.raw.btn_clicked);
                    break;
            }
        }
    }

    /**
     * Order matters: the shared data and card cache come before initViews, which reads them; the
     * intent extras and robots come before initTableLimits, which ranks robots; and the card set
     * is chosen before startRound deals. sessionCount 1 is paired with 0 in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.alpha.async.GameConfig.sessionCount = 1;
        instance = this;
        this.appData = com.talritia.ggg.data.GameConfig.getInstance();
        engine = TableState.getInstance();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        com.talritia.ggg.data.GameConfig.getInstance().setView_width(metric.widthPixels);
        com.talritia.ggg.data.GameConfig.getInstance().setView_height(metric.heightPixels);
        Logger.error(TAG,
                "\u5c4f\u5e55\u5206\u8fa8\u7387:width:" + metric.widthPixels + "~height:" + metric.heightPixels);
        ActivityHolder.init(this);
        // A missing vector is created with five null seats and five flags, so every seat index
        // used below is valid.
        if (this.appData.vector == null) {
            appData.user = new UserInfo();
            appData.vector = new Vector<>();
            appData.vector.add(null);
            appData.vector.add(null);
            appData.vector.add(null);
            appData.vector.add(null);
            appData.vector.add(null);
            appData.flags = new boolean[5];
            Logger.error("AppData~\u521d\u59cb\u5316", "AppData\u521d\u59cb\u5316");
        }
        betState = BetState.getInstance();
        cardResources = CardImageCache.getInstance();
        seatLayout = SeatLayout.getInstance();
        mainHandler = new GameMessageHandler(this);
        timerHandler = new Game3Handler(this);
        settingsDialog = new SettingDialog(this);
        exitDialog = new LeaveDialog(this);
        viewHelper = new ViewHelper();
        sdkVersion = Build.VERSION.SDK_INT;
        setContentView(R.layout.activity_game);
        initViews();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        gameId = getIntent().getIntExtra("gameId", 1);
        groundId = getIntent().getIntExtra("groundId", 0);
        // The guide flag is read with default true and then stored as false, so only the first
        // table opened is a guide level.
        isGuideLevel = GGGApplication.prefs.getBoolean("yindaochang", true);
        GGGApplication.prefs.edit().putBoolean("yindaochang", false).commit();
        if (groundId != 100) {
            robots = (ArrayList) this.appData.getRobots().get(new StringBuilder(String.valueOf(groundId)).toString());
            robotsClone = new ArrayList<>();
            robotsClone.clear();
            robotsClone.addAll(robots);
            leavingPlayers = new ArrayList<>();
            GameUtils.sortRank(robots);
        }
        // m_pid 1 makes seatDistance map pid 1 to seat 0, and pid n to seat n - 1 for robots.
        this.appData.setM_pid(1);
        robotDialogues = getResources().getStringArray(R.array.robot_dialogue);
        tutorialTitles = getResources().getStringArray(R.array.yindao_title);
        tutorialDescriptions = getResources().getStringArray(R.array.yindao_description);
        initTableLimits();
        int dealerIndex;
        // Preset grounds seat robots from their own ground list and the endless ground from the
        // ranking; either method returns the dealer seat.
        if (groundId != 100) {
            dealerIndex = GameUtils.fillRobotSeats(this);
        } else {
            dealerIndex = GameUtils.fillRobotsFromRanking(this);
        }
        if (this.appData.vector.get(dealerIndex) != null) {
            this.appData.vector.get(dealerIndex).setIsdealer(true);
        }
        myPlayer = this.appData.vector.get(0);
        // The deal starts at the dealer seat; BetState outlives earlier tables.
        betState.setDealerindex(dealerIndex);
        winnerIndex = dealerIndex;
        changeIsdealer(dealerIndex);
        potAmount = 0L;
        // guideView is null only on the first create, so the screen cut button and guide view are
        // added once.
        if (guideView == null) {
            initScreenCutButton();
            guideView = new GuideView(this);
            rootLayout.addView(guideView);
        }
        com.talritia.ggg.data.GameConfig.getInstance().getCurGroundInfo().getBlindMax();
        // gameId 6 uses the C card set; every other game uses the B set. It is chosen before the
        // first round, whose deal shows these backs.
        if (gameId == 6) {
            cardResources.cardBack = cardResources.cardBackC;
            cardResources.dimmedCardBack = cardResources.dimmedCardBackC;
            cardResources.fannedCardBack = cardResources.fannedCardBackC;
            cardResources.deckCards = cardResources.altCards;
        } else {
            cardResources.deckCards = cardResources.cards;
            cardResources.cardBack = cardResources.cardBackB;
            cardResources.dimmedCardBack = cardResources.dimmedCardBackB;
            cardResources.fannedCardBack = cardResources.fannedCardBackB;
        }
        // The first round is dealt straight from onCreate, before the view locations are cached on
        // first focus.
        startRound();
        if (groundId != 100) {
            Analytics.enterLevelAction(this, groundId + 1);
        }
        // 无限场
        if (groundId == 100 && !isGuideLevel) {
            Analytics.enterEndlessAction(this);
            Analytics.endlessAtLevelAction(this, PlayerDatabase.getInstance().getGroundId() + 1);
        }
        // 无限场内新手场
        if (groundId == 100 && isGuideLevel) {
            Analytics.enterGuidLevelAction(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Handlers and the static instance are dropped, so later sendDelayedMessage calls do
        // nothing.
        if (groundId == 100 && isGuideLevel) {
            Analytics.overGuidLevelAction(this);
        }
        mainHandler = null;
        timerHandler = null;
        instance = null;
        betState.setNowante(0L);
        com.alpha.async.GameConfig.sessionCount = 0;
        // 桌面上剩余的钱给第一个还在的机器人
        if (potAmount > 0L && groundId != 100) {
            Logger.error("\u684c\u9762\u4e0a\u8fd8\u6709\u591a\u5c11\u94b1",
                    new StringBuilder(String.valueOf(potAmount)).toString());
            // Only the first occupied robot seat gets the leftover pot, and only in the database:
            // a robot with 500 coins and a pot of 120 is saved as 620.
            for (int i = 1; i < 5; i++) {
                if (hasPlayer(i)) {
                    long potMoney = appData.vector.get(i).getCoin() + potAmount;
                    PlayerDatabase.getInstance().updateRobotCoin(i, potMoney, groundId);
                    break;
                }
            }
        }
        FacebookManager.getInstance().publishScore(null);
        super.onDestroy();
    }

    /**
     * The back key is not passed to super, so its default handling is skipped; it opens the exit
     * dialog, pauses the game and returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SoundManager.getInstance().playSound(R.raw.warning);
            exitDialog.setCanceledOnTouchOutside(true);
            exitDialog.show();
            gameRunning = false;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Clearing gameRunning here makes onResume call resumeGame.
     */
    @Override
    protected void onPause() {
        super.onPause();
        gameRunning = false;
        if (screenCutButton != null) {
            screenCutButton.setVisibility(View.INVISIBLE);
        }
        Logger.error("Game3Activity onPause", "onPause");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * resumeGame runs before super.onResume, and the overlay button is shown again.
     */
    @Override
    protected void onResume() {
        Logger.error("Game3Activity onResume", "onResume");
        if (!gameRunning) {
            resumeGame();
        }
        if (screenCutButton != null) {
            screenCutButton.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    /**
     * Positions are measured once, on the first call whatever hasFocus is; the flag is set before
     * measuring, so a failure is printed and not retried.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        initScreenCutButton();
        try {
            if (!locationsCached) {
                // 缓存各控件在屏幕上的位置
                locationsCached = true;
                for (int i = 0; i < 5; i++) {
                    for (int j = 0; j < 3; j++) {
                        cards[i][j].getLocationOnScreen(cardLocations[i][j]);
                    }
                }
                for (int i = 0; i < 5; i++) {
                    photos[i].getLocationOnScreen(photoLocations[i]);
                    coinTexts[i].getLocationOnScreen(coinLocations[i]);
                }
                for (int i = 0; i < 3; i++) {
                    requestCards[i].getLocationOnScreen(requestCardLocations[i]);
                }
                for (int i = 0; i < 3; i++) {
                    targetCards[i].getLocationOnScreen(targetCardLocations[i]);
                }
                for (int i = 0; i < 3; i++) {
                    resultCards[i].getLocationOnScreen(resultCardLocations[i]);
                }
                allCoinImage.getLocationOnScreen(allCoinLocation);
                selectLaiziAnim.getLocationOnScreen(selectLaiziLocation);
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                dealerButton.measure(w, h);
                dealerWidth = dealerButton.getMeasuredWidth();
                dealerHeight = dealerButton.getMeasuredHeight();
                dealerButton.getLocationOnScreen(dealerLocation);
                // The dealer point is the horizontal center of the dealer button and its bottom
                // edge, since the full height is added.
                dealerCenterX = dealerLocation[0] + dealerWidth / 2;
                dealerCenterY = dealerLocation[1] + dealerHeight;
                RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The dealer card fan's left margin is that center minus the fanned back's width
                // plus one dimmed card's width, and its top is the dealer point.
                lparams.setMargins(dealerCenterX - cardResources.fannedCardBack.getWidth()
                        + cardResources.dimmedCardBack.getWidth(), dealerCenterY, 0, 0);
                dealerCardsView.setLayoutParams(lparams);
                playerLocations = new int[5][2];
                nameLocations = new int[5][2];
                chipLayoutLocation = new int[2];
                for (int i = 0; i < 5; i++) {
                    cardLayouts[i].getLocationOnScreen(playerLocations[i]);
                    playerLayouts[i].getLocationOnScreen(nameLocations[i]);
                }
                chipLayoutWh.getLocationOnScreen(chipLayoutLocation);
                halfWidth = chipLayoutWh.getWidth() / 2;
                halfHeight = chipLayoutWh.getHeight() / 2;
                // The chip target is moved a quarter of the width and an eighth of the height into
                // chipLayoutWh. Example: a 400×200 layout at (100, 50) gives (200, 75).
                chipLayoutLocation[0] = chipLayoutLocation[0] + halfWidth / 2;
                chipLayoutLocation[1] = chipLayoutLocation[1] + halfHeight / 4;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Redraws the seat as empty (status 6) and hides its cards, printing any failure.
     */
    public void playerLeaveRoom(int index) {
        refreshPlayer(index, 6);
        for (int j = 0; j < 3; j++) {
            GameUtils.unbindDrawables(cards[index][j]);
            try {
                cards[index][j].setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the table: all queued messages and callbacks on both handlers are removed and
     * BetState's pot is zeroed. On preset grounds the robot list is re-sorted to decide whether
     * the local player finished first, which is reported after the hall is started.
     */
    public void returnMain(boolean refreshGuide) {
        roundActive = false;
        gameRunning = false;
        activityAlive = false;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
        if (BetState.getInstance() != null) {
            BetState.getInstance().setPotamount(0L);
        }
        boolean firstPlace;
        if (groundId != 100) {
            GameUtils.sortRank((List) appData.getRobots().get(new StringBuilder(String.valueOf(groundId)).toString()));
            if (((RobotInfo) ((List) appData.getRobots().get(new StringBuilder(String.valueOf(groundId)).toString()))
                    .get(0)).getId() == 0) {
                firstPlace = true;
            } else {
                firstPlace = false;
            }
        } else {
            firstPlace = false;
        }
        finish();
        startActivity(new Intent(this, GameHallActivity.class));
        try {
            if (groundId != 100) {
                Analytics.levelResultAction(this, groundId + 1, firstPlace);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets a seat's three cards to face-down and hides them: seat 0 gets the normal back and
     * also hides the see-card button, while robots get the dimmed back. Exceptions are printed and
     * the rest of the loop is skipped.
     */
    public void withdrawCard(int index) {
        try {
            for (int j = 0; j < 3; j++) {
                GameUtils.unbindDrawables(cards[index][j]);
                if (index == 0) {
                    cards[index][j].setImageBitmap(cardResources.cardBack);
                } else {
                    cards[index][j].setImageBitmap(cardResources.dimmedCardBack);
                }
                cards[index][j].setVisibility(View.INVISIBLE);
            }
            if (index == 0) {
                btnSeeCard.setVisibility(View.GONE);
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
