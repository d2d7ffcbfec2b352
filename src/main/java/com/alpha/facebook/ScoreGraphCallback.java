package com.alpha.facebook;

import com.facebook.at;

/**
 * Passes the graph response unchanged to GraphOwner.processResponse.
 */
final class ScoreGraphCallback implements com.facebook.ai {
    final GraphOwner owner;

    ScoreGraphCallback(GraphOwner graphOwner) {
        owner = graphOwner;
    }

    @Override
    public final void onCompleted(at response) {
        GraphOwner.processResponse(owner, response);
    }
}
