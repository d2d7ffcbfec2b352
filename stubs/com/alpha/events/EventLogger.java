// Stands in for the Facebook SDK's AppEventsLogger: records each call in the log.
package com.alpha.events;

import android.content.Context;
import android.util.Log;

public final class EventLogger {

    private static final String TAG = "EventLogger";

    public static void activateApp(Context context, String applicationId) {
        Log.d(TAG, "activateApp " + applicationId);
    }

    public static void deactivateApp(Context context) {
        Log.d(TAG, "deactivateApp");
    }
}
