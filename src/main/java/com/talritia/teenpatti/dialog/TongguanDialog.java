/*
 * Shows the stage-clear result: the first three robots for a ground after GameUtils.sortRank, each
 * with a face and a formatted coin amount, with the Facebook picture in place of the first face
 * when one is loaded. onCreate plays the animation on layout3 at once and leaves layout2 and
 * layout1 to ShowLayout2Task and ShowLayout1Task after 1000 and 2000 ms. The yes button plays a
 * sound and dismisses; dismiss then either hands control to a guide story, which ends in
 * StoryEndCallback, or starts the next round in Game3Activity.
 */
package com.talritia.teenpatti.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alpha.facebook.FacebookManager;
import com.alpha.util.GameUtils;
import com.alpha.util.Logger;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.data.GameConfig;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.data.CardImageCache;
import com.talritia.teenpatti.data.RobotInfo;

import java.util.List;

/**
 * 过关弹框
 * 
 *
 */
public final class TongguanDialog extends BaseDialog {
    /**
     * Package-private so ShowLayout1Task and ShowLayout2Task can reveal these rows later; onCreate
     * sets both to INVISIBLE.
     */
    LinearLayout layout1;
    LinearLayout layout2;
    private LinearLayout     layout3;
    private ImageView        photo1;
    private ImageView        photo2;
    private ImageView        photo3;
    private TextView         coin1Text;
    private TextView         coin2Text;
    private TextView         coin3Text;

    private ImageView        yesButton;
    /**
     * Kept for the delayed tasks, which load the tongguan animation with it.
     */
    Context                  context;
    /**
     * Ground whose robots are listed; onCreate uses it as a string key.
     */
    private int groundId;

    public TongguanDialog(Context context, int groundId) {
        super(context, R.style.MessageStyle);
        this.context = context;
        this.groundId = groundId;
    }

    /**
     * After closing, one of two paths runs. If guideView has story 1, the capture layout is hidden
     * and StoryEndCallback takes over when the story ends. Otherwise the next round starts at
     * once.
     */
    @Override
    public final void dismiss() {
        // The dialog closes first, so the story or the next round starts with it already off
        // screen.
        super.dismiss();
        if (Game3Activity.getInstance().guideView.show(1)) {
            Logger.error("有剧情", "播放剧情");
            Game3Activity.getInstance().screenCutLayout
                    .setVisibility(View.INVISIBLE);
            // The callback is set after show(1), so when the story ends StoryEndCallback returns
            // Game3Activity to main.
            Game3Activity.getInstance().guideView
                    .setCallBack(new StoryEndCallback(this));
        } else {
            Logger.error("没有剧情", "没有剧情");
            Game3Activity.getInstance().startRound();
        }
    }

    /**
     * Precondition: the robots stored for groundId must hold at least three entries, because
     * entries 0 to 2 are read after sorting.
     */
    @Override
    protected final void onCreate(Bundle bundle) {
        setContentView(R.layout.dialog_tongguan);
        // Robots are keyed by the ground id as a string, e.g. groundId 3 looks up "3".
        List robots = (List) GameConfig.getInstance().getRobots()
                .get(groundId + "");
        CardImageCache dataManager = CardImageCache.getInstance();
        // Entries 0 to 2 are read after this call, so the three rows follow whatever order
        // sortRank leaves in the list.
        GameUtils.sortRank(robots);
        photo1 = (ImageView) findViewById(R.id.tongguan_photo1);
        photo2 = (ImageView) findViewById(R.id.tongguan_photo2);
        photo3 = (ImageView) findViewById(R.id.tongguan_photo3);
        coin1Text = (TextView) findViewById(R.id.tongguan_coin1);
        coin2Text = (TextView) findViewById(R.id.tongguan_coin2);
        coin3Text = (TextView) findViewById(R.id.tongguan_coin3);
        yesButton = (ImageView) findViewById(R.id.tongguan_yes);
        // Only the first face can come from Facebook; its coin amount still comes from robots
        // entry 0.
        if (FacebookManager.getInstance().getFacebookBitmap() != null)
            photo1.setImageBitmap(FacebookManager.getInstance()
                    .getFacebookBitmap());
        else
            photo1.setImageBitmap(dataManager.faces[((RobotInfo) robots
                    .get(0)).getPhoto()]);
        photo2.setImageBitmap(dataManager.faces[((RobotInfo) robots.get(1))
                .getPhoto()]);
        photo3.setImageBitmap(dataManager.faces[((RobotInfo) robots.get(2))
                .getPhoto()]);
        coin1Text.setText(GameUtils
                .formatCoinAmount(((RobotInfo) robots.get(0)).getCoin()));
        coin2Text.setText(GameUtils
                .formatCoinAmount(((RobotInfo) robots.get(1)).getCoin()));
        coin3Text.setText(GameUtils
                .formatCoinAmount(((RobotInfo) robots.get(2)).getCoin()));
        layout1 = (LinearLayout) findViewById(R.id.tongguan_ll1);
        layout2 = (LinearLayout) findViewById(R.id.tongguan_ll2);
        layout3 = (LinearLayout) findViewById(R.id.tongguan_ll3);
        // Layouts 1 and 2 stay hidden until their tasks run, while layout3 animates at once, so
        // the rows appear in the order 3, 2, 1.
        layout1.setVisibility(View.INVISIBLE);
        layout2.setVisibility(View.INVISIBLE);
        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.tongguan);
        layout3.startAnimation(animation);
        // Each Handler() binds to the looper of the calling thread, so both tasks run on the
        // thread that created the dialog.
        new Handler().postDelayed(new ShowLayout2Task(this), 1000);
        new Handler().postDelayed(new ShowLayout1Task(this), 2000);
        yesButton.setOnClickListener(new PlaySoundDismissClickListener(this));
        super.onCreate(bundle);
    }
}
