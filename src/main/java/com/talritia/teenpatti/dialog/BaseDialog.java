/*
 * Dialog base class that records which dialog is showing in the shared ActivityHolder.dialog
 * field. show sets the field before the framework shows the window, and dismiss clears it.
 */
package com.talritia.teenpatti.dialog;

import android.app.Dialog;
import android.content.Context;

import com.alpha.app.ActivityHolder;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void dismiss() {
        // The field is set to null even if another dialog has since replaced it.
        ActivityHolder.dialog = null;
        super.dismiss();
    }

    @Override
    public void show() {
        ActivityHolder.dialog = this;
        super.show();
    }

}
