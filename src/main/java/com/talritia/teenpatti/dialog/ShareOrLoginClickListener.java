/*
 * Handles the share button of the screen-share dialog. When FacebookManager is not enabled, it
 * records the action, starts login and registers ShareAfterLoginCallback so the share happens once
 * login succeeds; otherwise it shares a screen capture at once. On both paths the dialog then
 * closes and the screen-capture button on the hall or game screen becomes clickable again.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

import com.alpha.app.ActivityHolder;
import com.alpha.async.GameConfig;
import com.alpha.facebook.FacebookManager;
import com.alpha.util.Analytics;
import com.alpha.util.ScreenCapture;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.activity.GameHallActivity;

final class ShareOrLoginClickListener implements View.OnClickListener {
    final ScreenShareDialog dialog;

    ShareOrLoginClickListener(ScreenShareDialog screensharedialog) {
        dialog = screensharedialog;
    }

    @Override
    public final void onClick(View view) {
        if (!FacebookManager.enabled) {
            Analytics.shareScreenLoginAction();
            FacebookManager.getInstance().login(
                    ActivityHolder.activity,
                    null);
            FacebookManager.getInstance().setLoginSuccesCallBack(
                    new ShareAfterLoginCallback(this));
        } else {
            // The capture is taken here, before the dialog is dismissed below.
            FacebookManager.getInstance().share(
                    ActivityHolder.activity,
                    ActivityHolder.activity
                            .getString(R.string.app_name),
                    ActivityHolder.activity
                            .getString(R.string.fb_share_str),
                    null, ScreenCapture.captureScreen());
        }
        dialog.dismiss();
        // sessionCount 0 selects the hall's button, any other value the one on the game screen.
        if (GameConfig.sessionCount == 0)
            GameHallActivity.getInstance().screenCutButton
                    .setClickable(true);
        else
            Game3Activity.getInstance().screenCutButton.setClickable(true);
    }
}
