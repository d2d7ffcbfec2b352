/*
 * Click listener that cancels the SettingDialog it was built with; SettingDialog attaches it to
 * its return-hall button.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {

    CancelClickListener(SettingDialog settingdialog) {
        super();
        dialog = settingdialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }

    final SettingDialog dialog;
}
