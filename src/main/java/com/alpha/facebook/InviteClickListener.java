/*
 * Click handler for the list header's invite text: asks FacebookManager to send invites from the
 * current activity and records the action in analytics.
 */
package com.alpha.facebook;

import android.view.View;

import com.alpha.app.ActivityHolder;
import com.alpha.util.Analytics;

final class InviteClickListener implements View.OnClickListener {

	final FbInvitePanel panel;
	
	InviteClickListener(FbInvitePanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		FacebookManager.getInstance();
		FacebookManager.sendInvites(ActivityHolder.activity);
		Analytics.inviteFriendsAction();
	}
}
