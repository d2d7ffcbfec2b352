package com.talritia.teenpatti.dialog;

import com.alpha.facebook.Callback;
import com.talritia.teenpatti.activity.GameHallActivity;

/**
 * Completion of the share started after login calls addShareMuscle on the current hall activity; exe
 * does nothing.
 */
final class NoticeLoginShareCallback implements Callback{
	NoticeLoginShareCallback(NoticeFacebookAction action) {
		this.action = action;
	}
	final NoticeFacebookAction action;

	@Override
	public void onFinish() {
		GameHallActivity.currentInstance.addShareMuscle();
	}

	@Override
	public void exe(Object parameter) {
		
	}

}
