package com.alpha.facebook;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.aq;
import com.facebook.at;

/**
 * One Graph request made with the current token. Its response comes back through
 * ScoreGraphCallback, and processResponse hands it to the FbResultCallback.
 */
final class GraphOwner {
    private final FbResultCallback callback;
    private final GraphRequest request;

    GraphOwner(String graphPath, Bundle parameters, String httpMethod, FbResultCallback callback) {
        this.callback = callback;
        this.request = new GraphRequest(AccessToken.a(), graphPath, parameters, httpMethod, new ScoreGraphCallback(this));
    }

    /**
     * Sends the request; the response arrives later on the main thread.
     */
    final void a() {
        new aq(this.request).a_4();
    }

    /**
     * An error goes to handleError, anything else to handleResponse.
     */
    static void processResponse(GraphOwner owner, at response) {
        if (response.a() != null) {
            owner.callback.handleError(response.a());
        } else {
            owner.callback.handleResponse(response);
        }
    }
}
