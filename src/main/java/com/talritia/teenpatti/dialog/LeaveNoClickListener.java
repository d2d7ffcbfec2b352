/*
 * No button of LeaveDialog: plays the click sound, tells the running Game3Activity to resume play,
 * and dismisses the dialog. Game3Activity.getInstance must return the live game when this runs.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

import com.alpha.app.SoundManager;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.teenpatti.activity.Game3Activity;

final class LeaveNoClickListener implements android.view.View.OnClickListener {

    LeaveNoClickListener(LeaveDialog leavedialog) {
        super();
        dialog = leavedialog;
    }

    @Override
    public void onClick(View view) {
        SoundManager.getInstance().playSound(R.raw.btn_clicked);
        Game3Activity.getInstance().resumeGame();
        dialog.dismiss();
    }

    final LeaveDialog dialog;
}
