/*
 * Reloads the Facebook head in the game hall once the logged-in user's head image has been saved;
 * results passed to exe are ignored.
 */
package com.alpha.facebook;

import com.talritia.teenpatti.activity.GameHallActivity;

final class HeadImageCallback implements Callback {
    final ProfileRequestCallback owner;

    HeadImageCallback(ProfileRequestCallback requestCallback) {
        this.owner = requestCallback;
    }

    @Override
    public final void exe(Object result) {
    }

    @Override
    public final void onFinish() {
        // currentInstance is not checked, so it must be set when the download ends.
        GameHallActivity.currentInstance.loadFacebookHead();
    }
}
