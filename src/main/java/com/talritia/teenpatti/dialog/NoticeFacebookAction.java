package com.talritia.teenpatti.dialog;

import com.alpha.app.ActivityHolder;
import com.alpha.facebook.FacebookManager;
import com.alpha.facebook.NoopCallback;
import com.alpha.util.Analytics;
import com.coconuttec.teenpatti.offline.saga.R;

/**
 * Login-success hook for notice action 1: it records the login, then shares, and the share's
 * completion goes to NoticeLoginShareCallback.
 */
final class NoticeFacebookAction extends NoopCallback {
	NoticeFacebookAction(NoticeDialog dialog) {
		this.dialog = dialog;
	}
	final NoticeDialog dialog;
	@Override
	public void onFinish() {
		Analytics.loginFacebookAction(ActivityHolder.activity);
		FacebookManager
		.getInstance()
		.share(ActivityHolder.activity,
				ActivityHolder.activity
				.getString(R.string.app_name),
				ActivityHolder.activity
				.getString(R.string.fb_share_str),
				new NoticeLoginShareCallback(this), null);
		super.onFinish();
	}

}
