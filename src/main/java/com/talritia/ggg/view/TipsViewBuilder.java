package com.talritia.ggg.view;

import android.app.Activity;
import android.graphics.Color;

/**
 * Builds the hall's tips view: a yellow title over white text on a black overlay, with a yellow
 * frame round the target.
 */
public final class TipsViewBuilder {

    private final ShowTipsView tipsView;

    public TipsViewBuilder(Activity activity) {
        tipsView = new ShowTipsView(activity);
    }

    public TipsViewBuilder withTitleStyle() {
        tipsView.setTitle_color(Color.YELLOW);
        return this;
    }

    public TipsViewBuilder withDescriptionStyle() {
        tipsView.setDescription_color(Color.WHITE);
        return this;
    }

    public TipsViewBuilder withBackgroundStyle() {
        tipsView.setBackground_color(Color.BLACK);
        return this;
    }

    public TipsViewBuilder withCircleStyle() {
        tipsView.setCircleColor(Color.YELLOW);
        return this;
    }

    public ShowTipsView build() {
        return tipsView;
    }
}
