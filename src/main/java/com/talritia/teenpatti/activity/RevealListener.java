/*
 * Reveals a chip while its animation runs and, when the animation ends, may hand off to
 * sendPointMessages on the hall.
 */
package com.talritia.teenpatti.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

final class RevealListener extends AnimatorListenerAdapter {

	final GameHallActivity hall;
	private final ImageView chip;

	RevealListener(GameHallActivity hall, ImageView chip) {
		this.hall = hall;
		this.chip = chip;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);

		// sendPointMessages runs only while groundId is below 10; from 10 up the animation ends with
		// nothing more.
		if (hall.groundId < 10) {
			GameHallActivity.sendPointMessages(hall);
		}
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		// The chip becomes visible as soon as the animation starts, and bringToFront raises it
		// above its siblings in the same parent.
		this.chip.setVisibility(View.VISIBLE);
		this.chip.bringToFront();
	}
}
