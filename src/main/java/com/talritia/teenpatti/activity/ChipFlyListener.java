/*
 * Drives the landing of a flying chip. When the flight starts it shows the chip and closes
 * friendPopup; when it ends it reveals and scales the muscle view chosen by mode, hides the chip,
 * and shifts it by the gap between targetPos and muscleImage in a 100 ms move. All views and
 * scaleChip come from the hall it holds.
 */
package com.talritia.teenpatti.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

final class ChipFlyListener extends AnimatorListenerAdapter {

	final GameHallActivity hall;
	private final ImageView view;
	private final int mode;
	private final String name;
	private final int gameId;
	private final int groundId;
	/**
	 * Screen position read as x at index 0 and y at index 1, so it needs at least two entries.
	 */
	private final int[] targetPos;

	ChipFlyListener(GameHallActivity hall, ImageView view, int mode,
			String name, int gameId, int groundId, int[] targetPos) {
		this.hall = hall;
		this.view = view;
		this.mode = mode;
		this.name = name;
		this.gameId = gameId;
		this.groundId = groundId;
		this.targetPos = targetPos;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		// mode 1 to 4 picks normal, royal, joker or hukam; any other value pulses nothing but
		// still runs the move below.
		if (this.mode == 1) {
			hall.normalMuscle.setVisibility(View.VISIBLE);
			hall.scaleChip(hall.normalMuscle, this.name, this.gameId, this.groundId);
		} else if (this.mode == 2) {
			hall.royalMuscle.setVisibility(View.VISIBLE);
			hall.scaleChip(hall.royalMuscle, this.name, this.gameId, this.groundId);
		} else if (this.mode == 3) {
			hall.jokerMuscle.setVisibility(View.VISIBLE);
			hall.scaleChip(hall.jokerMuscle, this.name, this.gameId, this.groundId);
		} else if (this.mode == 4) {
			hall.hukamMuscle.setVisibility(View.VISIBLE);
			hall.scaleChip(hall.hukamMuscle, this.name, this.gameId, this.groundId);
		}
		// The chip is hidden before the move, so the shift that follows is not seen on screen.
		this.view.setVisibility(View.INVISIBLE);
		int[] location = new int[2];
		hall.muscleImage.getLocationOnScreen(location);
		// Each axis moves by minus the distance from muscleImage to targetPos; with translationX
		// 0, targetPos x 300 and muscleImage x 100, X ends at -200.
		ObjectAnimator moveR = ObjectAnimator.ofFloat(this.view, "translationX",
						this.view.getTranslationX(),
						this.view.getTranslationX()
								- (this.targetPos[0] - location[0]));
		ObjectAnimator moveU = ObjectAnimator.ofFloat(this.view, "translationY",
						this.view.getTranslationY(),
						this.view.getTranslationY()
								- (this.targetPos[1] - location[1]));
		AnimatorSet animSet1 = new AnimatorSet();
		animSet1.play(moveR).with(moveU);
		animSet1.setDuration(100L);
		animSet1.start();
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		this.view.setVisibility(View.VISIBLE);
		if (hall.friendPopup.isShowing()) {
			hall.friendPopup.dismiss();
		}
	}
}
