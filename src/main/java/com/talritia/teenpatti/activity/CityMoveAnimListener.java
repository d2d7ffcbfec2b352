package com.talritia.teenpatti.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.alpha.util.Logger;
import com.talromex.teenpatti.engine.CityRef;

/**
 * Shows the moving view when its animation starts. When it ends, fills the friend popup for this
 * chip and shows it.
 */
final class CityMoveAnimListener extends AnimatorListenerAdapter {
    final GameHallActivity activity;
    private final ImageView imageView;
    private final CityRef chip;

    CityMoveAnimListener(final GameHallActivity activity, final ImageView imageView, final CityRef chip) {
        this.activity = activity;
        this.imageView = imageView;
        this.chip = chip;
    }

    /**
     * Notifies the end of the animation. This callback is not invoked for
     * animations with repeat count set to INFINITE.
     *
     * @param animation The animation which reached its end.
     */
    @Override
    public final void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        // The content is filled in before showAtLocation, so the popup opens with this city's
        // data.
        this.activity.showFriendPopup(this.activity.friendPopupView, this.chip);
        // The offset is 1400 / 14 = 100 px on a 1400 px screen.
        this.activity.friendPopup.showAtLocation(this.activity.backgroundView, Gravity.LEFT, this.activity.screenWidth / 14, 0);
    }

    /**
     * Notifies the start of the animation.
     *
     * @param animation The started animation.
     */
    @Override
    public final void onAnimationStart(final Animator animation) {
        super.onAnimationStart(animation);
        Logger.info("", "citymoveafterimageview" + this.imageView.toString());
        this.imageView.setVisibility(View.VISIBLE);
    }
}
