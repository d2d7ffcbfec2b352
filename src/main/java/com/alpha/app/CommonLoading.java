/*
 * Holds the loading text and a main-looper handler. close restores the default text and removes
 * every pending callback and message from that handler.
 */
package com.alpha.app;

import com.alpha.util.Logger;

public final class CommonLoading {

    public static String message = "Loading...";

    private static LoadingHandler handler = new LoadingHandler();
    
    private static String logTag       = "CommonLoading";
    
    public static void close() {
    	CommonLoading.message = "Loading...";
    	Logger.debug(logTag, "CommonLoading close in "+ ActivityHolder.activity.getClass().getSimpleName());
        handler.removeCallbacksAndMessages(null);
    }
}
