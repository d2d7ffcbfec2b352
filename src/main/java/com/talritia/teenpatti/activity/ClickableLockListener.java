/*
 * Handles a tap that starts a Facebook screen-share by disabling the screen-cut button, sending
 * message 1 to the Facebook dialog handler and logging the share action.
 */
package com.talritia.teenpatti.activity;

import android.view.View;

import com.alpha.util.Analytics;
import com.alpha.facebook.FacebookManager;

final class ClickableLockListener implements android.view.View.OnClickListener {

    final Game3Activity activity;

    ClickableLockListener(Game3Activity game3Activity) {
        activity = game3Activity;
    }

    public final void onClick(View view) {
        // The button is disabled first so repeated taps send no extra messages, and this listener
        // never enables it again.
        activity.screenCutButton.setClickable(false);
        FacebookManager.getInstance().dialogHandler.sendEmptyMessage(1);
        Analytics.shareScreenGameAction();
    }
}
