package com.talritia.teenpatti.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

final class ShowViewAnimListener implements Animation.AnimationListener {
    final GameHallHandler outer;
    private final ImageView imageView;

    ShowViewAnimListener(final GameHallHandler outer, final ImageView imageView) {
        this.outer = outer;
        this.imageView = imageView;
    }

    /**
     * Notification of the end of the animation. This callback is not invoked
     * for animations with repeat count set to INFINITE.
     *
     * @param animation
     *            The animation which reached its end.
     */
    @Override
    public final void onAnimationEnd(final Animation animation) {
    }

    /**
     * Notification of the repeat of the animation.
     *
     * @param animation
     *            The animation which was repeated.
     */
    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    /**
     * Notification of the start of the animation.
     *
     * @param animation
     *            The started animation.
     */
    @Override
    public final void onAnimationStart(final Animation animation) {
        // Showing the view at the start means it appears with the first frame instead of sitting
        // in its final place beforehand.
        this.imageView.setVisibility(View.VISIBLE);
    }
}
