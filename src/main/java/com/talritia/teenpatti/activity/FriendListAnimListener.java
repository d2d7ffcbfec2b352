/*
 * Runs when the friend-list animation ends and brings in the difficulty popup, but only if the
 * city just opened is the current ground. Before that, it reads the stored guide stage and, on the
 * first two grounds, shows the matching guide overlay and stops that button taking clicks. The
 * four mode buttons then slide in with indices 0 to 3.
 */
package com.talritia.teenpatti.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;

import com.alpha.util.Logger;
import com.talromex.teenpatti.engine.CityRef;

final class FriendListAnimListener extends AnimatorListenerAdapter {
    final GameHallActivity activity;
    private final CityRef chip;

    FriendListAnimListener(final GameHallActivity activity, final CityRef chip) {
        this.activity = activity;
        this.chip = chip;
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
        Logger.info("", "好友列表动画执行时间");
        // Cities other than the current ground get no popup, no guide and no sliding buttons.
        if (this.activity.groundId == this.chip.getId()) {
            // The stage comes from the NUMBER preferences under key guid and defaults to first
            // when nothing is stored. The value is cached on the activity for later reads.
            this.activity.cachedText = this.activity.getSharedPreferences("NUMBER", Context.MODE_PRIVATE).getString("guid", "first");
            Logger.info("", "此时指引手的状态" + this.activity.cachedText);
            if ("first".equals(this.activity.cachedText) && this.activity.groundId == 0) {
                this.activity.normalGuideLayout.setVisibility(View.VISIBLE);
                this.activity.normalButton.setClickable(false);
            } else if ("second".equals(this.activity.cachedText) && this.activity.groundId == 1) {
                this.activity.jokerGuideLayout.setVisibility(View.VISIBLE);
                this.activity.jokerButton.setClickable(false);
                GameHallActivity.grayOutChip(this.activity.royalButton);
                GameHallActivity.grayOutChip(this.activity.normalButton);
                GameHallActivity.grayOutChip(this.activity.hukamButton);
                Logger.info("", "此时指引手的状态" + this.activity.cachedText);
            }
            this.activity.jokerGuideHand.setAnimation(this.activity.guideHandAnimation);
            this.activity.normalGuideHand.setAnimation(this.activity.guideHandAnimation);
            // Gravity 5 is Gravity.RIGHT, so the popup sits at the right edge, inset by a twelfth
            // of the screen width, for example 100 px on a 1200 px screen.
            this.activity.difficultPopup
                    .showAtLocation(this.activity.backgroundView, 5, this.activity.screenWidth / 12, 0);
            this.activity.slideInChip(this.activity.normalButton, 0);
            this.activity.slideInChip(this.activity.royalButton, 1);
            this.activity.slideInChip(this.activity.jokerButton, 2);
            this.activity.slideInChip(this.activity.hukamButton, 3);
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
    }

}
