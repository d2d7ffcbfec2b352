package com.alpha.facebook;

import com.facebook.AccessTokenTracker;

/**
 * Keeps a reference to its FacebookManager and adds no behaviour of its own.
 */
final class FacebookDialogHolder extends AccessTokenTracker {
    final FacebookManager owner;

    FacebookDialogHolder(FacebookManager manager) {
        this.owner = manager;
    }
}
