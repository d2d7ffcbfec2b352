/*
 * Drives the campaign map screen: onCreate scales fixed coordinate tables, given in 1280-wide
 * units, onto the map bitmap to place eleven city chips, crowns, trail points and name labels,
 * loads the player row, and restores muscle from stored timer values. onCityClick posts the
 * ground's robot list to handler and either animates the marker and label onto the current city or
 * opens the friend popup. The difficulty buttons flip before their listeners take over, and
 * startGame launches Game3Activity with the chosen game and ground. onNewIntent calls
 * refreshGround to read the last result and carry coins forward. muscle is mirrored in muscleText
 * and in the playerinfo row with id 0.
 */
package com.talritia.teenpatti.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alpha.adapter.RobotListAdapter;
import com.alpha.app.ActivityHolder;
import com.alpha.app.CommonAlertDialog;
import com.alpha.app.SoundManager;
import com.alpha.db.DatabaseHelper;
import com.alpha.db.PlayerDatabase;
import com.alpha.facebook.FacebookManager;
import com.alpha.facebook.FbInvitePanel;
import com.alpha.game.GameSession;
import com.alpha.guide.GuideManager;
import com.alpha.guide.GuideView;
import com.alpha.util.Analytics;
import com.alpha.util.BitmapUtils;
import com.alpha.util.GameUtils;
import com.alpha.util.Logger;
import com.coconuttec.teenpatti.offline.saga.R;
import com.facebook.share.widget.LikeView;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.activity.BaseActivity;
import com.talritia.ggg.data.GameConfig;
import com.talritia.ggg.data.GroundInfo;
import com.talritia.ggg.localpush.LocalPushMessage;
import com.talritia.ggg.localpush.NotificationHelper;
import com.talritia.ggg.view.LoadingDialog;
import com.talritia.ggg.view.ShowTipsView;
import com.talritia.ggg.view.TipsViewBuilder;
import com.talritia.teenpatti.data.CardImageCache;
import com.talritia.teenpatti.data.CityData;
import com.talritia.teenpatti.data.RobotInfo;
import com.talritia.teenpatti.dialog.ChangeNameDialog;
import com.talritia.teenpatti.dialog.ChipAddDialog;
import com.talritia.teenpatti.dialog.GooglePlayRateDialog;
import com.talritia.teenpatti.dialog.MoreGameDialog;
import com.talritia.teenpatti.dialog.MuscleDialog;
import com.talritia.teenpatti.dialog.NoticeDialog;
import com.talritia.teenpatti.dialog.SettingDialog;
import com.talromex.teenpatti.engine.PlayerInfo;
import com.talromex.teenpatti.engine.CityRef;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GameHallActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate and returned by getInstance; also used as the Context for the views and
     * dialogs created here.
     */
    public static GameHallActivity currentInstance;
    /**
     * Shown as the denominator in muscleText, used as the target of restoreMuscle and as the cap
     * when recovered muscle is added in onCreate.
     */
    public static int maxMuscle = 30;
    /**
     * Applied only by addShareMuscle; as initialised it equals maxMuscle.
     */
    public static int muscleCap = 30;
    /**
     * mapWidth / 1280, the factor that turns every table coordinate into bitmap pixels.
     */
    public float mapScale;
    /**
     * Current muscle, shown as muscle/maxMuscle; the methods that spend or add it write it back to
     * playerinfo id 0.
     */
    public int muscle;
    /**
     * Entry fee for groundId, filled by checkChipEnough.
     */
    public long requiredCoin;
    SQLiteDatabase database;
    public Bitmap headBitmap;
    private DisplayMetrics diaplayMetrics;
    private View friendListLayout;
    Animation guideHandAnimation;
    ImageButton facebookButton;
    public ImageView playerHeadView;
    ListView friendListWidget;
    public PopupWindow friendPopup;
    RelativeLayout mapLayout;
    ScrollView mapScrollView;
    public TextView muscleText;
    public FbInvitePanel facebookPanel;
    public GuideView guideView;
    RobotListAdapter friendAdapter;
    public LikeView likeView;
    LoadingDialog loadingDialog;
    public CardImageCache cityImages;
    private CityData cityData;
    public ChangeNameDialog playerInfoDialog;
    /**
     * Coins of the player (id 0) on groundId, filled by checkChipEnough; it keeps its old value
     * when no id 0 entry is found.
     */
    public long playerCoin;
    private View difficultView;
    Animation shakeAnimation;
    public ImageView cityMarker;
    public PopupWindow difficultPopup;
    private RelativeLayout mapContainer;
    public TextView playerNameText;
    public String playerName;
    private ArrayList<PlayerInfo> infoList;
    View friendPopupView;
    public ImageView screenCutButton;
    RelativeLayout normalGuideLayout;
    public TextView cityNameLabel;
    String cachedText;
    int messageCount;
    int passedPoints;
    private View friendItemView;
    ImageView backgroundView;
    RelativeLayout jokerGuideLayout;
    /**
     * 玩家的金币值
     */
    public TextView totalChipText;
    ImageView mapView;
    private TextView noticeCountText;
    public int screenWidth;
    private ImageView playerLevelView;
    /**
     * Loaded from playerinfo in onCreate; the furthest unlocked city, used to pick table rows,
     * visibility, crowns and point messages.
     */
    public int groundId;
    ImageView normalButton;
    public int screenHeight;
    private ImageView moreGameButton;
    /**
     * Minutes left on the muscle countdown shown by MuscleDialog; onPause turns minutes and
     * seconds into runnedTime.
     */
    public int muscleMinutes;
    ImageView jokerButton;
    public int muscleSeconds;
    ImageView hukamButton;
    /**
     * Measured in onWindowFocusChanged, once the item view has been laid out.
     */
    public int friendItemHeight;
    ImageView royalButton;
    /**
     * Copy of groundId taken in onCreate; decides whether quick start is offered.
     */
    int lastGround;
    ImageView normalGuideHand;
    ImageView jokerGuideHand;
    private int densityDpi;
    /** Runs MuscleTimerTask every second from onCreate until onDestroy. */
    ScheduledExecutorService stateTimer;
    ImageView yellowChip;
    int mapWidth;
    ImageView addMuscleView;
    int mapHeight;
    ImageView muscleImage;
    private int playerlevel;
    ImageView normalMuscle;
    ImageView royalMuscle;
    ImageView jokerMuscle;
    ImageView hukamMuscle;
    private ImageView addChipButton;
    ImageView quickStartButton;
    private ArrayList<RobotInfo> friendList = new ArrayList<>();
    int selectedIndex = 0;
    public boolean flagReady = true;
    /**
     * One crown per city, created by addCrown and revealed by slideIn.
     */
    private ImageView[] crownViews = new ImageView[11];
    /**
     * 城市名称标签的坐标
     */
    int[][] cityCoordinates = new int[][]{{1020, -255}, {820, -162}, {880, -8}, {1100, -92}, {905, 108}, {1120, 308}, {853, 570}, {1122, 700},
            {520, 638}, {772, 1015}, {940, 768}};
    /**
     * Chip positions per city, given as distances from the map's right and bottom edges. For
     * example, mapWidth 640 gives mapScale 0.5, so city 0 sits at left 640 - 475 = 165 and top
     * mapHeight + 80. A negative second value lands below the bitmap's height, inside the extra
     * height given to the map view.
     */
    int[][] cityPositions = new int[][]{{950, -160}, {760, -70}, {880, -50}, {980, 0}, {840, 200},
            {1050, 400}, {940, 600}, {910, 720}, {460, 730}, {860, 1040}, {870, 860}};
    /**
     * 城市序号对应的打点点坐标，一个城市可以对应多个点
     */
    int[][][] pointPositions = new int[][][]{
            {{850, -170}, {820, -160}, {790, -150}},
            {{785, -95}},
            {{900, -60}},
            {{915, 20}, {895, 50}, {875, 80}, {855, 110}},
            {{870, 220}, {905, 250}, {935, 280}, {960, 310}},
            {{990, 425}, {970, 455}, {955, 485}, {940, 515}},
            {{890, 625}},
            {{810, 690}, {770, 691}, {730, 692}, {690, 693}, {650, 694}, {610, 695}, {570, 696}, {530, 697}, {490, 698}},
            {{480, 730}, {515, 760}, {550, 790}, {585, 820}, {620, 850}, {655, 880}, {690, 910}, {725, 940}, {760, 970}},
            {{830, 935}, {835, 900}},
    };
    /**
     * 指引手对应的坐标
     */
    int[][] guideHandPositions = new int[][]{{955, -80}, {765, 10}};
    int currentIndex = 0;
    @SuppressLint("HandlerLeak")
    public Handler handler = new GameHallHandler(this);
    /**
     * Holds every trail point: the ten lists in pointPositions add up to 3+1+1+4+4+4+1+9+9+2 = 38,
     * filled in order by a running index in onCreate.
     */
    ImageView[] pointImages = new ImageView[38];
    /**
     * Indexed by city id; onCreate shows only ids up to groundId.
     */
    public ImageView[] cityChips = new ImageView[11];
    private TextView[] cityNameViews = new TextView[11];
    /**
     * Overlays for locked cities; city i uses slot i-1, so ten slots cover cities 1 to 10.
     */
    ImageView[] grayChips = new ImageView[10];
    /**
     * Slot 0 points at city 0 on first launch; slot 1 is animated by startSecondGuide.
     */
    ImageView[] guideHands = new ImageView[2];
    RelativeLayout[] guideLayouts = new RelativeLayout[2];
    /**
     * Time of the last accepted difficulty tap; clickView ignores taps within 500 ms of it.
     */
    private long lastClickTime = 0;
    /**
     * Must be true for onNewIntent to offer the rating dialog.
     */
    public boolean rateRequested = false;
    public boolean checkedIn = false;
    /**
     * Makes the scroll task in onWindowFocusChanged run only on the first focus change.
     */
    private boolean focusHandled = false;
    boolean guideShown = false;
    /**
     * Guide targets in step order, filled at the end of onCreate.
     */
    public View[] tutorialViews = new View[4];

    /**
     * Returns the most recently created instance, or null before any onCreate.
     */
    public static GameHallActivity getInstance() {
        return currentInstance;
    }

    /**
     * Fades target between full and zero alpha every 300 ms, reversing each time and without end,
     * and plays guideHandAnimation on guideHands[i]; does nothing when target is null.
     */
    private void startBlinkAnimation(View target, int i) {
        if (target != null) {
            Animation blinkAnimation = new AlphaAnimation(1.0F, 0.0F);
            blinkAnimation.setDuration(300);
            blinkAnimation.setRepeatCount(5);
            blinkAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            blinkAnimation.setRepeatCount(Animation.INFINITE);//设置触发的次数
            blinkAnimation.setRepeatMode(Animation.REVERSE);
            target.startAnimation(blinkAnimation);
            guideHands[i].startAnimation(guideHandAnimation);
        }
    }

    /**
     * Multiplies the chip's drawable with a tint and makes it unclickable; restoreChip undoes
     * both.
     */
    static void grayOutChip(ImageView view) {
        Drawable drawable = view.getDrawable();
        drawable.setColorFilter(-7829368, PorterDuff.Mode.MULTIPLY);
        view.setImageDrawable(drawable);
        view.setClickable(false);
    }

    /**
     * Both axes run together for 1000 ms, speeding up, and RevealListener receives the animation
     * events together with target.
     */
    private void slideIn(ImageView target, ImageView targetPosition) {
        int[] location = new int[2];
        int[] targetLocation = new int[2];
        targetPosition.getLocationOnScreen(targetLocation);
        target.getLocationOnScreen(location);
        // ObjectAnimator runs from the first value to the last. The target is drawn over
        // targetPosition first and then settles back at its current translation.
        ObjectAnimator moveAnimatorX = ObjectAnimator.ofFloat(target, "translationX",
                target.getTranslationX() - (location[0] - targetLocation[0]), target.getTranslationX());
        moveAnimatorX.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator moveAnimatorY = ObjectAnimator.ofFloat(target, "translationY",
                target.getTranslationY() - (location[1] - targetLocation[1]), target.getTranslationY());
        moveAnimatorY.setInterpolator(new AccelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(moveAnimatorX).with(moveAnimatorY);
        animatorSet.setDuration(1000);
        animatorSet.addListener(new RevealListener(this, target));
        animatorSet.start();
    }

    /**
     * Each chip gets its own ChipClickListener holding the city and the chip, so a click carries
     * which city and view it came from.
     */
    private void bindCityClick(ImageView target, CityRef playerRef) {
        Logger.info("", "此时degroundId是1111" + groundId);

        target.setOnClickListener(new ChipClickListener(this, playerRef, target));
    }

    /**
     * 依次发送打点消息，最后发送结束消息
     */
    static void sendPointMessages(GameHallActivity activity) {
        // Sends one what=0 message per point of the current ground, with arg1 as the point index,
        // spaced 300 ms apart; the what=2 message follows one step after the last. Ground 3 has 4
        // points, so the messages go out at 300, 600, 900 and 1200 ms and the end message at 1500
        // ms.
        for (int i = 0; i < activity.pointPositions[activity.groundId].length; i++) {
            Message message = new Message();
            message.what = 0;
            message.arg1 = i;
            Logger.info("", "共发送消息次数" + (i + 1));
            activity.handler.sendMessageDelayed(message, (i + 1) * 300);
        }
        Message message = new Message();
        message.what = 2;
        activity.handler.sendMessageDelayed(message, (activity.pointPositions[activity.groundId].length + 1) * 300);
    }

    /**
     * Blinks view and starts the second guide hand, index 1.
     */
    static void startSecondGuide(GameHallActivity activity, View view) {
        activity.startBlinkAnimation(view, 1);
    }

    /**
     * 50 dp in pixels. For example, 240 dpi gives 75 px, 480 dpi gives 150 px and 120 dpi 37 px.
     */
    private int getHeadPixelSize() {
        return 50 * densityDpi / 160;
    }

    /**
     * Accepts null and then does nothing.
     */
    static void clearViewAnimation(View target) {
        if (target != null) target.clearAnimation();
    }

    /**
     * Reverses grayOutChip: removes the tint and makes the chip clickable again.
     */
    static void restoreChip(ImageView view) {
        view.getDrawable().clearColorFilter();
        view.setClickable(true);
    }

    /**
     * Reads the last result for the stored ground and, when the player came first and the
     * second-placed robot's kick is 1, reveals the crown and carries coins to the next ground.
     */
    private void refreshGround() {
        // The level icon is set before the try block, so it updates even if the rest fails.
        int level = PlayerDatabase.getInstance().getLevel();
        playerLevelView.setImageBitmap(cityImages.levelBitmaps[level]);
        Logger.debug("", "当前的等级" + level);
        try {
            if (muscle < 0) {
                muscle = 0;
            }
            muscleText.setText(muscle + "/" + maxMuscle);
            // currentGround comes from PlayerDatabase, while the crown and carry-over below use
            // the groundId field loaded in onCreate.
            int currentGround = PlayerDatabase.getInstance().getGroundId();
            Logger.debug("", "当前的场数groundId:" + currentGround);
            int currentLevel = PlayerDatabase.getInstance().getLevel();
            // Robot lists are keyed by the ground id as a string; a missing key gives null, and
            // the resulting exception is caught below.
            List list = (List) GameConfig.getInstance().getRobots().get(String.valueOf(currentGround));
            // rank is the index of the player (id 0) in the list; the loop does not stop early, so
            // a later match replaces an earlier one.
            int rank = 0;
            for (int index = 0; index < list.size(); index++) {
                if (((RobotInfo) list.get(index)).getId() == 0) {
                    Logger.debug("", "现在的名次" + index);
                    rank = index;
                }
            }
            int kick;
            // The second-placed robot's kick is read only when the player ranks first, which needs
            // at least two entries; otherwise kick stays 0 and neither branch below runs.
            if (rank == 0) {
                kick = ((RobotInfo) list.get(1)).getKick();
            } else {
                kick = 0;
            }
            // On the last city a win only reveals the crown, because there is no next ground to
            // fund.
            if (rank == 0 && groundId == 10 && kick == 1) {
                slideIn(crownViews[groundId], playerHeadView);
            }
            if (rank == 0 && groundId < 10 && kick == 1) {
                // Coins move only when a robot list exists for the next ground. Example: clearing
                // ground 4 writes the getRobotCoin value to ground 5 and saves it under
                // lastcheckpointcoin.
                if (GameConfig.getInstance().getRobots().containsKey(String.valueOf(groundId + 1))) {
                    long coin = PlayerDatabase.getInstance().getRobotCoin();
                    Logger.debug("通关把钱带到下一关",
                            "第" + groundId + "关通关，把" + coin + "金币带到第" + (groundId + 1) + "关");
                    PlayerDatabase.getInstance().updateGroundRobotCoin(coin, groundId + 1);
                    GGGApplication.prefs.edit().putLong("lastcheckpointcoin", coin).commit();
                }
                // The chips stay unclickable while the crown slides in.
                for (int index = 0; index < cityChips.length; index++) {
                    cityChips[index].setClickable(false);
                }
                playerLevelView.setImageBitmap(cityImages.levelBitmaps[currentLevel]);
                Logger.info("", groundId + "一共有几个点" + pointPositions[groundId].length);
                slideIn(crownViews[groundId], playerHeadView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call hides the button and builds the panel at the button's left edge. Later calls
     * only notify a panel that has loaded, and only when logged in. In both cases a cached friend
     * list is pushed when logged in.
     */
    private void refreshFacebookPanel() {
        if (facebookPanel == null) {
            facebookButton = (ImageButton) findViewById(R.id.facebook);
            facebookButton.setVisibility(View.INVISIBLE);
            facebookPanel = new FbInvitePanel(this, facebookButton.getLeft());
            mapContainer.addView(facebookPanel);
        } else if (FacebookManager.isLoggedIn() && facebookPanel.loaded) {
            facebookPanel.notifyChanged();
        }
        if (FacebookManager.isLoggedIn() && FacebookManager.cachedList != null) {
            facebookPanel.initFbList(FacebookManager.cachedList);
        }
    }

    /**
     * Parses the number before the slash, so "12/30" gives 12; text of another shape throws
     * NumberFormatException.
     */
    public final int getMuscleFromText() {
        return Integer.parseInt(muscleText.getText().toString().split("/")[0]);
    }

    public final void addShareMuscle() {
        // Adds 5, capped at muscleCap: 28 becomes 33 and then 30. The result is saved to
        // playerinfo id 0 and logged as a share reward.
        muscle += 5;
        if (muscle > muscleCap) {
            muscle = muscleCap;
            muscleText.setText(muscle + "/" + maxMuscle);
        } else {
            muscleText.setText(muscle + "/" + maxMuscle);
        }
        database.execSQL("update playerinfo set muscle=? where id=?", new Object[]{muscle, 0});
        Analytics.hpAddAction(this, "Share", 5);
    }

    /**
     * Posts the tapped ground's robots to handler as message 3, attaches a new adapter over
     * friendList, and locks every chip until the close button unlocks them.
     */
    public final void onCityClick(View view, CityRef city) {
        int[] location = new int[2];
        int[] popupOffset = new int[2];
        view.getLocationOnScreen(location);
        if (location[0] >= screenWidth / 2) {
            popupOffset[0] = 5;
            popupOffset[1] = 3;
        } else {
            popupOffset[0] = 3;
            popupOffset[1] = 5;
        }
        friendListWidget = (ListView) friendListLayout.findViewById(R.id.listView1);
        Map map = GameConfig.getInstance().getRobots();
        int cityIndex = city.getId();
        // Robot lists are keyed by the city id as a string.
        List list = (List) map.get(String.valueOf(cityIndex));
        Message message = new Message();
        message.what = 3;
        message.obj = list;
        handler.sendMessage(message);
        friendAdapter = new RobotListAdapter(currentInstance, friendList);
        friendListWidget.setAdapter(friendAdapter);
        for (int i = 0; i < cityChips.length; i++) {
            cityChips[i].setClickable(false);
        }
        // finalCleared holds when, on ground 10, the player (id 0) heads the list for "10".
        boolean finalCleared = groundId == 10 && ((RobotInfo) ((List) map.get("10")).get(0)).getId() == 0;
        // Visible chips have ids up to groundId, so this branch runs for the current city unless
        // the final ground is already won. Earlier cities, and a won final city, open the friend
        // popup instead.
        if (groundId <= city.getId() && !finalCleared) {
            ImageView chipView = (ImageView) view;
            ImageView marker = this.cityMarker;
            int[] chipLocation = new int[2];
            int[] markerLocation = new int[2];
            chipView.getLocationOnScreen(chipLocation);
            marker.getLocationOnScreen(markerLocation);
            // The marker starts over the tapped chip and returns to its laid-out place in 300 ms;
            // CityMoveAnimListener receives its end together with the city.
            ObjectAnimator moveX = ObjectAnimator.ofFloat(marker, "translationX",
                    marker.getTranslationX() - (markerLocation[0] - chipLocation[0]), marker.getTranslationX());
            ObjectAnimator moveY = ObjectAnimator.ofFloat(marker, "translationY",
                    marker.getTranslationY() - (markerLocation[1] - chipLocation[1]), marker.getTranslationY());
            AnimatorSet markerSet = new AnimatorSet();
            markerSet.setDuration(300L);
            markerSet.play(moveY).with(moveX);
            markerSet.addListener(new CityMoveAnimListener(this, marker, city));
            markerSet.start();
            Logger.info("", "城市动画执行时间");
            // The floating label makes the same trip, starting from the city's name view.
            TextView nameView = cityNameViews[city.getId()];
            TextView label = this.cityNameLabel;
            int[] nameLocation = new int[2];
            int[] labelLocation = new int[2];
            nameView.getLocationOnScreen(nameLocation);
            label.getLocationOnScreen(labelLocation);
            ObjectAnimator labelMoveX = ObjectAnimator.ofFloat(label, "translationX",
                    label.getTranslationX() - (labelLocation[0] - nameLocation[0]), label.getTranslationX());
            ObjectAnimator labelMoveY = ObjectAnimator.ofFloat(label, "translationY",
                    label.getTranslationY() - (labelLocation[1] - nameLocation[1]), label.getTranslationY());
            AnimatorSet labelSet = new AnimatorSet();
            labelSet.setDuration(300L);
            labelSet.play(labelMoveY).with(labelMoveX);
            labelSet.addListener(new TextShowAnimListener(this, label));
            labelSet.start();
        } else {
            // The map view takes clicks again before the popup opens, offset from the edge by a
            // tenth of the screen width.
            mapView.setClickable(true);
            showFriendPopup(friendPopupView, city);
            friendPopup.showAtLocation(backgroundView, 5, screenWidth / 10, 0);
        }
    }

    /**
     * Puts the hand inside layout, moves layout to (left, top) on the map, and gives the hand the
     * same click handling as the current city's chip. The hand is a ninth by a seventh of the
     * screen width, so a 1080 px wide screen gives 120 by 154 px.
     */
    public final void addGuideHand(ImageView view, float left, float top, RelativeLayout layout) {
        view.setImageResource(R.drawable.guide_hand_3a);
        layout.addView(view);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / 9, screenWidth / 7);
        params.leftMargin = (int) left;
        params.topMargin = (int) top;
        view.setPadding((int) (20.0F * mapScale), 0, 0, 0);
        view.setScaleType(ImageView.ScaleType.MATRIX);
        // The size and margins go on layout rather than on the hand, so the layout is what gets
        // placed.
        layout.setLayoutParams(params);
        mapLayout.addView(layout);
        bindCityClick(view, cityData.cities[groundId]);
    }

    /**
     * Slides view in from 300 px to its left over 100 ms, delayed by index * 100 ms so chips
     * arrive one after another; index 3 starts after 300 ms.
     */
    public final void slideInChip(ImageView view, int index) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX",
                view.getTranslationX() - 300.0F, view.getTranslationX());
        animator.setDuration(100L);
        animator.setStartDelay(index * 100);
        animator.start();
        animator.addListener(new ChipAnimListener(this, view, index));
    }

    /**
     * Starts view over target and returns it to its own place in 800 ms; ChipViewHideListener
     * receives the end together with index.
     */
    public final void moveToTarget(ImageView view, ImageView target, int index) {
        int[] targetLocation = new int[2];
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        target.getLocationOnScreen(targetLocation);
        ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "translationX",
                view.getTranslationX() - (viewLocation[0] - targetLocation[0]), view.getTranslationX());
        ObjectAnimator moveY = ObjectAnimator.ofFloat(view, "translationY",
                view.getTranslationY() - (viewLocation[1] - targetLocation[1]), view.getTranslationY());
        AnimatorSet set = new AnimatorSet();
        set.setDuration(800L);
        set.play(moveX).with(moveY);
        set.addListener(new ChipViewHideListener(this, view, index));
        set.start();
    }

    /**
     * Unlike moveToTarget, moves view from its own place onto target and leaves it there; the
     * target's screen position and the game arguments go to ChipFlyListener.
     */
    public final void flyChip(ImageView view, ImageView target, String name, int gameId, int cityGroundId, int index) {
        int[] viewLocation = new int[2];
        int[] targetLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        target.getLocationOnScreen(targetLocation);
        ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "translationX",
                view.getTranslationX(), view.getTranslationX() - (viewLocation[0] - targetLocation[0]));
        ObjectAnimator moveY = ObjectAnimator.ofFloat(view, "translationY",
                view.getTranslationY(), view.getTranslationY() - (viewLocation[1] - targetLocation[1]));
        AnimatorSet set = new AnimatorSet();
        set.setDuration(800L);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.play(moveX).with(moveY);
        set.addListener(new ChipFlyListener(this, view, index, name, gameId, cityGroundId, targetLocation));
        set.start();
    }

    /**
     * Pulses from 1.4 to 1.0 scale twice within 900 ms, then passes the game arguments to
     * ChipScaleListener.
     */
    public final void scaleChip(ImageView view, String name, int gameId, int cityGroundId) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.4F, 1.0F, 1.4F, 1.0F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.4F, 1.0F, 1.4F, 1.0F);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(900L);
        set.setInterpolator(new AccelerateInterpolator());
        set.play(scaleY).with(scaleX);
        set.addListener(new ChipScaleListener(this, view, name, gameId, cityGroundId));
        set.start();
    }

    /**
     * Labels the next city (groundId + 1), so cityNames needs an entry at that index.
     */
    public final void addCityName(RelativeLayout layout, float left, float top) {
        TextView view = new TextView(currentInstance);
        view.setBackgroundResource(R.drawable.playcityname);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setText(CityData.cityNames[groundId + 1]);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.leftMargin = (int) left;
        params.topMargin = (int) top;
        view.setLayoutParams(params);
        layout.addView(view);
    }

    /**
     * Stores a GroundInfo with fixed settings and the given name as the current ground, and opens
     * Game3Activity with the gameId and groundId extras. The four difficulty buttons, which
     * clickView locked, then become clickable again.
     */
    public final void startGame(String name, int gameId, int cityGroundId) {
        GroundInfo groundInfo = new GroundInfo();
        groundInfo.setGid(20);
        groundInfo.setClientidx(7);
        groundInfo.setName(name);
        groundInfo.setSideshowmax(3);
        Logger.warn("", "Teen Patti Offline. ");
        GameConfig.getInstance().setCurGroundInfo(groundInfo);
        Intent intent = new Intent();
        intent.setClass(currentInstance, Game3Activity.class);
        intent.putExtra("gameId", gameId);
        intent.putExtra("groundId", cityGroundId);
        startActivity(intent);
        normalButton.setClickable(true);
        jokerButton.setClickable(true);
        hukamButton.setClickable(true);
        royalButton.setClickable(true);
    }

    /**
     * Takes one point and reports whether there was one to take: 1 gives 0 and true, while 0 gives
     * -1, is clamped back to 0 and returns false. The value is saved in both cases.
     */
    public final boolean consumeMuscle() {
        Logger.info("main", "减少一点体力" + muscle);
        muscle--;
        boolean enough;
        if (muscle < 0) {
            muscle = 0;
            muscleText.setText(muscle + "/" + maxMuscle);
            enough = false;
        } else {
            muscleText.setText(muscle + "/" + maxMuscle);
            enough = true;
        }
        database.execSQL("update playerinfo set muscle=? where id=?", new Object[]{muscle, 0});
        return enough;
    }

    /**
     * Reads the entry fee for groundId and the player's coins on that ground. The top-up dialog
     * opens only past ground 1 and only when the shortfall exceeds a fifth of the fee. With a fee
     * of 1000 and 750 coins the shortfall is 250 > 200, so it opens; with 850 coins the shortfall
     * is 150, and the add button is hidden. Returns whether the dialog opened.
     */
    public final boolean checkChipEnough(Context context) {
        boolean dialogShown = false;
        List list = (List) GameConfig.getInstance().getRobots().get(String.valueOf(groundId));
        requiredCoin = com.talritia.teenpatti.data.GameConfig.entryFees[groundId];
        for (int i = 0; i < list.size(); i++) {
            if (((RobotInfo) list.get(i)).getId() == 0) {
                playerCoin = ((RobotInfo) list.get(i)).getCoin();
                break;
            }
        }
        Logger.debug("", playerCoin + "是否需要弹出对话框3" + requiredCoin);
        if (groundId > 1 && playerCoin < requiredCoin && requiredCoin - playerCoin > requiredCoin / 5L) {
            addChipButton.setVisibility(View.VISIBLE);
            new ChipAddDialog(context, groundId, requiredCoin, playerCoin).show();
            dialogShown = true;
        } else {
            addChipButton.setVisibility(View.INVISIBLE);
        }
        return dialogShown;
    }

    /**
     * Crowns for ids below groundId are shown; the others stay invisible until slideIn. Each crown
     * is 80 units square and sits 20 units right of and below its chip, so at mapScale 1.5 it is
     * 120 px with a 30 px shift.
     */
    public void addCrown(int i) {
        crownViews[i] = new ImageView(currentInstance);
        crownViews[i].setImageResource(R.drawable.crown);
        if (i >= groundId) {
            crownViews[i].setVisibility(View.INVISIBLE);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (mapScale * 80.0F), (int) (mapScale * 80.0F));
        params.leftMargin = (int) (mapWidth - (cityPositions[i][0] - 20) * mapScale);
        params.topMargin = (int) (mapHeight - (cityPositions[i][1] - 20) * mapScale);
        crownViews[i].setLayoutParams(params);
        mapLayout.addView(crownViews[i]);
    }

    /**
     * At or below maxMuscle the value is filled to maxMuscle; above it, the value drops by one. It
     * is then saved and shown.
     */
    public final void restoreMuscle() {
        if (muscle <= maxMuscle) {
            muscle = maxMuscle;
        } else {
            muscle--;
        }
        database.execSQL("update playerinfo set muscle=? where id=?", new Object[]{muscle, 0});
        muscleText.setText(muscle + "/" + maxMuscle);
    }

    /**
     * Grows view from zero scale while moving it from the marker's screen position to
     * friendListLayout's translation over 300 ms; FriendListAnimListener receives the city.
     */
    public final void showFriendPopup(View view, CityRef city) {
        int[] markerLocation = new int[2];
        cityMarker.getLocationOnScreen(markerLocation);
        ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "translationX",
                markerLocation[0], friendListLayout.getTranslationX());
        ObjectAnimator moveY = ObjectAnimator.ofFloat(view, "translationY",
                markerLocation[1], friendListLayout.getTranslationY());
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.0F, 1.0F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.0F, 1.0F);
        AnimatorSet set = new AnimatorSet();
        set.play(scaleY).with(scaleX).with(moveY).with(moveX);
        set.setDuration(300L);
        set.start();
        set.addListener(new FriendListAnimListener(this, city));
    }

    /**
     * Acts only when a name is stored under fbname. The head comes from a RobotInfo carrying that
     * name, rounded; without a bitmap the player's stock face is used.
     */
    public final void loadFacebookHead() {
        if (GGGApplication.prefs.contains("fbname")) {
            RobotInfo info = new RobotInfo();
            info.setName(GGGApplication.prefs.getString("fbname", ""));
            if (info.getHeadBitmap() != null) {
                headBitmap = BitmapUtils.toRoundBitmap(info.getHeadBitmap());
                playerHeadView.setImageBitmap(headBitmap);
            } else {
                playerHeadView.setImageBitmap(cityImages.faces[infoList.get(0).getPhoto()]);
            }
        }
    }

    public void changeName(String name) {
        // Nothing changes while playerName equals "newName". Otherwise the new name goes to
        // playerinfo and robots (id 0), to the in-memory lists for keys "0" to "10", each of which
        // must exist, to the label and to GuideManager.
        if (!this.playerName.equals("newName")) {
            database.execSQL("update playerinfo set name=? where id=?", new Object[]{name, 0});
            database.execSQL("update robots set name=? where id=?", new Object[]{name, 0});
            Map map = GameConfig.getInstance().getRobots();
            for (int i = 0; i < 11; i++) {
                List list = (List) map.get(String.valueOf(i));
                for (int index = 0; index < list.size(); index++) {
                    if (((RobotInfo) list.get(index)).getId() == 0) {
                        ((RobotInfo) list.get(index)).setName(name);
                    }
                }
            }
            Logger.info("main", "-----" + name + "----------" + this.playerName);
            this.playerName = name;
            playerNameText.setText(this.playerName);
            GuideManager.getInstance().changeName(name);
        }
    }

    /**
     * Dispatches by view id. All four difficulty buttons follow one pattern: lock all four, then,
     * unless the last accepted tap was less than 500 ms ago, play a sound and flip the tapped
     * button about X, and let its listener continue from there.
     */
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.normal: {
                normalButton.setClickable(false);
                royalButton.setClickable(false);
                jokerButton.setClickable(false);
                hukamButton.setClickable(false);
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - lastClickTime >= 500L) {
                    lastClickTime = currentTimeMillis;
                    SoundManager.getInstance().playSound(R.raw.clock);
                    // A 400 ms flip; the joker and hukam flips below use the animator's default
                    // duration.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(normalButton, "rotationX", 0.0F, 360.0F)
                            .setDuration(400L);
                    animator.start();
                    animator.addListener(new NormalFlipListener(this));
                }
                break;
            }
            case R.id.royal: {
                normalButton.setClickable(false);
                royalButton.setClickable(false);
                jokerButton.setClickable(false);
                hukamButton.setClickable(false);
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - lastClickTime >= 500L) {
                    lastClickTime = currentTimeMillis;
                    SoundManager.getInstance().playSound(R.raw.clock);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(royalButton, "rotationX", 0.0F, 360.0F)
                            .setDuration(400L);
                    animator.start();
                    animator.addListener(new RoyalFlipListener(this));
                }
                break;
            }
            case R.id.joker: {
                normalButton.setClickable(false);
                royalButton.setClickable(false);
                jokerButton.setClickable(false);
                hukamButton.setClickable(false);
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - lastClickTime >= 500L) {
                    lastClickTime = currentTimeMillis;
                    SoundManager.getInstance().playSound(R.raw.clock);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(jokerButton, "rotationX", 0.0F, 360.0F);
                    animator.start();
                    animator.addListener(new JokerFlipListener(this));
                }
                break;
            }
            case R.id.hukam: {
                normalButton.setClickable(false);
                royalButton.setClickable(false);
                jokerButton.setClickable(false);
                hukamButton.setClickable(false);
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - lastClickTime >= 500L) {
                    lastClickTime = currentTimeMillis;
                    SoundManager.getInstance().playSound(R.raw.clock);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(hukamButton, "rotationX", 0.0F, 360.0F);
                    animator.start();
                    animator.addListener(new HukamFlipListener(this));
                }
                break;
            }
            case R.id.addmuscle:
                SoundManager.getInstance().playSound(R.raw.clock);
                Logger.info("", "现在的时间是：分" + muscleMinutes + "秒" + muscleSeconds);
                new MuscleDialog(currentInstance, muscleMinutes, muscleSeconds).show();
                Analytics.clickAddAction(currentInstance);
                break;
            // Closing the friend popup unlocks the chips that onCityClick locked.
            case R.id.close:
                SoundManager.getInstance().playSound(R.raw.clock);
                friendPopup.dismiss();
                for (int i = 0; i < cityChips.length; i++) {
                    cityChips[i].setClickable(true);
                }
                break;
            case R.id.setting: {
                SoundManager.getInstance().playSound(R.raw.clock);
                SettingDialog settingDialog = new SettingDialog(this);
                settingDialog.setCanceledOnTouchOutside(true);
                settingDialog.show();
                break;
            }
            case R.id.player_info:
                SoundManager.getInstance().playSound(R.raw.clock);
                playerInfoDialog = new ChangeNameDialog(currentInstance);
                playerInfoDialog.show();
                Analytics.clickInfoAction();
                break;
            // Runs the coin check again, which shows or hides the add button and may open the
            // top-up dialog.
            case R.id.addChip: {
                SoundManager.getInstance().playSound(R.raw.clock);
                checkChipEnough(this);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shows the player's (id 0) coins on the ground that PlayerDatabase reports; a missing ground,
     * or any exception, shows 0.
     */
    public void curTotalChip(int i) {
        long coin = 0L;
        try {
            int currentGround = PlayerDatabase.getInstance().getGroundId();
            if (GameConfig.getInstance().getRobots().containsKey(String.valueOf(currentGround))) {
                List list = (List) GameConfig.getInstance().getRobots().get(String.valueOf(currentGround));
                for (int index = 0; index < list.size(); index++) {
                    if (((RobotInfo) list.get(index)).getId() == 0) {
                        coin = ((RobotInfo) list.get(index)).getCoin();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            coin = 0L;
        }
        totalChipText.setText(GameUtils.formatCoinAmount(coin));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A picker result replaces the player's photo. The first path is saved to both tables and
        // to every robot list, then decoded, scaled to the head size, cropped square and rounded.
        if (resultCode == RESULT_OK && intent.getStringArrayListExtra("picker_result") != null) {
            String photoPath = intent.getStringArrayListExtra("picker_result").get(0);
            database.execSQL("update playerinfo set customphoto=? where id=?", new Object[]{photoPath, 0});
            database.execSQL("update robots set customphoto=? where id=?", new Object[]{photoPath, 0});
            Map map = GameConfig.getInstance().getRobots();
            for (int i = 0; i < 11; i++) {
                List list = (List) map.get(String.valueOf(i));
                for (int index = 0; index < list.size(); index++) {
                    if (((RobotInfo) list.get(index)).getId() == 0) {
                        ((RobotInfo) list.get(index)).setCustomphoto(photoPath);
                    }
                }
            }
            Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
            Bitmap squareBitmap = BitmapUtils.cropToSquare(BitmapUtils.scaleBitmap(bitmap, getHeadPixelSize()));
            // The full-size bitmap is recycled only after the scaled copy exists.
            bitmap.recycle();
            headBitmap = BitmapUtils.toRoundBitmap(squareBitmap);
            Logger.debug("", "设置头像");
            playerHeadView.setImageBitmap(headBitmap);
            if (playerInfoDialog != null) {
                playerInfoDialog.playerHead.setImageBitmap(headBitmap);
            }
        }
        // Every result, from the picker or not, is also passed to FacebookManager and to super.
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View view) {
        // Handles the name label, the more-games button and the notice icon; opening the notices
        // hides their count badge.
        switch (view.getId()) {
            case R.id.player_name:
                SoundManager.getInstance().playSound(R.raw.clock);
                playerInfoDialog = new ChangeNameDialog(currentInstance);
                playerInfoDialog.show();
                break;
            case R.id.btn_moregame:
                new MoreGameDialog(this).show();
                break;
            case R.id.xiaoxitongzhi:
                noticeCountText.setVisibility(View.GONE);
                new NoticeDialog(currentInstance).show();
                Analytics.clickNotice(currentInstance);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The order matters: currentInstance is set before any view that takes it as Context, and
        // mapScale before anything is placed on the map.
        super.onCreate(bundle);
        Analytics.enterMapAction(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.headmap);
        GameSession.state = 0;
        muscleImage = (ImageView) findViewById(R.id.muscle_image);
        mapScrollView = (ScrollView) findViewById(R.id.scrollView);
        mapContainer = (RelativeLayout) findViewById(R.id.map_rl);
        currentInstance = this;
        diaplayMetrics = new DisplayMetrics();
        cityData = new CityData();
        getWindowManager().getDefaultDisplay().getMetrics(diaplayMetrics);
        screenWidth = diaplayMetrics.widthPixels;
        screenHeight = diaplayMetrics.heightPixels;
        // The screen size is also stored in GameConfig.
        GameConfig.getInstance().setView_width(screenWidth);
        GameConfig.getInstance().setView_height(screenHeight);
        densityDpi = diaplayMetrics.densityDpi;
        guideHands[0] = new ImageView(currentInstance);
        guideHands[1] = new ImageView(currentInstance);
        guideLayouts[0] = new RelativeLayout(currentInstance);
        guideLayouts[1] = new RelativeLayout(currentInstance);
        ActivityHolder.init(this);
        guideHandAnimation = AnimationUtils.loadAnimation(currentInstance, R.anim.guide_hand_3);
        Animation enterAnimation = AnimationUtils.loadAnimation(currentInstance, R.anim.popuptop_enter);
        shakeAnimation = AnimationUtils.loadAnimation(currentInstance, R.anim.shake_x);
        database = new DatabaseHelper().getWritableDatabase();
        int widthPixels = diaplayMetrics.widthPixels;
        int heightPixels = diaplayMetrics.heightPixels;
        cityImages = CardImageCache.getInstance();
        ((ImageView) findViewById(R.id.xiaoxitongzhi)).setOnClickListener(this);
        backgroundView = (ImageView) findViewById(R.id.back_ground);
        mapView = (ImageView) findViewById(R.id.map);
        addChipButton = (ImageView) findViewById(R.id.addChip);
        this.mapLayout = (RelativeLayout) findViewById(R.id.map_Layout);
        // The map bitmap's width and height set the frame for every coordinate below.
        Bitmap mapBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.map);
        friendItemView = getLayoutInflater().inflate(R.layout.item_friendlistview, null);
        friendItemView.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(-2, -2);
        friendItemView.setLayoutParams(itemParams);
        mapWidth = mapBitmap.getWidth();
        mapHeight = mapBitmap.getHeight();
        // A 1920 px wide bitmap gives 1.5, so the map view is 1333 * 1.5 = 1999 px plus half the
        // screen tall, which leaves room for positions below the bitmap.
        mapScale = mapWidth / 1280.0F;
        RelativeLayout.LayoutParams mapParams = new RelativeLayout.LayoutParams(-1, (int) (1333.0F * mapScale) + screenHeight / 2);
        mapView.setLayoutParams(mapParams);
        for (int i = 0; i < cityChips.length; i++) {
            cityChips[i] = new ImageView(this);
        }
        for (int i = 0; i < grayChips.length; i++) {
            grayChips[i] = new ImageView(this);
        }
        for (int i = 0; i < cityNameViews.length; i++) {
            cityNameViews[i] = new TextView(currentInstance);
        }
        PlayerDatabase.getInstance();
        findViewById(R.id.player_info).setAnimation(enterAnimation);
        findViewById(R.id.musclelayout).setAnimation(enterAnimation);
        friendListLayout = getLayoutInflater().inflate(R.layout.friendlist, null);
        friendPopupView = friendListLayout.findViewById(R.id.popupview_friend);
        friendPopup = new PopupWindow(friendListLayout, -2, -2);
        difficultView = getLayoutInflater().inflate(R.layout.difficult, null);
        normalMuscle = (ImageView) difficultView.findViewById(R.id.normal_muscle);
        royalMuscle = (ImageView) difficultView.findViewById(R.id.royal_muscle);
        jokerMuscle = (ImageView) difficultView.findViewById(R.id.joker_muscle);
        hukamMuscle = (ImageView) difficultView.findViewById(R.id.hukam_muscle);
        normalGuideLayout = (RelativeLayout) difficultView.findViewById(R.id.guidhand_nomallayout);
        jokerGuideLayout = (RelativeLayout) difficultView.findViewById(R.id.guidhand_jokerlayout);
        normalGuideHand = (ImageView) difficultView.findViewById(R.id.guidhand_nomal);
        jokerGuideHand = (ImageView) difficultView.findViewById(R.id.guidhand_joker);
        normalGuideLayout.setOnClickListener(new NormalGuideClickListener(this));
        jokerGuideLayout.setOnClickListener(new JokerGuideClickListener(this));
        normalButton = (ImageView) difficultView.findViewById(R.id.normal);
        jokerButton = (ImageView) difficultView.findViewById(R.id.joker);
        hukamButton = (ImageView) difficultView.findViewById(R.id.hukam);
        royalButton = (ImageView) difficultView.findViewById(R.id.royal);
        difficultPopup = new PopupWindow(difficultView, 400, -2);
        // Row 0 of playerinfo supplies name, level, photo, muscle and ground, so at least one row
        // must exist.
        infoList = PlayerDatabase.getInstance().queryObjects("select * from playerinfo", PlayerInfo.class);
        muscleText = (TextView) findViewById(R.id.muscle);
        playerNameText = (TextView) findViewById(R.id.player_name);
        playerLevelView = (ImageView) findViewById(R.id.player_level);
        playerHeadView = (ImageView) findViewById(R.id.player_head);
        int[] muscleLocation = new int[2];
        muscleText.getLocationOnScreen(muscleLocation);
        totalChipText = (TextView) findViewById(R.id.totalChipNumber);
        playerNameText.setText(infoList.get(0).getName());
        playerNameText.setOnClickListener(this);
        playerName = infoList.get(0).getName();
        playerlevel = infoList.get(0).getLevel();
        Logger.debug("", "设置头像" + infoList.get(0).getCustomphoto());
        // A custom photo that no longer decodes (moved or deleted) falls back to the face.
        Bitmap photoBitmap = infoList.get(0).getCustomphoto() != null && infoList.get(0).getCustomphoto().length() > 0
                ? BitmapFactory.decodeFile(infoList.get(0).getCustomphoto()) : null;
        if (photoBitmap != null) {
            Logger.debug("", "设置头像");
            Bitmap squareBitmap = BitmapUtils.cropToSquare(BitmapUtils.scaleBitmap(photoBitmap, getHeadPixelSize()));
            photoBitmap.recycle();
            headBitmap = BitmapUtils.toRoundBitmap(squareBitmap);
            playerHeadView.setImageBitmap(headBitmap);
        } else {
            Logger.debug("", "设置头像");
            int photo = infoList.get(0).getPhoto();
            headBitmap = cityImages.faces[photo];
            playerHeadView.setImageBitmap(headBitmap);
        }
        // A stored fbname can replace the head chosen just above.
        loadFacebookHead();
        playerLevelView.setImageBitmap(cityImages.levelBitmaps[playerlevel]);
        this.muscle = infoList.get(0).getMuscle();
        if (this.muscle < 0) {
            this.muscle = 0;
        }
        muscleText.setText(this.muscle + "/" + maxMuscle);
        groundId = infoList.get(0).getGroundid();
        this.lastGround = groundId;
        quickStartButton = (ImageView) findViewById(R.id.wujinguan);
        quickStartButton.setImageDrawable(getResources().getDrawable(R.drawable.quick_start));
        // Past ground 2 the quick-start button appears, and its tip is shown once, marked by
        // haveshowpractice.
        if (this.lastGround > 2) {
            quickStartButton.setVisibility(View.VISIBLE);
            if (!GGGApplication.prefs.getBoolean("haveshowpractice", false)) {
                GGGApplication.prefs.edit().putBoolean("haveshowpractice", true).commit();
                showYinDao(quickStartButton);
            }
        }
        quickStartButton.setOnClickListener(new PopupToggleClickListener(this));
        yellowChip = new ImageView(currentInstance);
        yellowChip.setImageResource(R.drawable.yellowchip);
        yellowChip.setScaleType(ImageView.ScaleType.FIT_XY);
        // The chip is a fifteenth of the screen height square, so a 1080 px high screen gives 72
        // px.
        RelativeLayout.LayoutParams chipParams = new RelativeLayout.LayoutParams(screenHeight / 15, screenHeight / 15);
        chipParams.leftMargin = screenWidth / 2;
        chipParams.topMargin = screenHeight / 35;
        yellowChip.setLayoutParams(chipParams);
        mapContainer.addView(yellowChip);
        yellowChip.setVisibility(View.INVISIBLE);
        mapContainer.addView(friendItemView);
        // The marker and the label start invisible; onCityClick animates them into place.
        cityMarker = new ImageView(currentInstance);
        RelativeLayout.LayoutParams markerParams = new RelativeLayout.LayoutParams(-2, -2);
        markerParams.leftMargin = (int) (screenWidth / 1.75);
        markerParams.topMargin = (int) (screenHeight / 2.3);
        cityMarker.setLayoutParams(markerParams);
        mapContainer.addView(cityMarker);
        cityMarker.setVisibility(View.INVISIBLE);
        cityNameLabel = new TextView(currentInstance);
        cityNameLabel.setTextColor(Color.BLACK);
        cityNameLabel.setGravity(Gravity.CENTER);
        cityNameLabel.setBackgroundResource(R.drawable.playcityname);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(screenWidth / 6, -2);
        labelParams.leftMargin = (int) (screenWidth / 1.9);
        labelParams.topMargin = (int) (screenHeight / 1.75);
        cityNameLabel.setLayoutParams(labelParams);
        mapContainer.addView(cityNameLabel);
        cityNameLabel.setVisibility(View.INVISIBLE);
        addMuscleView = new ImageView(currentInstance);
        addMuscleView.setImageResource(R.drawable.btn_addmuscle);
        addMuscleView.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams addMuscleParams = new RelativeLayout.LayoutParams(screenHeight / 13, screenHeight / 13);
        addMuscleParams.leftMargin = screenWidth / 6;
        addMuscleParams.topMargin = screenHeight / 35;
        addMuscleView.setLayoutParams(addMuscleParams);
        mapContainer.addView(addMuscleView);
        addMuscleView.setVisibility(View.INVISIBLE);
        Logger.info("添加城市", "groundId:" + groundId);
        // Chips for ids up to groundId are visible. The colour cycles by id % 3 (1 red, 2 blue, 0
        // yellow), so ids 4, 5 and 6 are red, blue and yellow.
        for (int i = 0; i < cityChips.length; i++) {
            RelativeLayout layout = this.mapLayout;
            ImageView view = cityChips[i];
            CityRef city = cityData.cities[i];
            float left = mapWidth - cityPositions[i][0] * mapScale;
            float top = mapHeight - cityPositions[i][1] * mapScale;
            if (city.getId() <= groundId) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
            Log.i("", "此时传过来的city" + city.getId());
            if (city.getId() % 3 == 1) {
                view.setImageResource(R.drawable.redchip);
            } else if (city.getId() % 3 == 2) {
                view.setImageResource(R.drawable.bluechip);
            } else {
                view.setImageResource(R.drawable.yellowchip);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (90.0F * mapScale),
                    (int) (90.0F * mapScale));
            params.leftMargin = (int) left;
            params.topMargin = (int) top;
            view.setLayoutParams(params);
            // addView throws when the chip already has a parent; the fallback removes it from this
            // layout and adds it again.
            try {
                layout.addView(view);
            } catch (Exception e) {
                layout.removeView(view);
                layout.addView(view);
            }
            bindCityClick(view, city);
        }
        for (int i = 0; i < crownViews.length; i++) {
            addCrown(i);
        }
        // Locked cities (above groundId) get a gray chip over the same spot. On ground 8 only
        // cities 9 and 10 get one, using grayChips[8] and grayChips[9].
        for (int i = groundId + 1; i < cityChips.length; i++) {
            RelativeLayout layout = this.mapLayout;
            ImageView view = grayChips[i - 1];
            float left = mapWidth - cityPositions[i][0] * mapScale;
            float top = mapHeight - cityPositions[i][1] * mapScale;
            view.setImageResource(R.drawable.graychip);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (90.0F * mapScale),
                    (int) (90.0F * mapScale));
            params.leftMargin = (int) left;
            params.topMargin = (int) top;
            view.setLayoutParams(params);
            layout.addView(view);
        }
        int pointIndex = 0;
        // passedPoints sums the points of all cleared cities, and trail images with a lower
        // running index are shown. Ground 3 gives 3+1+1 = 5, so points 0 to 4 show.
        for (int city = 0; city < groundId; city++) {
            passedPoints += pointPositions[city].length;
        }
        for (int city = 0; city < pointPositions.length; city++) {
            for (int point = 0; point < pointPositions[city].length; point++) {
                pointImages[pointIndex] = new ImageView(this);
                RelativeLayout layout = this.mapLayout;
                ImageView view = pointImages[pointIndex];
                float left = mapWidth - pointPositions[city][point][0] * mapScale;
                float top = mapHeight - pointPositions[city][point][1] * mapScale;
                if (passedPoints > pointIndex) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
                view.setImageResource(R.drawable.point);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                params.leftMargin = (int) left;
                params.topMargin = (int) top;
                view.setLayoutParams(params);
                layout.addView(view);
                pointIndex++;
            }
        }
        // Names up to groundId get the active background, later ones the gray one.
        for (int i = 0; i < cityCoordinates.length; i++) {
            TextView view = cityNameViews[i];
            RelativeLayout layout = this.mapLayout;
            float left = mapWidth - cityCoordinates[i][0] * mapScale;
            float top = mapHeight - cityCoordinates[i][1] * mapScale;
            if (i <= groundId) {
                view.setBackgroundResource(R.drawable.playcityname);
            } else {
                view.setBackgroundResource(R.drawable.graycityname);
            }
            view.setTextColor(Color.BLACK);
            view.setGravity(Gravity.CENTER);
            view.setText(CityData.cityNames[i]);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.leftMargin = (int) left;
            params.topMargin = (int) top;
            view.setLayoutParams(params);
            layout.addView(view);
        }
        mapView.setOnClickListener(new CloseFriendListClickListener(this));
        noticeCountText = (TextView) findViewById(R.id.xiaoxinumber);
        SharedPreferences sharedPreferences = getSharedPreferences("CitiGame.ini", MODE_PRIVATE);
        // First stays true until the first-launch branch below sets it false.
        boolean firstLaunch = sharedPreferences.getBoolean("First", true);
        // A loading dialog is shown while robots holds fewer than 750 rows: the robots are seeded,
        // then message 4 dismisses it.
        Cursor robotRows = database.rawQuery("select * from robots", null);
        int robotCount = robotRows.getCount();
        robotRows.close();
        if (robotCount < 750) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setProgressStyle(3);
            loadingDialog.setMessage("game initialization.....");
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            PlayerDatabase.getInstance().initCoins(this);
            handler.sendEmptyMessage(4);
        }
        PlayerDatabase.getInstance().loadRobots();
        // First launch: show notices, store the start time, set the countdown to 9:59, and place
        // guide hand 0 over city 0 with its chip blinking.
        if (firstLaunch) {
            new NoticeDialog(currentInstance).show();
            new Time().setToNow();
            SharedPreferences.Editor editor = getSharedPreferences("time", MODE_PRIVATE).edit();
            Long now = System.currentTimeMillis();
            editor.putString("lastTime", now.toString()).commit();
            GGGApplication.prefsEditor.putLong("firstTime", now);
            sharedPreferences.edit().putBoolean("First", false).commit();
            mapScrollView.setOnTouchListener(new HallTouchListener(this));
            this.muscleMinutes = 9;
            muscleSeconds = 59;
            guideLayouts[0].setVisibility(View.VISIBLE);
            addGuideHand(guideHands[0], mapWidth - guideHandPositions[0][0] * mapScale,
                    mapHeight - guideHandPositions[0][1] * mapScale, guideLayouts[0]);
            startBlinkAnimation(cityChips[0], 0);
        } else {
            // Later launches show notices once per shifted day, then apply the muscle recovered
            // while away.
            String lastTime = getSharedPreferences("time", MODE_PRIVATE).getString("lastTime", "1000000");
            Logger.debug("", GameUtils.formatDate(Long.parseLong(lastTime)) + "现在的时间是玩家的钱数是");
            getSharedPreferences("time", MODE_PRIVATE).getString("runnedTime", "1000");
            Logger.debug("", "现在的时间是" + lastTime);
            Long.parseLong(lastTime);
            long currentTimeMillis = System.currentTimeMillis();
            // 以偏移 5 小时后的日期判断是否跨天
            if (!GameUtils.formatDate(Long.parseLong(lastTime) - 18000000L)
                    .equals(GameUtils.formatDate(currentTimeMillis - 18000000L))) {
                GGGApplication.prefsEditor.putString("number", "first").commit();
                new NoticeDialog(currentInstance).show();
                noticeCountText.setVisibility(View.INVISIBLE);
            }
            // A set addtomax flag fills muscle to maxMuscle and clears the flag.
            if (GGGApplication.prefs.getBoolean("addtomax", false)) {
                this.muscle = maxMuscle;
                GGGApplication.prefsEditor.putBoolean("addtomax", false);
            } else {
                // Otherwise the tens of alarmbean are added to muscle and its units are taken from
                // 9 for the minutes. 23 adds 2 points and leaves 9 - 3 = 6 minutes; the default 10
                // adds 1 and leaves 9; the 0 written by onDestroy adds nothing. The sum is capped
                // at maxMuscle.
                int alarmBean = GGGApplication.prefs.getInt("alarmbean", 10);
                this.muscleMinutes = 9 - alarmBean % 10;
                muscleSeconds = new Random().nextInt(60);
                int currentMuscle = this.muscle;
                this.muscle = alarmBean / 10 + currentMuscle;
                if (this.muscle >= maxMuscle) {
                    this.muscle = maxMuscle;
                }
            }
            muscleText.setText(this.muscle + "/" + maxMuscle);
            database.execSQL("update playerinfo set muscle=? where id=?", new Object[]{this.muscle, 0});
        }
        // MuscleTimerTask runs every second on a background thread that onDestroy shuts down.
        stateTimer = Executors.newSingleThreadScheduledExecutor();
        stateTimer.scheduleWithFixedDelay(new MuscleTimerTask(this), 1L, 1L, TimeUnit.SECONDS);
        // Pairs each guide step with its target: city 0, the normal button, city 1, the joker
        // button.
        tutorialViews[0] = cityChips[0];
        tutorialViews[1] = difficultView.findViewById(R.id.normal);
        tutorialViews[2] = cityChips[1];
        tutorialViews[3] = difficultView.findViewById(R.id.joker);
        refreshGround();
        moreGameButton = (ImageView) findViewById(R.id.btn_moregame);
        likeView = (LikeView) findViewById(R.id.like_view);
        likeView.setObjectIdAndType("http://www.facebook.com/ExampleGamePage", LikeView.ObjectType.PAGE);
        moreGameButton.setOnClickListener(this);
        // Schedules two return reminders, 86400000 ms and 172800000 ms ahead (one and two days),
        // with ids 10000 and 10001.
        NotificationHelper.scheduleNotification(this, System.currentTimeMillis() + 86400000L,
                NotificationHelper.pickRandom(LocalPushMessage.COME_BACK), 10000);
        NotificationHelper.scheduleNotification(this, System.currentTimeMillis() + 172800000L,
                NotificationHelper.pickRandom(LocalPushMessage.COME_BACK), 10001);
        GameUtils.showCheckInDialog(this);
        curTotalChip(groundId);
        // Notices stored under gonggao fall back to the built-in text when none parse, and the
        // badge shows how many there are.
        String notice = GGGApplication.prefs.getString("gonggao", "");
        ArrayList noticeList = NoticeDialog.parseNotices(notice);
        Logger.debug("", notice + "不是默认公告的长度" + noticeList.size());
        if (noticeList == null || noticeList.size() == 0) {
            Logger.debug("", "加载是默认公告" + currentInstance.getResources().getString(R.string.gonggao_usual));
            noticeList = NoticeDialog.parseNotices(currentInstance.getResources().getString(R.string.gonggao_usual));
        }
        Logger.debug("", "不是默认公告的条数" + noticeList.size());
        noticeCountText.setText(String.valueOf(noticeList.size()));
        // The guide view and the screen-cut button are set up only once.
        if (guideView == null) {
            screenCutButton = (ImageView) findViewById(R.id.screencut);
            screenCutButton.setOnClickListener(new ScreenCutClickListener(this));
            guideView = new GuideView(this);
            mapContainer.addView(guideView);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending handler messages are dropped and the muscle timer stops before the hall goes
        // away.
        handler.removeCallbacksAndMessages(null);
        stateTimer.shutdown();
        Analytics.quitGame(currentInstance);
        // Resets alarmbean to 0. When muscle is short, a full-muscle reminder is scheduled 10
        // minutes per missing point, so 25 of 30 gives 50 minutes ahead.
        GGGApplication.prefs.edit().putInt("alarmbean", 0).commit();
        if (muscle < maxMuscle) {
            NotificationHelper.scheduleNotification(this, (maxMuscle - muscle) * 10 * 60 * 1000 + System.currentTimeMillis(),
                    NotificationHelper.pickRandom(LocalPushMessage.MUSCLE_FULL), 10002);
        }
        NotificationHelper.scheduleHoliday(this, NotificationHelper.nextHoliday(this));
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back asks for confirmation and returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SoundManager.getInstance().playSound(R.raw.warning);
            ActivityHolder.activity = this;
            CommonAlertDialog.show(getString(R.string.leave_game), R.drawable.yes, R.drawable.no, 0,
                    new ExitClickListener(this), new BackClickListener(this), null);
        } else {
            // Keys other than back get the default handling and its result.
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs when the hall is brought back with a new intent: coins and ground results refresh
        // first, then the rating dialog, guides, the empty-muscle dialog and the practice tip are
        // considered.
        ActivityHolder.activity = this;
        curTotalChip(groundId);
        setIntent(intent);
        refreshGround();
        mapScrollView.setClickable(true);
        boolean rated = GGGApplication.prefs.getBoolean("pingfen", false);
        long firstTime = GGGApplication.prefs.getLong("firstTime", 100000L);
        Logger.info("", groundId + "当前的场次和评分" + rated);
        // Rating needs rateRequested, no stored pingfen flag, and more than 86400000 ms (one day)
        // since firstTime.
        if (rateRequested && !rated && System.currentTimeMillis() - firstTime > 86400000L) {
            new GooglePlayRateDialog(currentInstance).show();
            Analytics.openGrade(currentInstance);
        } else if (rateRequested && !rated && System.currentTimeMillis() - firstTime > 259200000L) {
            new GooglePlayRateDialog(currentInstance).show();
            Analytics.openGrade(currentInstance);
        } else if (rateRequested && !rated && System.currentTimeMillis() - firstTime > 1296000000L) {
            new GooglePlayRateDialog(currentInstance).show();
            Analytics.openGrade(currentInstance);
        } else if (rateRequested && !rated && System.currentTimeMillis() - firstTime > 2592000000L) {
            new GooglePlayRateDialog(currentInstance).show();
            Analytics.openGrade(currentInstance);
        }
        // A guide still showing on its own ground is hidden and its chip stops blinking.
        if (groundId == 0 && guideLayouts[0].getVisibility() == View.VISIBLE) {
            guideLayouts[0].setVisibility(View.GONE);
            clearViewAnimation(cityChips[0]);
        }
        if (groundId == 1 && guideLayouts[1].getVisibility() == View.VISIBLE) {
            guideLayouts[1].setVisibility(View.GONE);
            clearViewAnimation(cityChips[1]);
        }
        // With no muscle left, the dialog opens with the current countdown.
        if (muscle <= 0) {
            new MuscleDialog(currentInstance, muscleMinutes, muscleSeconds).show();
        }
        if (PlayerDatabase.getInstance().getGroundId() > 2 && !GGGApplication.prefs.getBoolean("haveshowpractice", false)) {
            quickStartButton.setVisibility(View.VISIBLE);
            GGGApplication.prefs.edit().putBoolean("haveshowpractice", true).commit();
            showYinDao(quickStartButton);
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        // Saves now as lastTime, which onCreate compares by shifted day, and runnedTime from the
        // countdown: 7 min 30 s left gives (9-7)*60000 + (60-30)*1000 = 150000 ms.
        super.onPause();
        mapLayout.removeView(guideHands[0]);
        new Time().setToNow();
        SharedPreferences.Editor editor = getSharedPreferences("time", MODE_PRIVATE).edit();
        long currentTimeMillis = System.currentTimeMillis();
        long runnedTime = (9 - muscleMinutes) * 60 * 1000 + (60 - muscleSeconds) * 1000;
        editor.putString("lastTime", String.valueOf(currentTimeMillis)).commit();
        editor.putString("runnedTime", String.valueOf(runnedTime)).commit();
        // An open difficulty popup is closed together with the friend popup, and the marker, label
        // and three buttons are hidden.
        if (difficultPopup.isShowing()) {
            difficultPopup.dismiss();
            friendPopup.dismiss();
            cityMarker.setVisibility(View.INVISIBLE);
            cityNameLabel.setVisibility(View.INVISIBLE);
            royalButton.setVisibility(View.INVISIBLE);
            hukamButton.setVisibility(View.INVISIBLE);
            jokerButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onRestart() {
        // Refreshes the panel each time the hall restarts from stopped.
        refreshFacebookPanel();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Mirrors onStop: the alarm stops while the hall is visible, and the holder is set to this
        // instance again.
        GameUtils.stopAddBeanAlarm(this);
        ActivityHolder.init(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // In the background the add-bean alarm adds muscle, which onStart stops again.
        GameUtils.startAddBeanAlarm(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Views have sizes only after layout, so the item height is read here. The first call
        // posts ScrollToGroundTask; every call refreshes the panel.
        friendItemHeight = friendItemView.getHeight();
        if (!focusHandled) {
            focusHandled = true;
            Logger.debug("GameHallActivity", "onWindowFocusChanged");
            handler.post(new ScrollToGroundTask(this));
        }
        refreshFacebookPanel();
    }

    /**
     * Builds a styled tip around view with the practice title and text; TipDismissListener
     * receives the tip, its target and the title.
     */
    public void showYinDao(View view) {
        String title = getResources().getString(R.string.practice);
        String description = getResources().getString(R.string.practice_countent);
        ShowTipsView tipsView = new TipsViewBuilder(this).withTitleStyle().withDescriptionStyle()
                .withBackgroundStyle().withCircleStyle().build();
        tipsView.setTarget(view);
        tipsView.setTitle(title);
        tipsView.setDescription(description);
        tipsView.show(this);
        tipsView.setOnClickListener(new TipDismissListener(this, view, tipsView, title));
    }
}
