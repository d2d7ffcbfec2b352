package com.talritia.teenpatti.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

/**
 * When the chip's animation ends, hides the chip and then calls enterGround with the stored name
 * and two values.
 */
final class DelayedActionListener extends AnimatorListenerAdapter {

	final GameHallActivity hall;
	private final ImageView view;
	private final String text;
	private final int arg1;
	private final int arg2;

	DelayedActionListener(GameHallActivity hall, ImageView chip, String name,
			int arg1, int arg2) {
		this.hall = hall;
		this.view = chip;
		this.text = name;
		this.arg1 = arg1;
		this.arg2 = arg2;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		// Hidden before enterGround runs, so the chip is already gone when the ground is entered.
		this.view.setVisibility(View.INVISIBLE);
		hall.startGame(this.text, this.arg1, this.arg2);
	}
}
