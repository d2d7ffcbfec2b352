// Stands in for the Facebook SDK's FacebookRequestError: why a stand-in Graph request failed.
package com.facebook;

public final class FacebookRequestError {

    private final String message;

    FacebookRequestError(String message) {
        this.message = message;
    }

    /**
     * The error message.
     */
    public final String getErrorMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "FacebookRequestError: " + message;
    }
}
