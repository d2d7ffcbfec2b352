/*
 * Facebook callback that, on finish, shares from ActivityHolder.activity using the app_name and
 * fb_share_str strings, with a ShareResultCallback for the outcome. It then runs NoopCallback's
 * own onFinish. ActivityHolder.activity must be set when this fires.
 */
package com.talritia.teenpatti.dialog;

import com.alpha.app.ActivityHolder;
import com.alpha.facebook.FacebookManager;
import com.alpha.facebook.NoopCallback;
import com.coconuttec.teenpatti.offline.saga.R;

final class ShareAppAction extends NoopCallback {
    final ChangeNameDialog owner;

    ShareAppAction(ChangeNameDialog changenamedialog) {
        super();
        owner = changenamedialog;
    }

    @Override
    public void onFinish() {
        FacebookManager.getInstance().share(ActivityHolder.activity, ActivityHolder.activity.getString(R.string.app_name), ActivityHolder.activity.getString(R.string.fb_share_str), new ShareResultCallback(this), null);
        super.onFinish();
    }
}
