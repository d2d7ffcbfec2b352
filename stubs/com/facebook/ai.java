// Stands in for the Facebook SDK's GraphRequest.Callback.
package com.facebook;

public interface ai {

    void onCompleted(at response);
}
