/*
 * Yes-button listener for TongguanDialog: it plays the click sound first and then dismisses, and
 * that dismiss starts either a guide story or the next round.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

import com.alpha.app.SoundManager;
import com.coconuttec.teenpatti.offline.saga.R;

final class PlaySoundDismissClickListener implements View.OnClickListener {
    final  TongguanDialog dialog;

    PlaySoundDismissClickListener(TongguanDialog tongguandialog) {
        dialog = tongguandialog;
    }

    @Override
    public final void onClick(View view) {
        SoundManager.getInstance().playSound(R.raw.btn_clicked);
        dialog.dismiss();
    }
}
