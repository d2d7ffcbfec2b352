/*
 * Controls one app-wide alert dialog. show records the message, three button images and three
 * listeners, then queues message 0x200 on AlertDialogHandler, which builds and shows the dialog on
 * the main thread. getDialog reuses one BaseDialog but replaces it when ActivityHolder.activity
 * has changed since it was built. close drops any queued show and dismisses the current dialog.
 */
package com.alpha.app;

import android.content.ContextWrapper;
import android.os.Message;
import android.view.View;

import com.alpha.ui.BaseDialog;
import com.alpha.util.Logger;

/**
 * All state is static. show stores its arguments in these fields, and the handler reads them when
 * message 0x200 reaches the main looper.
 */
public final class CommonAlertDialog {
    public static BaseDialog       dialog;
    public static String           message      = "";

    /**
     * The handler is created when the class is first used, so ActivityHolder.activity must already
     * be set by then.
     */
    private static AlertDialogHandler handler  = new AlertDialogHandler();

    static View.OnClickListener    positiveListener;
    static View.OnClickListener    negativeListener;
    static View.OnClickListener    neutralListener;

    static int                     positiveResId;
    static int                     negativeResId;
    static int                     neutralResId;

    private static String          logTag       = "CommonAlertDialog";

    public static BaseDialog getDialog() {
        if (dialog == null) {
            dialog = new BaseDialog(ActivityHolder.activity);
        } else {
            // The dialog's context is the theme wrapper around the activity it was built on.
            if (((ContextWrapper) dialog.getContext()).getBaseContext() != ActivityHolder.activity) {
                Logger.error(logTag, "leak...");
                try {
                    dialog.dismiss();
                    dialog = null;
                } catch (Exception ex) {
                    dialog = null;
                } finally {
                    // The finally block runs whether dismiss succeeds or throws, so the caller
                    // always gets a dialog bound to the current activity.
                    dialog = new BaseDialog(ActivityHolder.activity);
                }
            }
        }
        return dialog;
    }

    public static void close() {
    	Logger.debug(logTag, "CommonAlertDialog close");
        // Closing also cancels a show that has not run yet.
        if (handler.hasMessages(0x200)) {
            handler.removeMessages(0x200);
        }
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                // The reference is cleared only when the dialog was showing; a hidden dialog stays
                // cached for the next getDialog.
                dialog = null;
            }
        } catch (Exception ex) {
            dialog = null;
        }
    }

    public static void show(String message, int positiveResId, int negativeResId, int neutralResId, View.OnClickListener positiveListener, View.OnClickListener negativeListener, View.OnClickListener neutralListener) {
    	Logger.debug(logTag, "CommonAlertDialog start");
        try {
            CommonAlertDialog.message = message;

            CommonAlertDialog.positiveListener = positiveListener;
            CommonAlertDialog.negativeListener = negativeListener;
            CommonAlertDialog.neutralListener = neutralListener;

            CommonAlertDialog.positiveResId = positiveResId;
            CommonAlertDialog.negativeResId = negativeResId;
            CommonAlertDialog.neutralResId = neutralResId;

            Message msg = new Message();
            msg.what = 0x200;
            // The show is posted with a 10 ms delay and does not run inline. Two shows inside that
            // window leave two messages that both read the last stored values, and the later one
            // finds the dialog already showing.
            handler.sendMessageDelayed(msg, 10);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
