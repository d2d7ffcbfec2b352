/*
 * Dismisses the more-games dialog when its close button is tapped.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

final class MoreGameCloseListener implements View.OnClickListener {
	final MoreGameDialog dialog;

	MoreGameCloseListener(MoreGameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
