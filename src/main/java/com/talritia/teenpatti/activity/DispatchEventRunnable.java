package com.talritia.teenpatti.activity;

import com.talritia.teenpatti.data.GameEvent;

/**
 * Wraps one event for Game3Activity.dispatch so that whatever runs it decides when dispatch
 * happens.
 */
final class DispatchEventRunnable implements Runnable {

    final Game3Activity activity;
    private final GameEvent message;

    DispatchEventRunnable(Game3Activity activity, GameEvent message) {
        this.activity = activity;
        this.message = message;
    }

    
    public final void run() {
        
        activity.dispatch(message);        
    }
}
