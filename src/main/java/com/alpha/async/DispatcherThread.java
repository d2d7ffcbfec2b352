/*
 * Runs the looper that WorkerHandler uses, assigning the handler and only then releasing
 * workerReady before it starts looping.
 */
package com.alpha.async;

import android.os.Looper;

final class DispatcherThread extends Thread {

	final ImageLoader loader;
	
	DispatcherThread(ImageLoader loader) {
		this.loader = loader;
	}
	
	public final void run() {
	    Looper.prepare();
	    loader.workerHandler = new WorkerHandler(this);
	    loader.workerReady.release();
	    Looper.loop();
	}
	
}
