/*
 * On click, sends empty message 1 to FacebookManager's dialogHandler and records the action
 * through Analytics.shareScreenMapAction.
 */
package com.talritia.teenpatti.activity;

import android.view.View;

import com.alpha.facebook.FacebookManager;
import com.alpha.util.Analytics;

final class ScreenCutClickListener implements View.OnClickListener {
	
	final GameHallActivity hall;

	ScreenCutClickListener(GameHallActivity hall) {
		this.hall = hall;
	}

	@Override
	public final void onClick(View v) {
		FacebookManager.getInstance().dialogHandler
				.sendEmptyMessage(1);
		Analytics.shareScreenMapAction();
	}
}
