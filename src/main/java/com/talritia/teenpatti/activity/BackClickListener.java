/*
 * Handles a click by playing the button-click sound and then closing the dialog through
 * CommonAlertDialog's static close call, without finishing the activity.
 */
package com.talritia.teenpatti.activity;

import android.view.View;

import com.alpha.app.CommonAlertDialog;
import com.alpha.app.SoundManager;
import com.coconuttec.teenpatti.offline.saga.R;

final class BackClickListener implements View.OnClickListener {
    final GameHallActivity activity;

    BackClickListener(final GameHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        SoundManager.getInstance().playSound(R.raw.btn_clicked);
        CommonAlertDialog.close();
    }
}
