/*
 * Keeps the current activity in a static field so that handlers and dialogs in the app can reach
 * it.
 */
package com.alpha.app;

import android.app.Activity;
import android.app.Dialog;

public final class ActivityHolder {
	
    public static Activity activity;
    public static Dialog dialog;
    
    public static void init(Activity activity) {
        ActivityHolder.activity = activity;
    }
}
