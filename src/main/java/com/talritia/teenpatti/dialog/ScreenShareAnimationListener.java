/*
 * Listener for ScreenShareHandler's scale-in of the screenshot: it makes the dialog's screenLayout
 * visible when the animation starts, and ignores end and repeat.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;
import android.view.animation.Animation;

final class ScreenShareAnimationListener implements
		android.view.animation.Animation.AnimationListener {

	ScreenShareAnimationListener(ScreenShareHandler handler) {
		this.handler = handler;
	}
	final ScreenShareHandler handler;

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		handler.dialog.screenLayout.setVisibility(View.VISIBLE);
	}
}
