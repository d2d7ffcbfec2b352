/*
 * Seek-bar listener for the music volume. Every progress change sets the theme volume to progress
 * divided by 100 on both channels. The value is saved to the volume column of the setting table
 * only when the drag ends.
 */
package com.talritia.teenpatti.dialog;

import android.widget.SeekBar;

import com.alpha.app.SoundManager;
import com.alpha.db.PlayerDatabase;
import com.alpha.util.Logger;
import com.coconuttec.teenpatti.offline.saga.R;

final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    VolumeSeekBarListener(SettingDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        Logger.debug(dialog.tag, "progress:=>" + progress + ";%=" + (float) progress / 100F);
        // The same fraction goes to the left and right channels; for example, 75 becomes 0.75 on
        // each.
        SoundManager.getInstance().setThemeVolume((float) progress / 100F, (float) progress / 100F);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
        Logger.debug(dialog.tag, "start: => " + seekbar.getProgress());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        Logger.debug(dialog.tag, "stop: > " + seekbar.getProgress());
        PlayerDatabase.getInstance().update("update setting set volume=" + seekbar.getProgress());
        // Releasing the slider at 0 plays the warning sound.
        if (seekbar.getProgress() == 0)
            SoundManager.getInstance().playSound(R.raw.warning);
    }

    final SettingDialog dialog;
}
