package com.alpha.facebook;

import com.facebook.at;

/**
 * Implementations handle errors and successful responses in separate methods.
 */
public interface FbResultCallback {
    void handleError(com.facebook.s error);

    void handleResponse(at response);
}
