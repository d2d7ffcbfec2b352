/*
 * Memory LRU cache of bitmaps whose limit is counted in bytes, each bitmap weighing its row bytes
 * times its height.
 */
package com.alpha.async;

import android.graphics.Bitmap;
import android.util.LruCache;

final class BitmapCache extends LruCache {

	final ImageLoader loader;
	
	BitmapCache(ImageLoader loader, int reqSize) {
		super(reqSize);
		this.loader = loader;
	}
	
	protected final int sizeOf(Object key, Object value) {
		Bitmap bitmap = (Bitmap) value;
		if (bitmap == null) {
			return 0;
		}
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
	
}
