package com.talritia.teenpatti.dialog;

import com.alpha.app.ActivityHolder;
import com.alpha.facebook.FacebookManager;
import com.alpha.facebook.NoopCallback;
import com.coconuttec.teenpatti.offline.saga.R;

final class ShareUpgradeLoginCallback extends NoopCallback {
    final  ShareUpgradeClickListener host;

    ShareUpgradeLoginCallback(
            ShareUpgradeClickListener shareupgradeclicklistener) {
        super();
        host = shareupgradeclicklistener;
    }

    /**
     * Runs after a successful login. It shares with UpgradeLoginShareCallback and null in place of a
     * screen capture, then lets the base class finish.
     */
    @Override
    public final void onFinish() {
        FacebookManager.getInstance().share(
                ActivityHolder.activity,
                ActivityHolder.activity
                        .getString(R.string.app_name),
                ActivityHolder.activity
                        .getString(R.string.fb_share_str),
                new UpgradeLoginShareCallback(this), null);
        super.onFinish();
    }
}
