/*
 * Callback that ShareAppAction hands to the share call. Both exe and onFinish are empty, so the
 * share outcome is ignored.
 */
package com.talritia.teenpatti.dialog;

import com.alpha.facebook.Callback;

final class ShareResultCallback implements Callback {
    final ShareAppAction owner;

    ShareResultCallback(ShareAppAction shareappaction) {
        super();
        owner = shareappaction;
    }

    @Override
    public void exe(Object obj) {  }
    @Override
    public void onFinish() {  }
}
