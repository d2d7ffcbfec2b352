/*
 * Handler bound to the held activity's main looper; it ignores every message it receives.
 */
package com.alpha.app;

import android.os.Handler;
import android.os.Message;

final class LoadingHandler extends Handler {

    private final String tag = getClass().getSimpleName();
    
    public LoadingHandler() {
        super(ActivityHolder.activity.getMainLooper());
    }
    
    @Override
    public final void handleMessage(Message message) {

    }
}
