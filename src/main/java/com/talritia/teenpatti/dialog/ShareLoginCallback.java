package com.talritia.teenpatti.dialog;

import com.alpha.app.ActivityHolder;
import com.alpha.facebook.FacebookManager;
import com.alpha.facebook.NoopCallback;
import com.coconuttec.teenpatti.offline.saga.R;

final class ShareLoginCallback extends NoopCallback {
	final ShareClickListener shareListener;

	ShareLoginCallback(ShareClickListener shareClickListener) {
		shareListener = shareClickListener;
	}

	@Override
	public final void onFinish() {
		// Shares once login finishes, then lets NoopCallback finish. A finished share adds muscle
		// in the hall through LevelUpLoginShareCallback.
		FacebookManager.getInstance().share(ActivityHolder.activity,
				ActivityHolder.activity.getString(R.string.app_name),
				ActivityHolder.activity.getString(R.string.fb_share_str),
				new LevelUpLoginShareCallback(this), null);
		super.onFinish();
	}
}
