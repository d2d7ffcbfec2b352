/*
 * Once the guide step started by GroundAnimListener completes, saves the already incremented
 * groundId to row 0 of the playerinfo table, so the progress write comes after the guide.
 */
package com.talritia.teenpatti.activity;

import com.alpha.guide.GuideCallback;
import com.alpha.util.Logger;

final class GroundClickCallback implements GuideCallback {
    final GroundAnimListener listener;

    GroundClickCallback(final GroundAnimListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onComplete() {
        Logger.info("", "当前场数click" + this.listener.outer.hallActivity.lastGround);
        this.listener.outer.hallActivity.database.execSQL("update playerinfo set groundid=? where id=?", new Object[] {
                Integer.valueOf(this.listener.outer.hallActivity.groundId), Integer.valueOf(0)
        });
    }
}
