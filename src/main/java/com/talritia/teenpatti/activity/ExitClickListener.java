/*
 * Handles the exit choice. After the click sound, it pauses and releases the Facebook manager,
 * finishes the activity and closes the alert dialog, in that order.
 */
package com.talritia.teenpatti.activity;

import android.view.View;

import com.alpha.app.CommonAlertDialog;
import com.alpha.app.SoundManager;
import com.alpha.facebook.FacebookManager;
import com.coconuttec.teenpatti.offline.saga.R;

final class ExitClickListener implements View.OnClickListener {
    final GameHallActivity activity;

    ExitClickListener(final GameHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        SoundManager.getInstance().playSound(R.raw.btn_clicked);
        // If any step throws, the steps after it are skipped and the click ends without error.
        try {
            FacebookManager.getInstance().onPause(this.activity);
            FacebookManager.release();
            this.activity.finish();
            CommonAlertDialog.close();
        } catch (Exception e) {
        }
    }
}
