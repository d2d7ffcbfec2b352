/*
 * Login-success callback set by ShareOrLoginClickListener: on finish it shares the app name, the
 * share text and a new screen capture through FacebookManager, with null in the callback slot,
 * then runs the base onFinish. The capture is taken when login completes, after the share dialog
 * has already closed.
 */
package com.talritia.teenpatti.dialog;

import com.alpha.app.ActivityHolder;
import com.alpha.facebook.FacebookManager;
import com.alpha.facebook.NoopCallback;
import com.alpha.util.ScreenCapture;
import com.coconuttec.teenpatti.offline.saga.R;

final class ShareAfterLoginCallback extends NoopCallback {
    final  ShareOrLoginClickListener host;

    ShareAfterLoginCallback(ShareOrLoginClickListener shareorloginclicklistener) {
        super();
        host =shareorloginclicklistener;
    }

    @Override
    public final void onFinish() {
        FacebookManager.getInstance().share(
                ActivityHolder.activity,
                ActivityHolder.activity
                        .getString(R.string.app_name),
                ActivityHolder.activity
                        .getString(R.string.fb_share_str),
                null, ScreenCapture.captureScreen());
        super.onFinish();
    }
}
