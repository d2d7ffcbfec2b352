/*
 * Forwards a completed Graph request's response to GraphOwner.processResponse, together with the
 * owner it was created for; it adds no handling of its own.
 */
package com.alpha.facebook;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

final class ScoreGraphCallback implements GraphRequest.Callback {
    final GraphOwner owner;

    ScoreGraphCallback(GraphOwner graphOwner) {
        owner = graphOwner;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        GraphOwner.processResponse(owner, response);
    }
}
