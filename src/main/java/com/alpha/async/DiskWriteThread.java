/*
 * Writes one bitmap into the disk cache under the md5 of its url, run as a Runnable that
 * BitmapLoadTask hands to diskWriteExecutor.
 */
package com.alpha.async;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;

final class DiskWriteThread extends Thread {
	
	String url;
	Bitmap bitmap;
	final ImageLoader loader;

	public DiskWriteThread(ImageLoader loader, String reqUrl, Bitmap reqBitmap) {
		super();
		this.loader = loader;
		this.url = reqUrl;
		this.bitmap = reqBitmap;
	}
	
	public final void run() {
		// Without a disk cache (it failed to open) nothing is written.
		if (loader.diskCache == null) {
			return;
		}
		try {
			String diskCacheKey = ImageUtils.md5(url);
			// A null editor skips the write, but the cache is still flushed; an IOException is
			// printed and dropped.
			Editor editor = loader.diskCache.edit(diskCacheKey);
			if (editor != null) {
				OutputStream outputStream = editor.newOutputStream();
				ImageLoader.compressBitmap(bitmap, outputStream);
				editor.commit();
			}
			loader.diskCache.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
