// Stands in for the Facebook SDK's AppInviteContent.Builder.
package com.facebook.share.model;

import java.util.HashMap;
import java.util.Map;

public final class b {

    private final Map<String, Object> fields = new HashMap<String, Object>();

    /**
     * The app link.
     */
    public final b a(String applinkUrl) {
        fields.put("applink", applinkUrl);
        return this;
    }

    /**
     * The preview image.
     */
    public final b b(String previewImageUrl) {
        fields.put("preview", previewImageUrl);
        return this;
    }

    public final AppInviteContent a() {
        return new AppInviteContent(fields);
    }
}
