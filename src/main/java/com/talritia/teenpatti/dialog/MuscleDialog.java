/*
 * Shows the time until the next muscle point, with share, ad and close buttons. The constructor
 * takes the starting minutes and seconds. onCreate starts a single-thread scheduler that runs
 * CountdownTask every second; each run posts message 0 to CountdownHandler, which changes
 * minutesLeft and secondsLeft and rewrites the two text views. onStop shuts the scheduler down,
 * ending the ticks.
 */
package com.talritia.teenpatti.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alpha.app.ActivityHolder;
import com.alpha.app.SoundManager;
import com.alpha.facebook.FacebookManager;
import com.alpha.util.Logger;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.teenpatti.activity.GameHallActivity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class MuscleDialog extends BaseDialog implements View.OnClickListener {

    private Context context;
    
    private ImageView shareButton;
    
    private ImageView adButton;
    
    private ImageView closeButton;
    /** 倒计时的分钟. */
    public TextView minuteText;
    
    /** 冒号. */
    public TextView colonText;

    /** 倒计时的秒数. */
    public TextView secondText;

    private RelativeLayout timeLayout;

    private RelativeLayout maxLayout;

    /**
     * Minutes and seconds still to count; after construction only CountdownHandler changes them.
     */
    int minutesLeft;

    int secondsLeft;

    /**
     * 创建体力对话框.
     * 
     * @param context
     *            the context
     * @param minutesLeft
     *            the minutes left
     * @param secondsLeft
     *            the seconds left
     */
    public MuscleDialog(Context context, int minutesLeft, int secondsLeft) {
        // ChangeNameDialog passes the hall's muscleMinutes and muscleSeconds as the starting
        // point.
        super(context, R.style.CustomDialog);
        this.context = context;
        this.minutesLeft = minutesLeft;
        this.secondsLeft = secondsLeft;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // When not logged in, start login and register FacebookShareAction for success. When
            // logged in, share with MuscleShareCallback.
            case R.id.fenxiang :
                SoundManager.getInstance().playSound(R.raw.clock);
                if (!FacebookManager.enabled) {
                    FacebookManager.getInstance().login(ActivityHolder.activity, null);
                    FacebookManager.getInstance().setLoginSuccesCallBack(
                            new FacebookShareAction(this));

                } else {
                    FacebookManager.getInstance().share(ActivityHolder.activity,
                            ActivityHolder.activity.getString(R.string.app_name),
                            ActivityHolder.activity.getString(R.string.fb_share_str),
                            new MuscleShareCallback(this), null);
                }
                break;
            // Plays the click sound, then asks FacebookManager to show an ad with a HallAdCallback
            // for this dialog.
            case R.id.guanggao :
                SoundManager.getInstance().playSound(R.raw.clock);

                FacebookManager.getInstance().showAd(new HallAdCallback(MuscleDialog.this));
                break;
            case R.id.likai :
                SoundManager.getInstance().playSound(R.raw.clock);
                dismiss();
                break;
        }
    }

    /**
     * Built while the dialog is constructed. The no-argument Handler constructor binds it to that
     * thread's looper, so view updates run there rather than on the scheduler thread.
     */
    Handler handler = new CountdownHandler(this);

    /** Ticks the countdown while the dialog shows; shut down when it closes. */
    ScheduledExecutorService service;

    @Override
    protected void onStop() {
        super.onStop();
        // service is assigned only in onCreate, so stopping needs onCreate to have run first;
        // after shutdown no further ticks start.
        service.shutdown();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.muscledialog);

        // Muscle is read once; the full check below is not repeated while the dialog stays open.
        int muscle = GameHallActivity.getInstance().muscle;

        Logger.info("", "现在的体力是" + muscle);
        colonText = (TextView)findViewById(R.id.maohao);
        shareButton = (ImageView)findViewById(R.id.fenxiang);
        adButton = (ImageView)findViewById(R.id.guanggao);
        closeButton = (ImageView)findViewById(R.id.likai);
        minuteText = (TextView)findViewById(R.id.nextMinute);
        secondText = (TextView)findViewById(R.id.nextSecond);
        timeLayout = (RelativeLayout)findViewById(R.id.timelayout);
        maxLayout = (RelativeLayout)findViewById(R.id.musclemax);
        /*
         * 体力值已满时隐藏倒计时
         */
        if(muscle >= GameHallActivity.getInstance().maxMuscle) {
            // At full muscle the time fields are hidden and the max layout is shown. The scheduler
            // still starts and keeps updating the hidden text.
            minuteText.setVisibility(View.INVISIBLE);
            secondText.setVisibility(View.INVISIBLE);
            timeLayout.setVisibility(View.INVISIBLE);
            maxLayout.setVisibility(View.VISIBLE); 
            colonText.setVisibility(View.INVISIBLE);
        }
         
        /*
         * 分享按钮
         */
        
        shareButton.setOnClickListener(this);
        /*
         * 广告按钮
         */
        adButton.setOnClickListener(this);
        
        /*
         * 打开倒计时线程
         */
        service = Executors.newSingleThreadScheduledExecutor();

        // The first tick comes after one second, then one second after each run ends.
        // CountdownTask only posts a message, so the counting happens on the handler's thread.
        service.scheduleWithFixedDelay(new CountdownTask(this), 1, 1, TimeUnit.SECONDS);

        /*
         * 关闭图标
         */
        closeButton.setOnClickListener(this);
    }
}
