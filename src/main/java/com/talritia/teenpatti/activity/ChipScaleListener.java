package com.talritia.teenpatti.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

/**
 * When the chip's animation ends, hides the chip and then starts the game with the stored mode
 * name, game id and ground id.
 */
final class ChipScaleListener extends AnimatorListenerAdapter {

	final GameHallActivity hall;
	private final ImageView view;
	private final String name;
	private final int gameId;
	private final int groundId;

	ChipScaleListener(GameHallActivity hall, ImageView chip, String name,
			int gameId, int groundId) {
		this.hall = hall;
		this.view = chip;
		this.name = name;
		this.gameId = gameId;
		this.groundId = groundId;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		// Hidden before startGame runs, so the chip is already gone when the ground is entered.
		this.view.setVisibility(View.INVISIBLE);
		hall.startGame(this.name, this.gameId, this.groundId);
	}
}
