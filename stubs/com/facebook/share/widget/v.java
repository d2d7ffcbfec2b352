// Stands in for the Facebook SDK's ShareDialog: posts the content through the stand-in ShareSender.
package com.facebook.share.widget;

import android.app.Activity;

import com.alpha.share.ShareResult;
import com.alpha.share.ShareSender;
import com.facebook.j;
import com.facebook.n;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

public final class v {

    private n<ShareResult> callback;

    public v(Activity activity) {
    }

    /**
     * Whether the dialog can show that content: links only, since photos need the native app,
     * which the stand-in does not have.
     */
    public static boolean a(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    /**
     * Registers the callback that gets the share result.
     */
    public final void a(j callbackManager, n<ShareResult> callback) {
        this.callback = callback;
    }

    public final void show(ShareContent content) {
        ShareSender.share(content, callback);
    }
}
