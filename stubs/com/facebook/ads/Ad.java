// Stands in for the Audience Network's Ad.
package com.facebook.ads;

public interface Ad {
}
