/*
 * Loads one bitmap off the main thread for one ImageView, trying the disk cache first and then
 * decoding the url as a file path. It stores the result in the memory cache and posts it through
 * the loader's mainHandler. WorkerHandler starts it with a width and a height, and it gives its
 * taskPermits permit back once loading ends.
 */
package com.alpha.async;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class BitmapLoadTask extends AsyncTask {

	/**
	 * Weak, so a pending load does not keep the view alive; if the view is gone by onPostExecute,
	 * MainHandler skips it.
	 */
	private final WeakReference imageViewRef;
	private final String url;
	final ImageLoader loader;
	
	public BitmapLoadTask(ImageLoader loader, String reqUrl, ImageView reqImageView) {
		super();
		this.loader = loader;
		if (reqImageView == null || reqUrl == null) {
			throw new IllegalArgumentException("args may not be null");
		} else {
			this.url = reqUrl;
			this.imageViewRef = new WeakReference(reqImageView);
			return;
		}
	}
	
	protected final Object doInBackground(Object[] params) {
		Integer[] integers = (Integer[]) params;
		Bitmap result = loader.loadFromDisk(url);
		if (result == null) {
			result = ImageLoader.decodeSampledBitmap(url, integers[0], integers[1]);
			ImageLoader.diskWriteExecutor.execute(new DiskWriteThread(loader, url, result));
		}
		loader.taskPermits.release();
		loader.putInMemory(url, result);
		return loader.getFromMemory(url);
	}
	
	protected final void onCancelled(Object param) {

	}

	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		ResultHolder holder = new ResultHolder(loader);
		holder.bitmap = bitmap;
		holder.imageView = (ImageView) imageViewRef.get();
		holder.url = url;
		Message resultMsg = Message.obtain();
		resultMsg.obj = holder;
		loader.mainHandler.sendMessage(resultMsg);
	}
	
}
