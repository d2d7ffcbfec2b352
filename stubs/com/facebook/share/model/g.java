// Stands in for the Facebook SDK's ShareLinkContent.Builder.
package com.facebook.share.model;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public final class g {

    private final Map<String, Object> fields = new HashMap<String, Object>();

    /**
     * Title.
     */
    public final g b(String title) {
        fields.put("title", title);
        return this;
    }

    /**
     * Description.
     */
    public final g a(String description) {
        fields.put("description", description);
        return this;
    }

    /**
     * The shared link.
     */
    public final g a(Uri contentUrl) {
        fields.put("url", String.valueOf(contentUrl));
        return this;
    }

    /**
     * The link's image.
     */
    public final g a_3(Uri imageUrl) {
        fields.put("image", String.valueOf(imageUrl));
        return this;
    }

    public final ShareLinkContent a() {
        return new ShareLinkContent(fields);
    }
}
