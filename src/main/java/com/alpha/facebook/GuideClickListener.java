/*
 * Click handler for the invite guide tips. It clicks the header's invite text on the user's
 * behalf, hides and clears the tips, reports the guide step, and stores the guide as done.
 */
package com.alpha.facebook;

import android.view.View;

import com.alpha.app.ActivityHolder;
import com.alpha.util.Analytics;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.activity.GameHallActivity;

final class GuideClickListener implements View.OnClickListener {

	final FbInvitePanel panel;
	private final View view;
	private final String name;
	 
	GuideClickListener(FbInvitePanel panel, View view, String name)
	{
		this.panel = panel;
		this.view = view;
		this.name = name;
	}

	@Override
	public final void onClick(View v) {
		view.findViewById(R.id.invite_txt).performClick();
		panel.tipsView.setVisibility(View.GONE);
		panel.tipsView.clearView(GameHallActivity.currentInstance);
		Analytics.guidStepAction(ActivityHolder.activity, name);
		// Stored so that panels built later start unlocked.
		GGGApplication.prefs.edit()
				.putBoolean("facebookyindao", false).commit();
		panel.locked = false;
	}

}
