// Stands in for the Facebook SDK's ShareApi (relocated here): posts the content straight into the
// local store ("shares").
package com.alpha.share;

import com.facebook.LocalStore;
import com.facebook.n;
import com.facebook.p;
import com.facebook.share.model.ShareContent;

public final class ShareSender {

    /**
     * Later on the main thread: success once the share is written, an error when it cannot be.
     */
    public static void share(final ShareContent content, final n<ShareResult> callback) {
        LocalStore.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LocalStore.append("shares", content.record);
                } catch (Exception e) {
                    callback.onError(new p(e.toString()));
                    return;
                }
                callback.onSuccess(new ShareResult());
            }
        });
    }
}
