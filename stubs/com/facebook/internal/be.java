// Stands in for the Facebook SDK's ImageRequest.Callback.
package com.facebook.internal;

public interface be {

    void onCompleted(bf response);
}
