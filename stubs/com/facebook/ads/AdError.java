// Stands in for the Audience Network's AdError: why the stand-in ad did not load (no network).
package com.facebook.ads;

public class AdError {
}
