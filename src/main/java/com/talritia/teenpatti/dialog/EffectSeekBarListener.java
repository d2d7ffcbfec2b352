/*
 * Seek-bar listener for the sound-effect level. Progress changes and touch starts are only logged.
 * When the finger lifts, the final progress is written to the effect column of the setting table
 * and a click sound plays.
 */
package com.talritia.teenpatti.dialog;

import android.widget.SeekBar;

import com.alpha.app.SoundManager;
import com.alpha.db.PlayerDatabase;
import com.alpha.util.Logger;
import com.coconuttec.teenpatti.offline.saga.R;

final class EffectSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    EffectSeekBarListener(SettingDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        // The logged fraction is progress divided by 100, so 40 logs as 0.4; nothing is applied
        // while dragging.
        Logger.debug(dialog.tag, "progress:=>" + progress + ";%=" + (float) progress / 100F);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
        Logger.debug(dialog.tag, "start: => " + seekbar.getProgress());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        Logger.debug(dialog.tag, "stop: > " + seekbar.getProgress());
        // The value is saved only when the drag ends, so one drag causes one database write.
        PlayerDatabase.getInstance().update("update setting set effect=" + seekbar.getProgress());
        SoundManager.getInstance().playSound(R.raw.btn_clicked);
    }

    final SettingDialog dialog;
}
