/*
 * Settings dialog with sliders for music volume and effect volume, a vibrate toggle, and rate-us
 * and feedback buttons. Each control has its own listener class, which receives this dialog and
 * uses its tag for logging. onCreate sets the starting slider values from the stored Setting. The
 * sliders save to the database only when a drag ends, while the toggle writes to the shared
 * preferences on every change. Back and the return-hall button both cancel the dialog.
 */
package com.talritia.teenpatti.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.alpha.app.SoundManager;
import com.alpha.util.Logger;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.GameConfig;
import com.talritia.ggg.data.Setting;

public final class SettingDialog extends BaseDialog {

    public SettingDialog(Context context) {
        super(context, R.style.MessageStyle);
        // The slider listeners are built once in the constructor and reused when onCreate runs.
        effectChangeListener = new EffectSeekBarListener(this);
        volumeChangeListener = new VolumeSeekBarListener(this);
        tag = getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        setCanceledOnTouchOutside(true);
        Logger.debug(tag, "onCreate");
        volumeSeekBar = (SeekBar) findViewById(R.id.setting_volume_seekbar);
        // The listener is attached before setProgress. So loading a non-zero starting value fires
        // onProgressChanged, which applies that volume to the theme sound straight away.
        volumeSeekBar.setOnSeekBarChangeListener(volumeChangeListener);
        Setting s = GameConfig.getInstance().loadSetting();
        // The stored volume is a string; when it is null or empty, the current volumeRatio times
        // 100 is used instead, so 0.6 gives 60.
        if (s.getVolume() != null && !s.getVolume().equals(""))
            volumeSeekBar.setProgress(Integer.parseInt(s.getVolume()));
        else
            volumeSeekBar.setProgress((int) (100F * SoundManager.getInstance().volumeRatio));
        effectSeekBar = (SeekBar) findViewById(R.id.setting_effect_seekbar);
        effectSeekBar.setOnSeekBarChangeListener(effectChangeListener);
        // The effect fallback also uses volumeRatio, the same source as the volume slider.
        if (s.getEffect() != null && !s.getEffect().equals(""))
            effectSeekBar.setProgress(Integer.parseInt(s.getEffect()));
        else
            effectSeekBar.setProgress((int) (100F * SoundManager.getInstance().volumeRatio));
        returnHallButton = (ImageView) findViewById(R.id.return_hall);
        returnHallButton.setOnClickListener(new CancelClickListener(this));
        ToggleButton toggle = (ToggleButton) findViewById(R.id.vibrate_tg);
        // Vibration counts as on when the preference has never been written.
        toggle.setChecked(GGGApplication.prefs.getBoolean("vibrate", true));
        toggle.setOnCheckedChangeListener(new VibrateCheckListener(this, toggle));
        rateUsButton = (Button) findViewById(R.id.rate_us);
        rateUsButton.setOnClickListener(new RateUsClickListener(this));
        feedBackButton = (Button) findViewById(R.id.feed_back);
        feedBackButton.setOnClickListener(new FeedBackClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // cancel runs first, then the default key handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancel();
        }
        return super.onKeyDown(keyCode, event);
    }

    public SeekBar volumeSeekBar;
    public SeekBar effectSeekBar;
    private ImageView returnHallButton;
    private Button rateUsButton;
    private Button feedBackButton;
    private final SeekBar.OnSeekBarChangeListener effectChangeListener;
    private final SeekBar.OnSeekBarChangeListener volumeChangeListener;
    /**
     * Package-private so the listener classes can log under this dialog's name.
     */
    final String tag;
}
