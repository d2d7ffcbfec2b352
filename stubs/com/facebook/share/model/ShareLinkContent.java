// Stands in for the Facebook SDK's ShareLinkContent.
package com.facebook.share.model;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * URIs are kept as text, so a null Uri becomes "null"; the SDK's builder keeps null.
 */
public final class ShareLinkContent extends ShareContent {

    public static final class Builder {

        private final Map<String, Object> fields = new HashMap<String, Object>();

        public final Builder setContentTitle(String title) {
            fields.put("title", title);
            return this;
        }

        public final Builder setContentDescription(String description) {
            fields.put("description", description);
            return this;
        }

        /**
         * The shared link.
         */
        public final Builder setContentUrl(Uri contentUrl) {
            fields.put("url", String.valueOf(contentUrl));
            return this;
        }

        /**
         * The link's image.
         */
        public final Builder setImageUrl(Uri imageUrl) {
            fields.put("image", String.valueOf(imageUrl));
            return this;
        }

        public final ShareLinkContent build() {
            return new ShareLinkContent(fields);
        }
    }

    ShareLinkContent(Map<String, Object> fields) {
        super(fields);
    }
}
