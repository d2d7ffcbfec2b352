package com.talritia.teenpatti.dialog;

import android.widget.SeekBar;

import com.alpha.app.SoundManager;
import com.alpha.db.PlayerDatabase;
import com.alpha.util.Logger;
import com.coconuttec.teenpatti.offline.saga.R;

/**
 * The effect bar only logs while dragging; the value is written to the database only when the drag
 * stops.
 */
final class EffectSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    EffectSeekBarListener(SettingDialog settingdialog) {
        super();
        dialog = settingdialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        Logger.debug(dialog.tag, (new StringBuilder("progress:=>")).append(i).append(";%=").append((float) i / 100F).toString());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
        Logger.debug(dialog.tag, (new StringBuilder("start: => ")).append(seekbar.getProgress()).toString());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        Logger.debug(dialog.tag, (new StringBuilder("stop: > ")).append(seekbar.getProgress()).toString());
        // Progress is an int, so it goes straight into the SQL text. With no where clause, every
        // row in setting is changed.
        String s = (new StringBuilder("update setting set effect=")).append(seekbar.getProgress()).toString();
        PlayerDatabase.getInstance().update(s);
        SoundManager.getInstance().playSound(R.raw.btn_clicked);
    }

    final SettingDialog dialog;
}
