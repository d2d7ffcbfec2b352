package com.talritia.teenpatti.dialog;

import com.alpha.facebook.Callback;
import com.talritia.teenpatti.activity.GameHallActivity;

/**
 * Does nothing with exe results. On finish it calls addShareMuscle on GameHallActivity.currentInstance,
 * which must already be set.
 */
final class UpgradeLoginShareCallback implements Callback {
    final ShareUpgradeLoginCallback owner;

    UpgradeLoginShareCallback(ShareUpgradeLoginCallback loginCallback) {
        super();
        owner = loginCallback;
    }

    @Override
    public void exe(Object obj) {  }
    @Override
    public void onFinish() { GameHallActivity.currentInstance.addShareMuscle(); }
}
