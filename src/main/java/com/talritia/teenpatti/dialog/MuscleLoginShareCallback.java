package com.talritia.teenpatti.dialog;

import com.alpha.facebook.Callback;
import com.talritia.teenpatti.activity.GameHallActivity;

/**
 * Completion of the share started after a hall login calls addShareMuscle on the current hall activity;
 * exe does nothing.
 */
final class MuscleLoginShareCallback implements Callback{
	MuscleLoginShareCallback(FacebookShareAction action) {
		this.owner = action;
	}
	final FacebookShareAction owner;

	@Override
	public void onFinish() {
		GameHallActivity.currentInstance.addShareMuscle();
		
	}

	@Override
	public void exe(Object parameter) {
		
	}

}
