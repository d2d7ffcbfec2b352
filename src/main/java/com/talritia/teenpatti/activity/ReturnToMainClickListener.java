/*
 * Handles a button tap by playing the click sound, asking the game activity to return to the main
 * screen with a false flag, then closing the shared alert dialog.
 */
package com.talritia.teenpatti.activity;

import android.view.View;

import com.alpha.app.CommonAlertDialog;
import com.alpha.app.SoundManager;
import com.coconuttec.teenpatti.offline.saga.R;

final class ReturnToMainClickListener implements android.view.View.OnClickListener {

    final Game3Activity activity;

    ReturnToMainClickListener(Game3Activity activity) {
        this.activity = activity;
    }

    
    public final void onClick(View view) {
        
        SoundManager.getInstance().playSound(R.raw.btn_clicked);
        activity.returnMain(false);
        // The dialog is closed only after returnMain has been called, so it stays up while the
        // return starts.
        CommonAlertDialog.close();
    }
}
