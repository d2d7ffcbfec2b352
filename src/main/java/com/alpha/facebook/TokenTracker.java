/*
 * Subclasses the SDK's AccessTokenTracker and keeps the FacebookManager that created it; nothing
 * is overridden here.
 */
package com.alpha.facebook;

import com.facebook.AccessTokenTracker;

final class TokenTracker extends AccessTokenTracker {
    final FacebookManager owner;

    TokenTracker(FacebookManager manager) {
        this.owner = manager;
    }
}
