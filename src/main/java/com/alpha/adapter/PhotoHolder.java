/*
 * Keeps a photo tile's wrapper, image and mask views so that PhotoGridAdapter can rebind recycled
 * tiles.
 */
package com.alpha.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

 final class PhotoHolder {
	 final PhotoGridAdapter adapter;

		FrameLayout wrapLayout;
		ImageView photoView;
		View mask; // Masking layer

		PhotoHolder(PhotoGridAdapter adapter) {
			this.adapter = adapter;
		}
	}
