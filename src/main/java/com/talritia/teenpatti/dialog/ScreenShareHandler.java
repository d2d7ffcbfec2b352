/*
 * Runs ScreenShareDialog's entrance animations, chosen by message code, on the dialog's views.
 */
package com.talritia.teenpatti.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.talritia.teenpatti.activity.GameHallActivity;

final class ScreenShareHandler extends Handler {
	ScreenShareHandler(ScreenShareDialog dialog) {
		this.dialog = dialog;
	}
	final ScreenShareDialog dialog;

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 0:
			dialog.screenLayout.setVisibility(View.VISIBLE);
			// Start scales are screen size over image size, e.g. screen width 1280 and image width
			// 640 start at 2.0 and shrink to 1 around the image center.
			final float widthRatio = ((float) GameHallActivity.currentInstance.screenWidth)
			/ dialog.shareImage.getWidth();
			final float heightRatio = ((float) GameHallActivity.currentInstance.screenHeight)
			/ dialog.shareImage.getHeight();
			final ScaleAnimation scaleAnimation = new ScaleAnimation(widthRatio, 1, heightRatio,
					1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setDuration(1000);
			scaleAnimation.setAnimationListener(new ScreenShareAnimationListener(this));
			dialog.shareImage.startAnimation(scaleAnimation);
			break;
		case 1:


			final Animation showAnimation =  new AlphaAnimation(1,0);
			showAnimation.setDuration(300);
			// Made visible first so the 300 ms fade from opaque to transparent can be seen.
			dialog.backgroundImage.setVisibility(View.VISIBLE);
			showAnimation.setAnimationListener(new HideOnAnimationEndListener(this));
			dialog.backgroundImage.startAnimation(showAnimation);
			break;
		}
	}

}
