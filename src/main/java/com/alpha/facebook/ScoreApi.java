package com.alpha.facebook;

import android.os.Bundle;

/**
 * The Graph scores API: the app's scores of the user and friends, and the user's own score.
 */
final class ScoreApi {

    /**
     * GET /{appId}/scores, answered as {"data":[{"score","user":{"id","name"}}]}.
     */
    static GraphOwner newScoresRequest(String appId, FbResultCallback callback) {
        return new GraphOwner(appId + "/scores", null, "GET", callback);
    }

    /**
     * POST /me/scores with the score.
     */
    static GraphOwner newPublishScoreRequest(int score, FbResultCallback callback) {
        Bundle parameters = new Bundle();
        parameters.putInt("score", score);
        return new GraphOwner("me/scores", parameters, "POST", callback);
    }
}
