/*
 * Receives the SDK's profile picture download, saves it as the player's rounded head file, and
 * fires the player's pending head callback once.
 */
package com.alpha.facebook;

import com.facebook.internal.ImageRequest;
import com.facebook.internal.ImageResponse;

import java.io.IOException;

final class SaveHeadCallback implements ImageRequest.Callback {
    final FacebookPlayer player;

    SaveHeadCallback(FacebookPlayer player) {
        this.player = player;
    }

    @Override
    public final void onCompleted(ImageResponse response) {
        try {
            this.player.saveFile(response.getBitmap());
            if (this.player.headCallback != null) {
                this.player.headCallback.onFinish();
                this.player.headCallback = null;
            }
        } catch (IOException e) {
            // If saving throws IOException, the callback is not fired and stays stored.
            e.printStackTrace();
        }
    }
}
