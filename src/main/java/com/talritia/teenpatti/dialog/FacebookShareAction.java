package com.talritia.teenpatti.dialog;

import com.alpha.app.ActivityHolder;
import com.alpha.facebook.FacebookManager;
import com.alpha.facebook.NoopCallback;
import com.alpha.util.Analytics;
import com.coconuttec.teenpatti.offline.saga.R;

/**
 * Login-success hook for the hall dialog: it records the login, then starts a share whose
 * completion is handled by MuscleLoginShareCallback.
 */
final class FacebookShareAction extends NoopCallback {
	FacebookShareAction(MuscleDialog hallDialog) {
		this.hallDialog = hallDialog;
	}
	final MuscleDialog hallDialog;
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
				new MuscleLoginShareCallback(this), null);
		super.onFinish();
	}

}
