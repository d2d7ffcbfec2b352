/*
 * Runs on the dispatcher thread. For each message it blocks until a taskPermits permit is free,
 * then starts the newest queued task on taskExecutor, using imageSize as both its width and its
 * height.
 */
package com.alpha.async;

import android.os.Handler;
import android.os.Message;

final class WorkerHandler extends Handler {
	
	final DispatcherThread thread;
	
	WorkerHandler(DispatcherThread thread) {
		this.thread = thread;
	}
	
	public final void handleMessage(Message message) {
		try {
			thread.loader.taskPermits.acquire();
		} catch (InterruptedException e) {
			
		}
		
		BitmapLoadTask task = thread.loader.takeTask();
		if (task != null) {
			task.executeOnExecutor(ImageLoader.taskExecutor, new Integer[]{thread.loader.imageSize, thread.loader.imageSize});
		}
	}
	
}
