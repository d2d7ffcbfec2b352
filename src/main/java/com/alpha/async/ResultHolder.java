/*
 * Carries a decoded bitmap, its target view and its url to MainHandler.
 */
package com.alpha.async;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ResultHolder {
	
	ImageView imageView;
	Bitmap bitmap;
	String url;
	
	final ImageLoader loader;
	
	ResultHolder(ImageLoader loader) {
		this.loader = loader;
	}
	
}
