/*
 * Finishes the flip of hukamButton: it sets lastGround from friendPopup's state, then uses
 * getMuscleFromText to choose between showing a MuscleDialog and flying a HUKAM chip.
 */
package com.talritia.teenpatti.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.alpha.util.Logger;
import com.talritia.teenpatti.dialog.MuscleDialog;

final class HukamFlipListener extends AnimatorListenerAdapter {

	final GameHallActivity hall;

	HukamFlipListener(GameHallActivity hall) {
		this.hall = hall;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		Logger.error("", "显示朋友列表没有" + this.hall.friendPopup.isShowing());
		// lastGround becomes 100 when the friend popup is closed, otherwise the current groundId,
		// and is passed to flyChip.
		if (!this.hall.friendPopup.isShowing()) {
			Logger.error("", "是否执行啊显示朋友列表没有");
			hall.lastGround = 100;
		} else {
			hall.lastGround = hall.groundId;
		}
		// With no muscle left, the dialog gets muscleMinutes and muscleSeconds, and all four mode
		// buttons take clicks again.
		if (hall.getMuscleFromText() <= 0) {
			new MuscleDialog(GameHallActivity.currentInstance,
					hall.muscleMinutes, hall.muscleSeconds).show();
			this.hall.normalButton.setClickable(true);
			this.hall.royalButton.setClickable(true);
			this.hall.jokerButton.setClickable(true);
			this.hall.hukamButton.setClickable(true);
		} else {
			// HUKAM pairs with 8 and 4 here, where the joker, royal and normal paths pass 7 and 3,
			// 6 and 2, and 1 and 1.
			this.hall.flyChip(this.hall.addMuscleView, this.hall.hukamButton, "HUKAM",
					8, hall.lastGround, 4);
		}
	}
}
