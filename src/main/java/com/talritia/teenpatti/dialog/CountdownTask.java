/*
 * Sends message 0 to the dialog's handler each time the scheduler runs it.
 */
package com.talritia.teenpatti.dialog;

final class CountdownTask implements Runnable {
    final MuscleDialog dialog;

    public void run() {
        dialog.handler.sendEmptyMessage(0);
    }

    CountdownTask(MuscleDialog value) {
        dialog = value;
    }
}
