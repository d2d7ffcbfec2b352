/*
 * Close handler for the leave dialog: it plays the button click sound, resumes play through the
 * shared Game3Activity instance, then dismisses the dialog it was built with.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

import com.alpha.app.SoundManager;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.teenpatti.activity.Game3Activity;

final class LeaveCloseClickListener implements View.OnClickListener {
	final LeaveDialog dialog;

	LeaveCloseClickListener(LeaveDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		SoundManager.getInstance().playSound(R.raw.btn_clicked);
		Game3Activity.getInstance().resumeGame();
		dialog.dismiss();
	}
}
