/*
 * Downloads a player's head image from its direct URL on a background thread, marking the player
 * as downloading meanwhile.
 */
package com.alpha.facebook;

final class HeadDownloadThread extends Thread {
    final FacebookPlayer player;

    HeadDownloadThread(FacebookPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        this.player.downloading = true;
        this.player.downloadBitmap();
        this.player.downloading = false;
        // The callback runs on this background thread, not the UI thread, and is fired once then
        // cleared.
        if (this.player.headCallback != null) {
            this.player.headCallback.onFinish();
            this.player.headCallback = null;
        }
    }
}
