// Stands in for the Facebook SDK's ShareApi: posts the content straight into the
// local store ("shares").
package com.facebook.share;

import com.facebook.LocalStore;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;

public final class ShareApi {

    /**
     * Later on the main thread: success once the share is written, an error when it cannot be.
     */
    public static void share(final ShareContent content, final FacebookCallback<Sharer.Result> callback) {
        LocalStore.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LocalStore.append("shares", content.record);
                } catch (Exception e) {
                    callback.onError(new FacebookException(e.toString()));
                    return;
                }
                callback.onSuccess(new Sharer.Result());
            }
        });
    }
}
