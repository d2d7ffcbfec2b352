/*
 * Ends the joker guide's spin the same way JokerFlipListener ends a joker flip: lastGround is
 * chosen from friendPopup, then either a MuscleDialog or a JOKER chip flight follows.
 */
package com.talritia.teenpatti.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.alpha.util.Logger;
import com.talritia.teenpatti.dialog.MuscleDialog;

final class JokerGuideFlipListener extends AnimatorListenerAdapter {
	
	final JokerGuideClickListener tab;

	JokerGuideFlipListener(JokerGuideClickListener tab) {
		this.tab = tab;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		Logger.error("", "显示朋友列表没有" + tab.hall.friendPopup.isShowing());
		// 100 is stored while friendPopup is closed; with it open, lastGround copies groundId, so
		// groundId 3 gives 3.
		if (!tab.hall.friendPopup.isShowing()) {
			Logger.error("", "是否执行啊显示朋友列表没有");
			tab.hall.lastGround = 100;
		} else {
			tab.hall.lastGround = tab.hall.groundId;
		}
		// With no muscle left, the MuscleDialog shows and the mode buttons locked by
		// JokerGuideClickListener take clicks again.
		if (tab.hall.getMuscleFromText() <= 0) {
            new MuscleDialog(GameHallActivity.currentInstance,
            		tab.hall.muscleMinutes, tab.hall.muscleSeconds).show();
			tab.hall.normalButton.setClickable(true);
			tab.hall.royalButton.setClickable(true);
			tab.hall.jokerButton.setClickable(true);
			tab.hall.hukamButton.setClickable(true);
		} else {
			// Same JOKER, 7 and 3 arguments as JokerFlipListener.
			tab.hall.flyChip(this.tab.hall.addMuscleView, this.tab.hall.jokerButton, "JOKER",
					7, tab.hall.lastGround, 3);
		}
	}
}
