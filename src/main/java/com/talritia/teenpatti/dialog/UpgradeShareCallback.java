package com.talritia.teenpatti.dialog;

import com.alpha.facebook.Callback;
import com.talritia.teenpatti.activity.GameHallActivity;

/**
 * Ignores the exe result. When finished it calls addShareMuscle on the current game hall, so
 * GameHallActivity.currentInstance must not be null by then.
 */
final class UpgradeShareCallback implements Callback {
    final ShareUpgradeClickListener owner;

    UpgradeShareCallback(ShareUpgradeClickListener listener) {
        super();
        owner = listener;
    }

    @Override
    public void exe(Object obj) {  }
    @Override
    public void onFinish() {
        GameHallActivity.currentInstance.addShareMuscle();
    }
}
