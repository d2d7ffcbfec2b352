/*
 * A Callback whose exe and onFinish do nothing, for callers that need one.
 */
package com.alpha.facebook;

public class NoopCallback implements Callback {
    @Override
    public void exe(Object obj) {
    }

    @Override
    public void onFinish() {
    }
}
