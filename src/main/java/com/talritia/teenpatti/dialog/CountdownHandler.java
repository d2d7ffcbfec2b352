/*
 * Each message 0 counts the muscle dialog's timer down one second and writes the minutes and
 * seconds to its text views. Other message codes are ignored.
 */
package com.talritia.teenpatti.dialog;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler {
    final MuscleDialog dialog;

    CountdownHandler(MuscleDialog value) {
        super();
        dialog = value;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0 :
                dialog.secondsLeft = dialog.secondsLeft - 1;
                // At 0 seconds it wraps to 59 and takes a minute, so 3:01 becomes 2:59. At 0
                // minutes it restarts from 9:59.
                if (dialog.secondsLeft <= 0) {
                    dialog.secondsLeft = 59;
                    if (dialog.minutesLeft <= 0) {
                        dialog.minutesLeft = 9;
                        dialog.secondsLeft = 59;
                    } else {
                        dialog.minutesLeft = dialog.minutesLeft - 1;
                    }
                }
                dialog.minuteText.setText(dialog.minutesLeft + "");
                dialog.secondText.setText(dialog.secondsLeft + "");
            default :
                return;
        }
    }
}
