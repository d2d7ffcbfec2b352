package com.talritia.ggg.view;

import android.app.Activity;
import android.graphics.Color;

/**
 * Builds the table's tips view: shown after half a second, a yellow title over white text on a
 * black overlay.
 */
public final class ShowTipsViewBuilder {

    private final ShowTipsView tipsView;

    public ShowTipsViewBuilder(Activity activity) {
        tipsView = new ShowTipsView(activity);
    }

    public ShowTipsViewBuilder withDefaultDelay() {
        tipsView.setDelay(500);
        return this;
    }

    public ShowTipsViewBuilder withDefaultTitleColor() {
        tipsView.setTitle_color(Color.YELLOW);
        return this;
    }

    public ShowTipsViewBuilder withDefaultDescriptionColor() {
        tipsView.setDescription_color(Color.WHITE);
        return this;
    }

    public ShowTipsViewBuilder withDefaultBackground() {
        tipsView.setBackground_color(Color.BLACK);
        return this;
    }

    public ShowTipsView build() {
        return tipsView;
    }
}
