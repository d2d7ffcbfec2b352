package com.talritia.teenpatti.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

final class TextShowAnimListener extends AnimatorListenerAdapter {
    final GameHallActivity activity;
    private final TextView textView;

    TextShowAnimListener(final GameHallActivity activity, final TextView textView) {
        this.activity = activity;
        this.textView = textView;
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
        // The text appears with the first frame rather than before the animation begins.
        this.textView.setVisibility(View.VISIBLE);
    }

}
