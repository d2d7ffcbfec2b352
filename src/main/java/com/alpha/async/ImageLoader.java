/*
 * Loads bitmaps into ImageViews through a memory cache, a disk cache and file decoding, as a
 * lazily built singleton. display serves memory hits at once through mainHandler. Misses become
 * BitmapLoadTasks, which are queued in pendingTasks and signalled to workerHandler on the
 * dispatcher thread; that handler throttles them with taskPermits and runs them on taskExecutor. A
 * finished task stores its bitmap in memory, writes newly decoded ones to disk on
 * diskWriteExecutor, and posts a ResultHolder to mainHandler, which sets the image only if the
 * view's tag still matches.
 */
package com.alpha.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.talritia.ggg.GGGApplication;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public final class ImageLoader {

	private static ImageLoader instance;

	/**
	 * Stays null if opening fails; loadFromDisk and DiskWriteThread both check for that.
	 */
	DiskLruCache diskCache;
	LruCache memoryCache;
    private LinkedList pendingTasks;
    /**
     * Set by DispatcherThread once its looper is prepared; enqueueTask waits on workerReady until
     * then.
     */
    Handler workerHandler;
    /**
     * Holds the width from the latest display call; WorkerHandler reads it when a task starts, not
     * when the task is queued.
     */
    int imageSize;

    volatile Semaphore taskPermits;
    volatile Semaphore workerReady;
    
    Handler mainHandler;
    private Thread dispatcherThread;

    static final Executor taskExecutor = Executors.newFixedThreadPool(10);
    static final Executor diskWriteExecutor = Executors.newFixedThreadPool(10);
    public static final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    
    private ImageLoader() {
    	diskCache = null;
    	workerReady = new Semaphore(0);
    	
    	if (memoryCache != null) {
    		try {
    			if (memoryCache != null) {
    				memoryCache.evictAll();
    			}
    		} catch (Throwable ignored) {
    			
    		}
    	}

    	// memory cache takes an eighth of the maximum heap
    	final int memoryBudget = (int) (Runtime.getRuntime().maxMemory() / 8);
    	// The budget is in bytes, matching BitmapCache.sizeOf. The cast applies after the
    	// division, so a 256 MiB heap gives 268435456 / 8 = 33554432.
    	memoryCache = new BitmapCache(this, memoryBudget);

		try {
			Context context = GGGApplication.getInstance();
			String cachePath = null;
			// Uses the external cache dir when storage is mounted or not removable, and the
			// internal cache dir otherwise.
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					|| !Environment.isExternalStorageRemovable()) {
				cachePath = context.getExternalCacheDir().getPath();
			} else {
				cachePath = context.getCacheDir().getPath();
			}
			File file = new File(cachePath + File.separator + "images");
			if (!file.exists()) {
				file.mkdirs();
			}
			diskCache = DiskLruCache.open(file,
					ImageUtils.getVersionCode(GGGApplication.getInstance()));
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
    	mainHandler = new MainHandler(this);
    	dispatcherThread = new DispatcherThread(this);
    	dispatcherThread.start();
    	pendingTasks = new LinkedList();
    	// 10 permits, the same size as taskExecutor. WorkerHandler takes one per task, and
    	// BitmapLoadTask gives it back after loading.
    	taskPermits = new Semaphore(10);
	}

	/**
	 * Reads only the bounds first, then decodes with a sample size equal to the larger rounded
	 * ratio; for an 800x600 file and a 200x200 request, the ratios are 4 and 3, so the sample size
	 * is 4.
	 */
	static Bitmap decodeSampledBitmap(String pathName, int reqWidth,
			int reqHeight) {

    	final BitmapFactory.Options opts = new BitmapFactory.Options();
    	opts.inJustDecodeBounds = true;
    	BitmapFactory.decodeFile(pathName, opts);

    	int width = opts.outWidth;
    	int height = opts.outHeight;
    	int sampleSize = 1;

    	if (width > reqWidth || height > reqHeight) {

    		int widthRatio = Math.round(width * 1.0F / reqWidth);
    		int heightRatio = Math.round(height * 1.0F / reqHeight);
    		sampleSize = Math.max(widthRatio, heightRatio);
    	}

    	opts.inSampleSize = sampleSize;
    	opts.inJustDecodeBounds = false;
    	return BitmapFactory.decodeFile(pathName, opts);
	}
    
    
    public final void display(final String url, final ImageView imageView,
			final int reqWidth) {
		if (TextUtils.isEmpty(url) || imageView == null) {
			throw new IllegalArgumentException("args may not be null");
		}

		imageSize = reqWidth;
		// The tag marks the url this view wants now; MainHandler drops any result whose url no
		// longer matches, such as one for a reused view.
		imageView.setTag(url);

		Bitmap cached = getFromMemory(url);
		if (cached != null) {
			ResultHolder holder;

			holder = new ResultHolder(this);
			holder.bitmap = cached;
			holder.imageView = imageView;
			holder.url = url;

			Message result = Message.obtain();
			result.obj = holder;
			// Even a memory hit goes through mainHandler, so the view is set on that handler's
			// thread after the same tag check.
			mainHandler.sendMessage(result);
			
			return;
		}

		BitmapLoadTask task = new BitmapLoadTask(this, url, imageView);
		enqueueTask(task);
	}
    
    /**
     * Synchronized, so only one instance is built even when the first calls run concurrently.
     */
    public static synchronized ImageLoader getInstance() {
    	if (instance == null) {
    		instance = new ImageLoader();
    	}
    	return instance;
    }
    
	/**
	 * The disk key is the md5 of the url. Returns null on a miss, an IOException, or without a
	 * disk cache.
	 */
	final Bitmap loadFromDisk(String url) {
		Bitmap result = null;
		try {
			String diskCacheKey = ImageUtils.md5(url);
			Snapshot snapshot = diskCache == null ? null : diskCache.get(diskCacheKey);
			if (snapshot != null) {
				result = BitmapFactory.decodeStream(snapshot.getInputStream());
				snapshot.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Writes PNG at quality 100 and returns true whatever compress reports.
	 */
	static boolean compressBitmap(Bitmap bitmap, OutputStream os) {
    	final int quality = 100;
    	bitmap.compress(compressFormat, quality, os);
    	return true;
	}
    
	Bitmap getFromMemory(String url) {
		return (Bitmap) memoryCache.get(url);
	}

	void putInMemory(String url, Bitmap bitmap) {
		// An empty url or a null bitmap is not stored.
		if (!TextUtils.isEmpty(url) && bitmap != null) {
			memoryCache.put(url, bitmap);
		}
	}
	
	/**
	 * DispatcherThread releases workerReady only after assigning workerHandler, so the handler is
	 * set once acquire returns. Each queued task sends one message, and the method shares the
	 * loader's lock with takeTask.
	 */
	private synchronized void enqueueTask(BitmapLoadTask task) {
		try {
			if (workerHandler == null) {
				workerReady.acquire();
			}
		} catch (InterruptedException e) {

		}
		
		pendingTasks.add(task);
	    workerHandler.sendEmptyMessage(0);
	}

	/**
	 * Takes from the tail, so the newest queued task runs first.
	 */
	final synchronized BitmapLoadTask takeTask() {
		return (BitmapLoadTask) pendingTasks.removeLast();
	}
    
}
