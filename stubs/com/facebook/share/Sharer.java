// Stands in for the Facebook SDK's Sharer; the code reads nothing from its Result.
package com.facebook.share;

public interface Sharer {

    final class Result {
    }
}
