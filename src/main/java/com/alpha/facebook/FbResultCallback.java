/*
 * Splits the outcome of a Graph request into an error handler and a response handler;
 * ScoreFetchCallback and ScorePostCallback implement it.
 */
package com.alpha.facebook;

import com.facebook.FacebookRequestError;
import com.facebook.GraphResponse;

public interface FbResultCallback {
    void handleError(FacebookRequestError error);

    void handleResponse(GraphResponse response);
}
