package com.alpha.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alpha.app.ActivityHolder;

/**
 * Screenshots of the current activity, for sharing.
 */
public final class ScreenCapture {

	/**
	 * Draws ActivityHolder.activity's whole window, dialogs excluded, into a new bitmap of the
	 * window's size. The window must already be laid out.
	 */
	public static Bitmap captureScreen() {
		View view = ActivityHolder.activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
