/*
 * Dismisses its UpgradeDialog on click; it is used for the close button, and UpgradeDialog.dismiss
 * starts the next round.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final  UpgradeDialog dialog;

    CloseClickListener(UpgradeDialog upgradedialog) {
        dialog = upgradedialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
