/*
 * Handles a tap on the normal guide: with the clock sound it hides normalGuideLayout, blocks
 * clicks on the four mode buttons, records guid "second" in the NUMBER preferences, and turns
 * normalButton a full 360 degrees around X in 400 ms before NormalGuideFlipListener takes over.
 */
package com.talritia.teenpatti.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.alpha.app.SoundManager;
import com.coconuttec.teenpatti.offline.saga.R;

final class NormalGuideClickListener implements View.OnClickListener {
	
	final GameHallActivity hall;

	NormalGuideClickListener(GameHallActivity hall) {
		this.hall = hall;
	}

	@Override
	public final void onClick(View v) {
		SoundManager.getInstance()
				.playSound(R.raw.clock);
		hall.normalGuideLayout.setVisibility(View.GONE);
		this.hall.normalButton.setClickable(false);
		this.hall.royalButton.setClickable(false);
		this.hall.jokerButton.setClickable(false);
		this.hall.hukamButton.setClickable(false);
        // commit() writes the step at once; JokerGuideClickListener writes "third" to the same
        // key.
        hall.getSharedPreferences("NUMBER",
				Context.MODE_PRIVATE).edit()
				.putString("guid", "second").commit();
        ObjectAnimator anim = ObjectAnimator
				.ofFloat(hall.normalButton, "rotationX", 0f, 360f)
				.setDuration(400);
        anim.start();
        anim.addListener(new NormalGuideFlipListener(this));
	}
}
