/*
 * Handles a Facebook share result for FacebookManager. Cancel and error both fire pendingCallback
 * without clearing it; success records analytics, then either clears pendingCallback for a bitmap
 * share (hasBitmap) or fires shareCallback.
 */
package com.alpha.facebook;

import com.alpha.app.ActivityHolder;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.alpha.util.Analytics;
import com.alpha.util.Logger;

final class ShareCallback implements FacebookCallback<Sharer.Result> {
    final FacebookManager owner;

    ShareCallback(FacebookManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onCancel() {
        if (this.owner.pendingCallback != null) {
            this.owner.pendingCallback.onFinish();
        }
    }

    @Override
    public final void onError(FacebookException error) {
        if (this.owner.pendingCallback != null) {
            this.owner.pendingCallback.onFinish();
        }
        Logger.debug("HelloFacebook", String.format("Error: %s", error.toString()));
    }

    @Override
    public final void onSuccess(Sharer.Result result) {
        Analytics.shareFacebookSuccesAction(ActivityHolder.activity);
        // With a bitmap, pendingCallback is dropped without being fired, so cancel and error are
        // the only paths that call it.
        if (this.owner.hasBitmap) {
            this.owner.pendingCallback = null;
            Analytics.shareScreenSuccessAction();
        } else if (this.owner.shareCallback != null) {
            this.owner.shareCallback.onFinish();
        }
    }
}
