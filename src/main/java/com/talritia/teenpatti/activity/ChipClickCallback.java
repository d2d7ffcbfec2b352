/*
 * Defers a chip tap. When guide 0 shows, ChipClickListener sets this as the guide callback, and
 * onComplete later opens the tapped city with the saved view and city.
 */
package com.talritia.teenpatti.activity;

import android.widget.ImageView;

import com.alpha.guide.GuideCallback;
import com.talromex.teenpatti.engine.CityRef;

/**
 * Runs onCityClick only once guide 0 completes.
 */
final class ChipClickCallback implements GuideCallback {
    final ChipClickListener listener;
    private final ImageView chipView;
    private final CityRef chip;

    ChipClickCallback(final ChipClickListener chipClickListener, final ImageView chipView, final CityRef chip) {
        this.listener = chipClickListener;
        this.chipView = chipView;
        this.chip = chip;
    }

    @Override
    public final void onComplete() {
        // The activity is reached through the listener, so this callback holds no activity
        // reference of its own.
        this.listener.activity.onCityClick(this.chipView, this.chip);
    }
}
