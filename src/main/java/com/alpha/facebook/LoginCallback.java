package com.alpha.facebook;

import android.app.Activity;

import com.alpha.app.ActivityHolder;
import com.alpha.ui.ToastUtil;
import com.alpha.util.Analytics;
import com.alpha.util.Logger;
import com.coconuttec.teenpatti.offline.saga.R;
import com.facebook.Profile;

/**
 * Handles the login result. Cancel is ignored and an error shows a toast.
 */
final class LoginCallback implements com.facebook.n<com.facebook.login.x> {
    final FacebookManager owner;
    private final Activity activity;

    LoginCallback(FacebookManager manager, Activity activity) {
        this.owner = manager;
        this.activity = activity;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void onError(com.facebook.p error) {
        ToastUtil.showLongToast(activity, activity.getString(R.string.connect_facebook_fail));
    }

    @Override
    public final void onSuccess(com.facebook.login.x result) {
        Profile p = Profile.a();
        // The profile or its name may be absent. That only changes what gets logged.
        if (p == null || p.a_4() == null) {
            Logger.error("facebook登录成功", "未获取到用户名");
        } else {
            Logger.error("facebook登录成功", new StringBuilder("username:").append(p.a_4()).toString());
        }
        // Every successful login sets enabled and then refreshes both friends and scores.
        // loginSuccessCallback fires once and is then cleared.
        FacebookManager.enabled = true;
        owner.requestFriendData();
        owner.requestPublishPermission();
        Analytics.loginFacebookAction(ActivityHolder.activity);
        if (this.owner.loginSuccessCallback != null) {
            this.owner.loginSuccessCallback.onFinish();
            this.owner.loginSuccessCallback = null;
        }
    }
}
