// Stands in for the Facebook SDK's FacebookRequestError: why a stand-in Graph request failed.
package com.facebook;

public final class s {

    private final String message;

    s(String message) {
        this.message = message;
    }

    /**
     * The error message.
     */
    public final String b_2() {
        return message;
    }

    @Override
    public String toString() {
        return "FacebookRequestError: " + message;
    }
}
