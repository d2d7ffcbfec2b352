package com.talritia.teenpatti.dialog;

import com.alpha.facebook.Callback;
import com.alpha.util.Analytics;
import com.talritia.teenpatti.activity.GameHallActivity;

final class HallAdCallback implements Callback{
	HallAdCallback(MuscleDialog hallDialog) {
		this.owner = hallDialog;
	}
	final MuscleDialog owner;

	@Override
	public void onFinish() {
		// The AD event is logged with the current maxMuscle before restoreMuscle runs, so the
		// logged value is the one read before the refill.
		Analytics.hpAddAction(GameHallActivity.getInstance(), "AD",
				GameHallActivity.getInstance().maxMuscle);
		GameHallActivity.currentInstance.restoreMuscle();
		
	}

	@Override
	public void exe(Object parameter) {
		
	}

}
