/*
 * Handles the result of a Facebook login for FacebookManager: errors show a toast, cancel does
 * nothing, and success enables the manager and starts the follow-up requests.
 */
package com.alpha.facebook;

import android.app.Activity;

import com.alpha.app.ActivityHolder;
import com.alpha.ui.ToastUtil;
import com.alpha.util.Analytics;
import com.alpha.util.Logger;
import com.coconuttec.teenpatti.offline.saga.R;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

final class LoginCallback implements FacebookCallback<LoginResult> {
    final FacebookManager owner;
    private final Activity activity;

    LoginCallback(FacebookManager manager, Activity activity) {
        this.owner = manager;
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onError(FacebookException error) {
        ToastUtil.showLongToast(activity, activity.getString(R.string.connect_facebook_fail));
    }

    @Override
    public final void onSuccess(LoginResult result) {
        // The current Profile may not be loaded yet right after login, so a null profile or name
        // is only logged.
        Profile p = Profile.getCurrentProfile();
        if (p == null || p.getName() == null) {
            Logger.error("facebook登录成功", "未获取到用户名");
        } else {
            Logger.error("facebook登录成功", "username:" + p.getName());
        }
        FacebookManager.enabled = true;
        owner.requestFriendData();
        owner.requestPublishPermission();
        Analytics.loginFacebookAction(ActivityHolder.activity);
        // loginSuccessCallback is fired once and cleared, so a later login needs a new one set.
        if (this.owner.loginSuccessCallback != null) {
            this.owner.loginSuccessCallback.onFinish();
            this.owner.loginSuccessCallback = null;
        }
    }
}
