package com.alpha.facebook;

import com.facebook.internal.be;
import com.facebook.internal.bf;

import java.io.IOException;

final class SaveHeadCallback implements be {
    final FacebookPlayer player;

    SaveHeadCallback(FacebookPlayer player) {
        this.player = player;
    }

    /**
     * Saves the bitmap first and then notifies the callback. After an I/O failure the callback is
     * not called and stays set.
     */
    @Override
    public final void onCompleted(bf response) {
        try {
            this.player.saveFile(response.a());
            if (this.player.headCallback != null) {
                this.player.headCallback.onFinish();
                this.player.headCallback = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
