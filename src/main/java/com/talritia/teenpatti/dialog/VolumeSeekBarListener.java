package com.talritia.teenpatti.dialog;

import android.widget.SeekBar;

import com.alpha.app.SoundManager;
import com.alpha.db.PlayerDatabase;
import com.alpha.util.Logger;
import com.coconuttec.teenpatti.offline.saga.R;

/**
 * The theme volume follows the bar live on every change, while the database is written only when
 * the drag stops.
 */
final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    VolumeSeekBarListener(SettingDialog settingdialog) {
        super();
        dialog = settingdialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        Logger.debug(dialog.tag, (new StringBuilder("progress:=>")).append(i).append(";%=").append((float) i / 100F).toString());
        // Progress 75 becomes 0.75 for both the left and right channels.
        SoundManager.getInstance().setThemeVolume((float) i / 100F, (float) i / 100F);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
        Logger.debug(dialog.tag, (new StringBuilder("start: => ")).append(seekbar.getProgress()).toString());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        Logger.debug(dialog.tag, (new StringBuilder("stop: > ")).append(seekbar.getProgress()).toString());
        String s = (new StringBuilder("update setting set volume=")).append(seekbar.getProgress()).toString();
        PlayerDatabase.getInstance().update(s);
        // A warning sound plays when the volume is set to zero.
        if (seekbar.getProgress() == 0)
            SoundManager.getInstance().playSound(R.raw.warning);
    }

    final SettingDialog dialog;
}
