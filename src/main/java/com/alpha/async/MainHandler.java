/*
 * Applies loaded bitmaps to their views on the looper of the thread that created the loader.
 */
package com.alpha.async;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

final class MainHandler extends Handler {

	final ImageLoader loader;
	
	MainHandler(ImageLoader loader) {
		this.loader = loader;
	}
	
	public final void handleMessage(Message message) {
		ResultHolder holder = (ResultHolder) message.obj;
		String url = holder.url;
		ImageView imageView = holder.imageView;
		Bitmap bitmap = holder.bitmap;

		// Sets the bitmap only when the view and bitmap are present and the view's tag still
		// equals the url, so a late result for an older url is dropped.
		if (imageView != null && bitmap != null
				&& !TextUtils.isEmpty(url)
				&& url.equals(imageView.getTag().toString())) {
			imageView.setImageBitmap(bitmap);
		}
	}
	
}
