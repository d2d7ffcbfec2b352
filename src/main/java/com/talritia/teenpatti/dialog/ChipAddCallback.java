/*
 * Ad-completion callback for ChipAddDialog: once the ad finishes, it applies the new coin total
 * and plays the gain animation; exe ignores its parameter.
 */
package com.talritia.teenpatti.dialog;

import com.alpha.facebook.Callback;

final class ChipAddCallback implements Callback {
	ChipAddCallback(ChipAddDialog dialog) {
		this.dialog = dialog;
	}
	final ChipAddDialog dialog;

	@Override
	public void onFinish() {
		dialog.updateCoin();
		dialog.playAnimation();
		
	}

	@Override
	public void exe(Object parameter) {
		
	}

}
