package com.alpha.facebook;

/**
 * Retries one player's score, carrying the name and id until onFinish runs. exe is ignored.
 */
final class RetryTask implements Callback {
    final FacebookManager owner;
    private final String fbId;
    private final String userName;

    RetryTask(FacebookManager manager, String userName, String fbId) {
        this.owner = manager;
        this.userName = userName;
        this.fbId = fbId;
    }

    @Override
    public final void exe(Object result) {
    }

    @Override
    public final void onFinish() {
        this.owner.shareLink(this.userName, this.fbId);
    }
}
