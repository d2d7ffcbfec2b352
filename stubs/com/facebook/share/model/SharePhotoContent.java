// Stands in for the Facebook SDK's SharePhotoContent.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SharePhotoContent extends ShareContent {

    public static final class Builder {

        private final List<String> photos = new ArrayList<String>();

        /**
         * Adds a photo, recorded by its size ("WxH", or "none" without a bitmap).
         */
        public final Builder addPhoto(SharePhoto photo) {
            photos.add(photo.bitmap == null ? "none" : photo.bitmap.getWidth() + "x" + photo.bitmap.getHeight());
            return this;
        }

        public final SharePhotoContent build() {
            Map<String, Object> fields = new HashMap<String, Object>();
            fields.put("photos", photos);
            return new SharePhotoContent(fields);
        }
    }

    SharePhotoContent(Map<String, Object> fields) {
        super(fields);
    }
}
