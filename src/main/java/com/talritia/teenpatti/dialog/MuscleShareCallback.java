package com.talritia.teenpatti.dialog;

import com.alpha.facebook.Callback;
import com.talritia.teenpatti.activity.GameHallActivity;

/**
 * On completion this calls addShareMuscle on the current hall activity; exe ignores its parameter.
 */
final class MuscleShareCallback implements Callback {
	MuscleShareCallback(MuscleDialog dialog) {
		this.owner = dialog;
	}
	final MuscleDialog owner;
	@Override
	public void onFinish() {
		GameHallActivity.currentInstance.addShareMuscle();
	}

	@Override
	public void exe(Object parameter) {

	}

}
