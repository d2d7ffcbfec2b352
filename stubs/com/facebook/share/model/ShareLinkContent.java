// Stands in for the Facebook SDK's ShareLinkContent.
package com.facebook.share.model;

import java.util.Map;

public final class ShareLinkContent extends ShareContent {

    ShareLinkContent(Map<String, Object> fields) {
        super(fields);
    }
}
