// Stands in for the Facebook SDK's GraphResponse: the answer of a stand-in GraphRequest.
package com.facebook;

import org.json.JSONObject;

public final class at {

    private final JSONObject json;
    private final s error;

    at(JSONObject json, s error) {
        this.json = json;
        this.error = error;
    }

    /**
     * The response body, or null after an error.
     */
    public final JSONObject a_3() {
        return json;
    }

    /**
     * The error, or null.
     */
    public final s a() {
        return error;
    }
}
