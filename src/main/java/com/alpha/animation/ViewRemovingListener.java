package com.alpha.animation;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.talritia.teenpatti.activity.Game3Activity;

/**
 * Detaches a flown chip from chipLayout when its move ends, so the layout is empty after the last
 * chip lands. The move ends while chipLayout draws its children, so the removal is posted to run
 * after that draw.
 */
final class ViewRemovingListener extends AnimationListenerAdapter implements Runnable {
    
    private final Game3Activity activity;
    private final ImageView view;

    ViewRemovingListener(Game3Activity activity, ImageView view) {
           this.activity = activity;
           this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.activity.chipLayout.post(this);
        super.onAnimationEnd(animation);
    }

    @Override
    public final void run() {
        this.activity.chipLayout.removeView(this.view);
    }
}
