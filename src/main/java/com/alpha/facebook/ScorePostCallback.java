/*
 * Logs the outcome of posting a score to Facebook, using the Graph error message when the post
 * fails.
 */
package com.alpha.facebook;

import com.alpha.util.Logger;
import com.facebook.FacebookRequestError;
import com.facebook.GraphResponse;

final class ScorePostCallback implements FbResultCallback {
    private final Callback resultCallback;
    final FacebookManager owner;

    ScorePostCallback(FacebookManager manager) {
        owner = manager;
        resultCallback = null;
    }

    @Override
    public final void handleError(FacebookRequestError error) {
        // getErrorMessage gives the server's message text rather than the whole error object.
        Logger.error("MyFacebookUtil", "Posting Score to Facebook failed: " + error.getErrorMessage());
    }

    @Override
    public final void handleResponse(GraphResponse response) {
        if (resultCallback != null) {
            resultCallback.onFinish();
        }
        Logger.info("MyFacebookUtil", "Score posted successfully to Facebook");
    }
}
