// Stands in for the Facebook SDK's AppInviteContent.
package com.facebook.share.model;

import java.util.Map;

public final class AppInviteContent extends ShareContent {

    AppInviteContent(Map<String, Object> fields) {
        super(fields);
    }
}
