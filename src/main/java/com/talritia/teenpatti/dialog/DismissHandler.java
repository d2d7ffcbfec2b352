/*
 * Handler for DailyCheckinDialog that dismisses the dialog when it receives message code 1. The
 * dialog posts that message three seconds after the claim button is pressed. Other codes are only
 * passed to the base handler.
 */
package com.talritia.teenpatti.dialog;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler {
    final DailyCheckinDialog dialog;

    DismissHandler(DailyCheckinDialog dailycheckindialog) {
        super();
        dialog = dailycheckindialog;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case 1:
            dialog.dismiss();
            break;
        }
        super.handleMessage(message);
    }
}
