package com.talritia.teenpatti.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

final class ChipViewHideListener extends AnimatorListenerAdapter {
    final GameHallActivity activity;
    private final ImageView imageView;
    private final int chipIndex;

    ChipViewHideListener(final GameHallActivity activity, final ImageView imageView, final int chipIndex) {
        this.activity = activity;
        this.imageView = imageView;
        this.chipIndex = chipIndex;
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
        // INVISIBLE keeps the view's layout space, unlike GONE. The total for chipIndex is
        // updated only after the chip is hidden.
        this.imageView.setVisibility(View.INVISIBLE);
        this.activity.curTotalChip(this.chipIndex);
    }

    /**
     * Notifies the start of the animation.
     *
     * @param animation
     *            The started animation.
     */
    @Override
    public final void onAnimationStart(final Animator animation) {
        super.onAnimationStart(animation);
        this.imageView.setVisibility(View.VISIBLE);
    }

}
