/*
 * Dismisses its UpgradeDialog on click, the same as the close button; it is used for the go-game
 * button, so both paths end by starting the next round.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

final class GoGameClickListener implements View.OnClickListener {
    final UpgradeDialog dialog;

    GoGameClickListener(UpgradeDialog upgradedialog) {
        dialog = upgradedialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
