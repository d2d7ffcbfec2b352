/*
 * Yes button of LeaveDialog. It dismisses the dialog and plays a sound first. Unless this tap came
 * within 300 ms of the previous one, it removes Game3Activity's screenCutLayout from the window
 * manager and returns to the main screen.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

import com.alpha.app.SoundManager;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.teenpatti.activity.Game3Activity;

final class LeaveYesClickListener implements android.view.View.OnClickListener {

    LeaveYesClickListener(LeaveDialog leavedialog) {
        super();
        dialog = leavedialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        SoundManager.getInstance().playSound(R.raw.btn_clicked);
        long l = System.currentTimeMillis();
        // Ignore clicks that follow each other within 300 ms
        if (l - dialog.lastClickTime < 300L) {
            // The time is stored even for an ignored tap, so a steady burst of fast taps keeps
            // being ignored.
            dialog.lastClickTime = l;
            return;
        }
        dialog.lastClickTime = l;
        // If removeView throws, for example because the view is not attached, returnMain is
        // skipped and the exception is swallowed.
        try {
            Game3Activity.getInstance().windowManager.removeView(Game3Activity.getInstance().screenCutLayout);
            Game3Activity.getInstance().returnMain(false);
            return;
        } catch (Exception e) {
            return;
        }
    }

    final LeaveDialog dialog;
}
