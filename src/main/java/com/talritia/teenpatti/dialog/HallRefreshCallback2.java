package com.talritia.teenpatti.dialog;

import com.alpha.facebook.Callback;
import com.talritia.teenpatti.activity.GameHallActivity;

/**
 * Does nothing with exe results. On finish it calls addShareMuscle on GameHallActivity.currentInstance,
 * which must already be set.
 */
final class HallRefreshCallback2 implements Callback {
    final ShareUpgradeLoginCallback owner;

    HallRefreshCallback2(ShareUpgradeLoginCallback shareupgradelogincallback) {
        super();
        owner = shareupgradelogincallback;
    }

    @Override
    public void exe(Object obj) {  }
    @Override
    public void onFinish() { GameHallActivity.currentInstance.addShareMuscle(); }
}
