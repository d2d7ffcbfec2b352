/*
 * Share button handler for the level-up dialog. When FacebookManager.enabled is false, it starts a
 * Facebook login and registers a ShareLoginCallback that shares once login finishes. Otherwise it
 * shares the app name and the share text at once, with a LevelUpShareCallback.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

import com.alpha.app.ActivityHolder;
import com.alpha.facebook.FacebookManager;
import com.alpha.util.Logger;
import com.coconuttec.teenpatti.offline.saga.R;

final class ShareClickListener implements View.OnClickListener {
	final LevelUpDialog dialog;

	ShareClickListener(LevelUpDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		Logger.error("分享", "点击分享按钮");
		if (!FacebookManager.enabled) {
			FacebookManager.getInstance().login(ActivityHolder.activity, null);
			FacebookManager.getInstance().setLoginSuccesCallBack(
					new ShareLoginCallback(this));
		} else {
			FacebookManager.getInstance().share(ActivityHolder.activity,
					ActivityHolder.activity.getString(R.string.app_name),
					ActivityHolder.activity.getString(R.string.fb_share_str),
					new LevelUpShareCallback(this), null);
		}
	}
}
