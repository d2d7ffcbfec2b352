/*
 * Application that, when created, keeps itself, the default shared preferences and one editor in
 * static fields. It then starts analytics and loads every raw sound resource into the sound
 * manager. These statics are set only in onCreate, so they are null until the application has been
 * created.
 */
package com.talritia.ggg;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alpha.app.SoundManager;
import com.alpha.util.Analytics;
import com.coconuttec.teenpatti.offline.saga.R;

import java.lang.reflect.Field;

public class GGGApplication extends Application {

    private static GGGApplication instance;

    public static SharedPreferences prefs;
    /** One shared editor: some writers rely on a later commit. */
    public static SharedPreferences.Editor prefsEditor;

    public static GGGApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        Analytics.initActionSDK(this);
        Analytics.openGame(this);
        // Every sound the game plays is loaded once; playSound plays only loaded ones.
        SoundManager.getInstance().registerContext(this);
        // Reflecting over R.raw's public fields gathers every raw resource id without listing them
        // by hand, and getInt(null) reads each static id.
        for (Field sound : R.raw.class.getFields()) {
            try {
                SoundManager.getInstance().addSound(sound.getInt(null));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
