/*
 * When the slide ends, clears the animation, lays the panel out at left 0 using the width captured
 * before the slide started, and marks the panel not opened.
 */
package com.alpha.facebook;

import android.view.animation.Animation;

final class SlideInListener implements android.view.animation.Animation.AnimationListener {

	final FbInvitePanel panel;
	private final int width;
	
	SlideInListener(FbInvitePanel panel, int width)
	{
		this.panel = panel;
		this.width = width;
	}


	@Override
	public final void onAnimationEnd(Animation animation) {
		panel.clearAnimation();
		panel.layout(0, panel.getTop(), width, panel.getBottom());
		panel.postInvalidate();
		panel.opened = false;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

}
