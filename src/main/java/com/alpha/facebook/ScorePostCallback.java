package com.alpha.facebook;

import com.alpha.util.Logger;
import com.facebook.at;

/**
 * Logs the result of posting a score. An error is only logged and is not retried.
 */
final class ScorePostCallback implements FbResultCallback {
    private final Callback resultCallback;
    final FacebookManager owner;

    ScorePostCallback(FacebookManager manager) {
        owner = manager;
        resultCallback = null;
    }

    @Override
    public final void handleError(com.facebook.s error) {
        String b = error.b_2();
        Logger.error("MyFacebookUtil", new StringBuilder("Posting Score to Facebook failed: ").append(b).toString());
    }

    @Override
    public final void handleResponse(at response) {
        // resultCallback is null unless assigned elsewhere.
        if (resultCallback != null) {
            resultCallback.onFinish();
        }
        Logger.info("MyFacebookUtil", "Score posted successfully to Facebook");
    }
}
