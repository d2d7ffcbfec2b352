package com.talritia.teenpatti.activity;

final class EnableClickRunnable implements Runnable {
	
	final PopupToggleClickListener toggle;

	EnableClickRunnable(PopupToggleClickListener toggle) {
		this.toggle = toggle;
	}

	@Override
	public final void run() {
		// Runs 1 s after each toggle tap so quickStartButton takes clicks again.
		this.toggle.hall.quickStartButton.setClickable(true);
	}
}
