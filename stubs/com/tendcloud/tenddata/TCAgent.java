// Stands in for the TalkingData SDK's TCAgent: records each call in the log.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class TCAgent {

    private static final String TAG = "TCAgent";
    /**
     * The SDK's own logging switch; the stand-in logs every call regardless.
     */
    public static boolean LOG_ON;

    public static void init(Context context, String appId, String channelId) {
        Log.d(TAG, "init " + appId + " " + channelId);
    }

    public static void setReportUncaughtExceptions(boolean report) {
        Log.d(TAG, "setReportUncaughtExceptions " + report);
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, String> params) {
        Log.d(TAG, "onEvent " + eventId + " " + label + " " + params);
    }

    public static void onPageStart(Context context, String pageName) {
        Log.d(TAG, "onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d(TAG, "onPageEnd " + pageName);
    }
}
