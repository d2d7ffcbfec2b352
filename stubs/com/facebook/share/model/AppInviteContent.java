// Stands in for the Facebook SDK's AppInviteContent.
package com.facebook.share.model;

import java.util.HashMap;
import java.util.Map;

/**
 * No getters return the set URLs, unlike the SDK's AppInviteContent.
 */
public final class AppInviteContent extends ShareContent {

    public static final class Builder {

        private final Map<String, Object> fields = new HashMap<String, Object>();

        public final Builder setApplinkUrl(String applinkUrl) {
            fields.put("applink", applinkUrl);
            return this;
        }

        public final Builder setPreviewImageUrl(String previewImageUrl) {
            fields.put("preview", previewImageUrl);
            return this;
        }

        public final AppInviteContent build() {
            return new AppInviteContent(fields);
        }
    }

    AppInviteContent(Map<String, Object> fields) {
        super(fields);
    }
}
