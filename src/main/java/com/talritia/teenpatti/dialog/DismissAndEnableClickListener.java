/*
 * Closes the ScreenShareDialog, then makes the screen-capture button clickable again on whichever
 * screen the session count points to.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

import com.alpha.async.GameConfig;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.activity.GameHallActivity;

final class DismissAndEnableClickListener implements View.OnClickListener {
    final ScreenShareDialog host;

    DismissAndEnableClickListener(ScreenShareDialog screensharedialog) {
        host = screensharedialog;
    }

    @Override
    public final void onClick(View view) {
        host.dismiss();
        // A sessionCount of 0 selects the hall's button; any other value, negatives included,
        // selects Game3Activity's button.
        if (GameConfig.sessionCount == 0)
            GameHallActivity.getInstance().screenCutButton
                    .setClickable(true);
        else
            Game3Activity.getInstance().screenCutButton.setClickable(true);
    }

}
