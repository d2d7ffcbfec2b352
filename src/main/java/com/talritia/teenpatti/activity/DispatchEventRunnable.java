/*
 * Wraps one request so that the activity's dispatch of it can run later, through anything that
 * accepts a Runnable.
 */
package com.talritia.teenpatti.activity;

import com.talritia.teenpatti.data.Request;

final class DispatchEventRunnable implements Runnable {

    final Game3Activity activity;
    private final Request message;

    DispatchEventRunnable(Game3Activity activity, Request message) {
        this.activity = activity;
        this.message = message;
    }

    
    public final void run() {
        
        activity.dispatch(message);        
    }
}
