/*
 * Consumes each touch on its view while the guide manager reports that guide 3 should show.
 * Otherwise it returns false, so the touch passes on.
 */
package com.talritia.teenpatti.activity;

import android.view.MotionEvent;
import android.view.View;

import com.alpha.guide.GuideManager;

final class HallTouchListener implements View.OnTouchListener {
    final GameHallActivity activity;

    HallTouchListener(final GameHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        if (GuideManager.getInstance().shouldShow(3)) {
            return true;
        }
        return false;
    }
}
