package com.talritia.ggg.view;

import android.app.Activity;
import android.graphics.Color;

/**
 * Builds the Facebook panel's square tips view.
 */
public final class TipsBuilder {

    private final ShowSquareTipsView tipsView;

    public TipsBuilder(Activity activity) {
        tipsView = new ShowSquareTipsView(activity);
    }

    /** Shown after half a second, a yellow title over white text. */
    public TipsBuilder withDefaults() {
        tipsView.setDelay(500);
        tipsView.setTitle_color(Color.YELLOW);
        tipsView.setDescription_color(Color.WHITE);
        return this;
    }

    /** A yellow frame round the target. */
    public TipsBuilder withCircle() {
        tipsView.setCircleColor(Color.YELLOW);
        return this;
    }

    /** A black overlay over the whole window. */
    public TipsBuilder withFullscreen() {
        tipsView.setBackground_color(Color.BLACK);
        return this;
    }

    /** The texts start 20 pixels off the anchor. */
    public TipsBuilder withAnchor() {
        tipsView.yOffset = 20;
        return this;
    }

    public ShowSquareTipsView build() {
        return tipsView;
    }
}
