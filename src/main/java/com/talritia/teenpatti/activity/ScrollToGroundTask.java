package com.talritia.teenpatti.activity;

import com.alpha.util.Logger;

/**
 * Each term is truncated on its own. For scale 1.5 and city y 300, this gives 1350 - 450 = 900 as
 * the scroll target.
 */
final class ScrollToGroundTask implements Runnable {
    final GameHallActivity activity;

    ScrollToGroundTask(final GameHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Logger.info("", "当前的长数为" + this.activity.groundId);
        // Scroll the map so the current ground's city comes into view
        this.activity.mapScrollView
                .smoothScrollTo(
                        0,
                        (int) (900.0F * this.activity.mapScale)
                                - (int) (this.activity.cityPositions[this.activity.groundId][1] * this.activity.mapScale)
                );
        // The guide's hall story (state 3) starts once the map is in place
        this.activity.guideView.handler.sendEmptyMessage(0);
    }
}
