package com.talritia.teenpatti.dialog;

import android.view.View;

import com.alpha.app.ActivityHolder;
import com.alpha.facebook.FacebookManager;
import com.alpha.util.Logger;
import com.coconuttec.teenpatti.offline.saga.R;

final class ShareUpgradeClickListener implements View.OnClickListener {
    final  UpgradeDialog dialog;

    ShareUpgradeClickListener(UpgradeDialog upgradedialog) {
        dialog = upgradedialog;
    }

    @Override
    public final void onClick(View view) {
        Logger.error("分享", "点击分享按钮");
        // When not enabled, log in first, and the registered callback shares after success.
        // Otherwise it shares at once with UpgradeShareCallback and null in place of a screen
        // capture. The dialog stays open on both paths.
        if (!FacebookManager.enabled) {
            FacebookManager.getInstance().login(
                    ActivityHolder.activity,
                    null);
            FacebookManager.getInstance().setLoginSuccesCallBack(
                    new ShareUpgradeLoginCallback(this));
        } else {
            FacebookManager.getInstance().share(
                    ActivityHolder.activity,
                    ActivityHolder.activity
                            .getString(R.string.app_name),
                    ActivityHolder.activity
                            .getString(R.string.fb_share_str),
                    new UpgradeShareCallback(this), null);
        }
    }
}
