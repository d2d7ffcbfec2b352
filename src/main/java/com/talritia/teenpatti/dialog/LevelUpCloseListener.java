/*
 * Close handler for the level-up dialog: it dismisses the dialog first, then starts the next round
 * through the shared Game3Activity instance.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

import com.talritia.teenpatti.activity.Game3Activity;

final class LevelUpCloseListener implements View.OnClickListener {
	final LevelUpDialog dialog;

	LevelUpCloseListener(LevelUpDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		Game3Activity.getInstance().startRound();
	}
}
