/*
 * Dismisses the ScreenShareDialog and then re-enables the screen-capture button on the hall or the
 * game screen, chosen by the session count.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

import com.alpha.async.GameConfig;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.activity.GameHallActivity;

final class ResumeAndDismissClickListener implements View.OnClickListener {
    final ScreenShareDialog host;

    ResumeAndDismissClickListener(ScreenShareDialog screensharedialog) {
        host = screensharedialog;
    }

    @Override
    public final void onClick(View view) {
        host.dismiss();
        // sessionCount 0 means the hall's button; every other value means the button on
        // Game3Activity.
        if (GameConfig.sessionCount == 0)
            GameHallActivity.getInstance().screenCutButton
                    .setClickable(true);
        else
            Game3Activity.getInstance().screenCutButton.setClickable(true);
    }

}
