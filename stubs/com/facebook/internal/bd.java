// Stands in for the Facebook SDK's ImageRequest.Builder.
package com.facebook.internal;

import android.content.Context;
import android.net.Uri;

public final class bd {

    private final Uri uri;
    private be callback;

    public bd(Context context, Uri uri) {
        this.uri = uri;
    }

    /**
     * Whether cached redirects may be used; local files have none.
     */
    public final bd a(boolean allowCachedRedirects) {
        return this;
    }

    public final bd a(be callback) {
        this.callback = callback;
        return this;
    }

    public final bc a() {
        return new bc(uri, callback);
    }
}
