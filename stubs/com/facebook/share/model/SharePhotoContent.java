// Stands in for the Facebook SDK's SharePhotoContent.
package com.facebook.share.model;

import java.util.Map;

public final class SharePhotoContent extends ShareContent {

    SharePhotoContent(Map<String, Object> fields) {
        super(fields);
    }
}
