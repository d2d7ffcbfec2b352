// Stands in for the Facebook SDK's FacebookCallback: the result of a sign-in or a share.
package com.facebook;

public interface FacebookCallback<T> {

    void onSuccess(T result);

    /**
     * Cancelled.
     */
    void onCancel();

    void onError(FacebookException error);
}
