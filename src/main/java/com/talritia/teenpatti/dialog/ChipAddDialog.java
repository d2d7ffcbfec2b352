/*
 * Chip-refill dialog with two reward paths. While fewer than three refills are counted for today's
 * date key, a free button grants the chips at once; after that, an ad must finish first and
 * ChipAddCallback then applies them. Both reward paths set claimed and reset the player's kick
 * flag. updateCoin writes coin to the player's robot entry, the robots table, the table seat and
 * the hall label. playAnimation then floats the gain text. A dismiss at a table without a claim
 * reports onAddChipFailed.
 */
package com.talritia.teenpatti.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.alpha.app.ActivityHolder;
import com.alpha.db.DatabaseHelper;
import com.alpha.facebook.FacebookManager;
import com.alpha.util.Analytics;
import com.alpha.util.GameUtils;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.GameConfig;
import com.talritia.ggg.data.UserInfo;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.talritia.teenpatti.data.RobotInfo;

import java.util.List;

public final class ChipAddDialog extends BaseDialog implements View.OnClickListener{



	/**
	 * New chip total after the refill; it is package-visible because ChipAnimationListener reads
	 * it to show the final amount.
	 */
	long coin;

	/**
	 * Chip count before the refill; it is only used for the gain shown, e.g. coin 5000 and
	 * previousCoin 1000 show "+" and the compact form of 4000.
	 */
	private long previousCoin;

	/**
	 * RobotInfo list for this groundId, loaded in onCreate, so updateCoin depends on onCreate
	 * having run.
	 */
	private List robots;


	/**
	 * Package-visible so the animation listener can swap its text from the gain to the total.
	 */
	TextView curChipText;

	TextView addChipText;

	private String numberKey;



	/**
	 * Free refills already used today, read from prefs in onCreate and incremented and committed
	 * on each free claim.
	 */
	private int freeCount = 0;

	/**
	 * Preference key made of the formatted current date plus "addcoin", so the free count starts
	 * again at 0 whenever the formatted date changes.
	 */
	private String addCoinKey;

	private ImageView adsButton;

	private ImageView closeButton;

	private TextView introduceText;

	private ImageView reviveButton;


	private int groundId;

	private Context context;

	private SQLiteDatabase db;

	/**
	 * Set by either reward button; dismiss reports a failed refill only when this is still false.
	 */
	private boolean claimed = false;

	/**
	 * While true, dismiss logs a close event; both reward buttons clear it so a claim is not also
	 * logged as a close.
	 */
	boolean needsExitAction = true;

	/**
	 * 更新总筹码信息
	 */
	final void updateCoin() {

		// Only the first RobotInfo with id 0 receives the new coin; if none matches, the in-memory
		// list is left as it was but the database row is still updated.
		for (int i = 0; i < robots.size(); i++) {
			if (((RobotInfo) robots.get(i)).getId() == 0) {
				((RobotInfo) robots.get(i)).setCoin(coin);

				break;
			}

		}

		// Persists the total for player row 0 on this ground; both values spliced in are numbers.
		db.execSQL("update robots set coin = " + coin
				+ " where id = 0  and groundid=" + groundId);

		// Only when hosted by the table activity: seat 0 gets the coin and a redraw if active, and
		// resumeGame runs either way.
		if(context instanceof Game3Activity) {
			if (Game3Activity.getInstance().isPlayerActive(0)) {
				((UserInfo) GameConfig.getInstance().vector.get(0)).setCoin(coin);
				Game3Activity.getInstance().changeCoin(0);
			}

			Game3Activity.getInstance().resumeGame();
		}

		// The hall label is updated whatever the host, so a GameHallActivity instance must exist.
		GameHallActivity.getInstance().totalChipText
		.setText(GameUtils.formatCoinAmount(coin));
	}

