/*
 * Animation listener for the leftward slide: the given views are unclickable while it runs. At the
 * end it clears the animation, lays the panel out from button width minus panel width to button
 * width, marks it opened and makes the views clickable again.
 */
package com.alpha.facebook;

import android.view.animation.Animation;
import android.widget.ImageView;

final class SlideOutListener implements android.view.animation.Animation.AnimationListener {

	final FbInvitePanel panel;
	private final ImageView[] views;
	private final int width;
	
	SlideOutListener(FbInvitePanel panel, ImageView[] views , int width)
	{
		this.panel = panel;
		this.views = views;
		this.width = width;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		panel.clearAnimation();
		panel.layout(-width + panel.fbButton.getWidth(), panel.getTop(), panel.fbButton.getWidth(), panel.getBottom());
		panel.postInvalidate();
		panel.opened = true;
		for (int i = 0; i < views.length; i++) {
			views[i].setClickable(true);
		}
		
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		for (int i = 0; i < views.length; i++) {
			views[i].setClickable(false);
		}
	}

}
