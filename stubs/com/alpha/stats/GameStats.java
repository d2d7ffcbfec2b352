// Stands in for the game-analytics SDK's game agent: records each call in the log.
package com.alpha.stats;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Each method only logs one debug line naming the call and its arguments; nothing is sent or
 * stored, and call order does not matter.
 */
public final class GameStats {

    private static final String TAG = "GameStats";

    public static void init(Context context) {
        Log.d(TAG, "init");
    }

    public static void setDebugMode(boolean debug) {
        Log.d(TAG, "setDebugMode " + debug);
    }

    public static void setCatchUncaughtExceptions(boolean catchExceptions) {
        Log.d(TAG, "setCatchUncaughtExceptions " + catchExceptions);
    }

    public static void setCheckDevice(boolean check) {
        Log.d(TAG, "setCheckDevice " + check);
    }

    public static void onEvent(Context context, String event) {
        Log.d(TAG, "onEvent " + event);
    }

    public static void onEvent(Context context, String event, Map<String, String> params) {
        Log.d(TAG, "onEvent " + event + " " + params);
    }

    public static void startLevel(String level) {
        Log.d(TAG, "startLevel " + level);
    }

    public static void finishLevel(String level) {
        Log.d(TAG, "finishLevel " + level);
    }

    public static void failLevel(String level) {
        Log.d(TAG, "failLevel " + level);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getSimpleName());
    }
}
