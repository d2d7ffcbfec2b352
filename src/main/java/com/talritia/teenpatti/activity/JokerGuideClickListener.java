/*
 * Handles a tap on the joker guide: after the clock sound it hides jokerGuideLayout, locks all
 * four mode buttons, saves guid as "third" in the NUMBER preferences, and spins jokerButton once
 * around X for 400 ms.
 */
package com.talritia.teenpatti.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.alpha.app.SoundManager;
import com.coconuttec.teenpatti.offline.saga.R;

final class JokerGuideClickListener implements View.OnClickListener {
	
	final GameHallActivity hall;

	JokerGuideClickListener(GameHallActivity hall) {
		this.hall = hall;
	}

	@Override
	public final void onClick(View v) {
		SoundManager.getInstance()
				.playSound(R.raw.clock);
		hall.jokerGuideLayout.setVisibility(View.GONE);
		hall.normalButton.setClickable(false);
		hall.royalButton.setClickable(false);
		hall.jokerButton.setClickable(false);
		hall.hukamButton.setClickable(false);
        hall.getSharedPreferences("NUMBER",
				Context.MODE_PRIVATE).edit()
				.putString("guid", "third").commit();
        ObjectAnimator anim = ObjectAnimator
				.ofFloat(hall.jokerButton, "rotationX", 0f, 360f)
				.setDuration(400);
        anim.start();
        // JokerGuideFlipListener acts only on the end of the spin, so adding it right after
        // start() still catches it.
        anim.addListener(new JokerGuideFlipListener(this));
	}
}
