// Stands in for the Facebook SDK's AccessTokenTracker. The stand-in token lives in the local
// store and its subclass here adds nothing, so there is nothing to track.
package com.facebook;

public class AccessTokenTracker {
}
