// Stands in for the Facebook SDK's GraphResponse: the answer of a stand-in GraphRequest.
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {

    private final JSONObject json;
    private final FacebookRequestError error;

    GraphResponse(JSONObject json, FacebookRequestError error) {
        this.json = json;
        this.error = error;
    }

    /**
     * The response body, or null after an error.
     */
    public final JSONObject getJSONObject() {
        return json;
    }

    /**
     * The error, or null.
     */
    public final FacebookRequestError getError() {
        return error;
    }
}
