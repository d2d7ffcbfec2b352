/*
 * Posts message 1 to the activity handler with arg1 set to 0 when the muscle count exceeds
 * maxMuscle and to 1 otherwise. For example, 6 against a cap of 5 gives 0.
 */
package com.talritia.teenpatti.activity;

import android.os.Message;

final class MuscleTimerTask implements Runnable {
    final GameHallActivity activity;

    MuscleTimerTask(final GameHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final Message msg = new Message();
        if (this.activity.getMuscleFromText() > GameHallActivity.maxMuscle) {
            msg.what = 1;
            msg.arg1 = 0;
        } else {
            msg.what = 1;
            msg.arg1 = 1;
        }
        this.activity.handler.sendMessage(msg);
    }
}
