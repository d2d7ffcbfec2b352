// Stands in for the Facebook SDK's SharePhotoContent.Builder.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class p {

    private final List<String> photos = new ArrayList<String>();

    /**
     * Adds a photo, recorded by its size ("WxH", or "none" without a bitmap).
     */
    public final p a(SharePhoto photo) {
        photos.add(photo.bitmap == null ? "none" : photo.bitmap.getWidth() + "x" + photo.bitmap.getHeight());
        return this;
    }

    public final SharePhotoContent a() {
        Map<String, Object> fields = new HashMap<String, Object>();
        fields.put("photos", photos);
        return new SharePhotoContent(fields);
    }
}
