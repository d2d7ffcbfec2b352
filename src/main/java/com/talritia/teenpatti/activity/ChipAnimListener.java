package com.talritia.teenpatti.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows each chip as its animation starts. The chip with index 3 alone restores input when it
 * ends.
 */
final class ChipAnimListener extends AnimatorListenerAdapter {
    final GameHallActivity activity;
    private final ImageView imageView;
    private final int index;

    ChipAnimListener(final GameHallActivity activity, final ImageView imageView, final int index) {
        this.activity = activity;
        this.imageView = imageView;
        this.index = index;
    }

    /**
     * Notifies the end of the animation. This callback is not invoked for
     * animations with repeat count set to INFINITE.
     *
     * @param animation
     *            The animation which reached its end.
     */
    @Override
    public final void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        if (this.index == 3) {
            // Re-enables only the chips reached so far: groundId 2 gives chips 0, 1 and 2.
            for (int i = 0; i <= this.activity.groundId; i++) {
                this.activity.cityChips[i].setClickable(true);
            }
            this.activity.mapView.setClickable(true);
            this.activity.facebookButton.setClickable(true);
            this.activity.flagReady = true;
        }
    }

    /**
     * Notifies the start of the animation.
     *
     * @param animation The started animation.
     */
    @Override
    public final void onAnimationStart(final Animator animation) {
        super.onAnimationStart(animation);
        this.imageView.setVisibility(View.VISIBLE);
    }

}
