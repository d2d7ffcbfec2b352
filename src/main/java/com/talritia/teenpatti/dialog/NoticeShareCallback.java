package com.talritia.teenpatti.dialog;

import com.alpha.facebook.Callback;
import com.talritia.teenpatti.activity.GameHallActivity;

/**
 * Completion of the share for a user who was already logged in calls addShareMuscle, the same as the
 * post-login path.
 */
final class NoticeShareCallback implements Callback {
	NoticeShareCallback(NoticeDialog dialog) {
		this.dialog = dialog;
	}
	final NoticeDialog dialog;
	@Override
	public void onFinish() {
		GameHallActivity.currentInstance.addShareMuscle();
	}

	@Override
	public void exe(Object parameter) {

	}

}