	/**
	 * 播放筹码增加动画
	 */
	public void playAnimation() {
		int[] position = new int[2];
		curChipText.getLocationOnScreen(position);
		// addChipText slides from 100 px above curChipText's translationY down to it, e.g.
		// translationY 0 animates from -100 to 0.
		final ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(
				addChipText, "translationY", curChipText.getTranslationY()
				- 100, curChipText.getTranslationY());
		translateAnimator.setInterpolator(new AccelerateInterpolator()); // 加速

		// 透明度动画
		final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(
				addChipText, "alpha", 0f, 1f); // 显示弹出的文本
		alphaAnimator.setInterpolator(new AccelerateInterpolator()); // 使用加速

		final AnimatorSet animatorSet = new AnimatorSet();
		// The 1000 ms set on the AnimatorSet applies to both the slide and the fade, which play
		// together.
		animatorSet.setDuration(1000); // 设置动画时长
		animatorSet.play(translateAnimator).with(alphaAnimator);
		// The listener shows the gain text at start, and at the end hides it and writes the full
		// total into curChipText.
		animatorSet.addListener(new ChipAnimationListener(this));
		animatorSet.start();

	}


	public ChipAddDialog(Context context, int groundId, long coin,
			long previousCoin) {
		super(context, R.style.CustomDialog);
		this.context = context;
		this.previousCoin = previousCoin;
		this.coin = coin;
		this.groundId = groundId;
		// One writable database handle is opened per dialog and used by every later update in it.
		db = new DatabaseHelper().getWritableDatabase();
	}


	@Override
	public void dismiss() {

		// Dismiss runs in order: close analytics, clear seat 0's round state at a table, report
		// failure if unclaimed, then close the window.
		if(needsExitAction) {
			Analytics.getoutCloseAction(ActivityHolder.activity);
		}
		if(context instanceof Game3Activity) {
			Game3Activity.getInstance().updateRoundState(0, false);
		}

		// Unless a reward button was pressed, a dismiss at the table calls onAddChipFailed.
		if(!claimed && context instanceof Game3Activity) {
			Game3Activity.getInstance().onAddChipFailed();
		}
		super.dismiss();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Free refill: coins are applied and animated at once, and the count is committed
		// synchronously before dismiss, so the next opening reads the new count.
		case R.id.fuhuo:
			claimed = true;
			db.execSQL("update playerinfo set kick =0 where id=0");
			Analytics.addCoinsFreeAction(ActivityHolder.activity);
			updateCoin();
			playAnimation();
			needsExitAction = false;
			++freeCount;
			GGGApplication.prefs.edit().putInt(addCoinKey, freeCount).commit();
			dismiss();
			break;
		// Ad refill: claimed is set now so a later dismiss does not report failure, while the coin
		// is only applied when the ad's callback finishes; the dialog stays open.
		case R.id.clickADS:
			claimed = true;
			needsExitAction = false;
			Analytics.addCoinsAdsAction(ActivityHolder.activity);
			db.execSQL("update playerinfo set kick =0 where id=0");
			FacebookManager.getInstance().showAd(new ChipAddCallback(this));

			break;
		// Plain close; with claimed still false, a table host gets onAddChipFailed.
		case R.id.likai_addchip:
			dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_addchip);
		curChipText = (TextView) findViewById(R.id.curChip);
		introduceText = (TextView) findViewById(R.id.introduce);
		reviveButton = (ImageView) findViewById(R.id.fuhuo);
		adsButton = (ImageView) findViewById(R.id.clickADS);
		closeButton = (ImageView) findViewById(R.id.likai_addchip);
		addChipText = (TextView) findViewById(R.id.addChipNumber);
		numberKey = GGGApplication.prefs.getString("number", "first");

		addCoinKey = GameUtils.formatDate(System.currentTimeMillis())
				+ "addcoin";
		freeCount = GGGApplication.prefs.getInt(addCoinKey, 0);
		// Counts 0, 1 and 2 show the free button; 3 or more swap in the ad button and its text.
		if (freeCount < 3) {
			reviveButton.setVisibility(View.VISIBLE);
			adsButton.setVisibility(View.INVISIBLE);
			introduceText.setText(R.string.freerestart);

		} else {
			reviveButton.setVisibility(View.INVISIBLE);
			adsButton.setVisibility(View.VISIBLE);
			introduceText.setText(R.string.adsrestart);
		}

		// Robots are keyed by the ground id as a string, e.g. groundId 2 looks up "2".
		robots = (List) GameConfig.getInstance().getRobots()
				.get(groundId + "");
		// Both texts start as the gain; the animation end replaces curChipText with the full
		// total.
		addChipText.setText("+"+GameUtils.formatCoinAmountCompact((coin-previousCoin)));
		curChipText.setText("+"+GameUtils.formatCoinAmountCompact((coin-previousCoin)));

		reviveButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		adsButton.setOnClickListener(this);

	}
}
