/*
 * Login callback for the invite panel: when login finishes with the panel still locked and loaded,
 * it shows the guide and re-reads the locked flag from preferences; exe does nothing.
 */
package com.alpha.facebook;

import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.activity.GameHallActivity;

final class GuideCallback implements Callback
{

	final FbInvitePanel panel;
	
	GuideCallback(FbInvitePanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void onFinish()
	{
		if (GameHallActivity.getInstance().facebookPanel.locked && panel.loaded) {
			GameHallActivity.getInstance().facebookPanel.showGuide();
			panel.locked = GGGApplication.prefs.getBoolean("facebookyindao", true);
		}
	}

	@Override
	public final void exe(Object arg) {	
	}

}
