// Stands in for the Facebook SDK's FacebookException.
package com.facebook;

public class p extends RuntimeException {

    public p(String message) {
        super(message);
    }
}
