// Stands in for the Facebook SDK's ShareContent: what one share or invite carries, as the record
// the stand-ins write into the local store.
package com.facebook.share.model;

import org.json.JSONObject;

import java.util.Map;

public abstract class ShareContent {

    public final JSONObject record;

    ShareContent(Map<String, Object> fields) {
        this.record = new JSONObject(fields);
    }
}
