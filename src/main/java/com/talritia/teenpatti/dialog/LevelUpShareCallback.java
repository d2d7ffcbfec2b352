package com.talritia.teenpatti.dialog;

import com.alpha.facebook.Callback;
import com.talritia.teenpatti.activity.GameHallActivity;

/**
 * Login callback that ignores the result object and, once finished, calls addShareMuscle on the current
 * hall activity.
 */
final class LevelUpShareCallback implements Callback {
	final ShareClickListener dialog;

	LevelUpShareCallback(ShareClickListener dialog) {
		this.dialog = dialog;
	}

	@Override
	public void exe(Object obj) {
	}

	@Override
	public void onFinish() {
		GameHallActivity.currentInstance.addShareMuscle();
	}
}
