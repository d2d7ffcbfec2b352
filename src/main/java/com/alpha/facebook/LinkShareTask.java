package com.alpha.facebook;

/**
 * Shares the title and message as a link when onFinish runs. exe is ignored.
 */
final class LinkShareTask implements Callback {
    final FacebookManager owner;
    private final String message;
    private final String title;

    LinkShareTask(FacebookManager manager, String title, String message) {
        this.owner = manager;
        this.title = title;
        this.message = message;
    }

    @Override
    public final void exe(Object result) {
    }

    @Override
    public final void onFinish() {
        this.owner.shareLink(this.title, this.message);
    }
}
