/*
 * Handles the level-up dialog's go button: dismisses the dialog, then calls startRound on the
 * current Game3Activity instance.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

import com.talritia.teenpatti.activity.Game3Activity;

final class LevelUpGoOnClickListener implements View.OnClickListener {
	final LevelUpDialog dialog;

	LevelUpGoOnClickListener(LevelUpDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Game3Activity.getInstance().startRound();
	}
}
