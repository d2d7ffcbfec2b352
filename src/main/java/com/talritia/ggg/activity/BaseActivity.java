/*
 * Reports each resume and pause to Analytics, and each resume to FacebookManager, after the
 * platform's own lifecycle handling.
 */
package com.talritia.ggg.activity;

import android.app.Activity;

import com.alpha.facebook.FacebookManager;
import com.alpha.util.Analytics;

public class BaseActivity extends Activity {

    /**
     * Holds the runtime subclass's simple name, so each subclass gets its own tag.
     */
    protected final String TAG = getClass().getSimpleName();

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume(this);
        FacebookManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause(this);
    }
}
