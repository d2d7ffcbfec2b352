/*
 * Login-success hook for notice action "5": once login completes, it opens the invite flow and
 * logs the invite, then runs NoopCallback's onFinish.
 */
package com.talritia.teenpatti.dialog;

import com.alpha.app.ActivityHolder;
import com.alpha.facebook.FacebookManager;
import com.alpha.facebook.NoopCallback;
import com.alpha.util.Analytics;

final class NoticeInviteAction extends NoopCallback{
	NoticeInviteAction(NoticeDialog dialog) {
		this.dialog = dialog;
	}
	final NoticeDialog dialog;

	@Override
	public void onFinish() {
		
		FacebookManager.getInstance().sendInvites(
				ActivityHolder.activity);
		Analytics.inviteFriendsAction();
		super.onFinish();
	}

}
