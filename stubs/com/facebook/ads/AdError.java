// Stands in for the Audience Network's AdError; the stand-in ad always loads, so none is made.
package com.facebook.ads;

public class AdError {
}
