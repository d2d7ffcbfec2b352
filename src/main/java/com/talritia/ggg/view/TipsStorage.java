package com.talritia.ggg.view;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers in the shared preferences which one-time tips have been shown, by their id.
 */
final class TipsStorage {

    private final SharedPreferences prefs;

    TipsStorage(Context context) {
        prefs = context.getSharedPreferences("showtips", Context.MODE_PRIVATE);
    }

    boolean hasShown(int id) {
        return prefs.getBoolean("tips" + id, false);
    }

    void markShown(int id) {
        prefs.edit().putBoolean("tips" + id, true).commit();
    }
}
