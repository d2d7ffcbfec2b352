package com.alpha.facebook;

import com.facebook.at;

/**
 * Passes the graph response unchanged to GraphOwner.processResponse.
 */
final class ProfileGraphCallback implements com.facebook.ai {
    final GraphOwner owner;

    ProfileGraphCallback(GraphOwner graphOwner) {
        owner = graphOwner;
    }

    @Override
    public final void onCompleted(at response) {
        GraphOwner.processResponse(owner, response);
    }
}
