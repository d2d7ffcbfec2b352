/*
 * Facebook callback for a share that starts after login. exe ignores its argument, and onFinish
 * adds share muscle through the current GameHallActivity instance.
 */
package com.talritia.teenpatti.dialog;

import com.alpha.facebook.Callback;
import com.talritia.teenpatti.activity.GameHallActivity;

final class LevelUpLoginShareCallback implements Callback {
	final ShareLoginCallback loginListener;

	LevelUpLoginShareCallback(ShareLoginCallback loginCallback) {
		loginListener = loginCallback;
	}

	@Override
	public final void exe(Object param) {
	}

	@Override
	public final void onFinish() {
		GameHallActivity.currentInstance.addShareMuscle();
	}
}
