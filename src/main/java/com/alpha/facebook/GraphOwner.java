package com.alpha.facebook;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;

/**
 * One Graph request made with the current token. Its response comes back through
 * ScoreGraphCallback, and processResponse hands it to the FbResultCallback.
 */
final class GraphOwner {
    private final FbResultCallback callback;
    private final GraphRequest request;

    GraphOwner(String graphPath, Bundle parameters, String httpMethod, FbResultCallback callback) {
        this.callback = callback;
        this.request = new GraphRequest(AccessToken.getCurrentAccessToken(), graphPath, parameters, httpMethod, new ScoreGraphCallback(this));
    }

    /**
     * Sends the request; the response arrives later on the main thread.
     */
    final void executeAsync() {
        new GraphRequestBatch(this.request).executeAsync();
    }

    /**
     * An error goes to handleError, anything else to handleResponse.
     */
    static void processResponse(GraphOwner owner, GraphResponse response) {
        if (response.getError() != null) {
            owner.callback.handleError(response.getError());
        } else {
            owner.callback.handleResponse(response);
        }
    }
}
