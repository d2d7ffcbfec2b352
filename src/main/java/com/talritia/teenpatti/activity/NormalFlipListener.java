package com.talritia.teenpatti.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.alpha.util.Logger;
import com.talritia.teenpatti.dialog.MuscleDialog;

final class NormalFlipListener extends AnimatorListenerAdapter {
    final GameHallActivity activity;

    NormalFlipListener(final GameHallActivity activity) {
        this.activity = activity;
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
        // 100 marks a popup that never showed. This value is passed to flyChip below.
        if (!this.activity.friendPopup.isShowing()) {
            Logger.error("", "是否执行啊显示朋友列表没有");
            this.activity.lastGround = 100;
        } else {
            this.activity.lastGround = this.activity.groundId;
        }
        // With no muscle left, the dialog opens and all four mode buttons are re-enabled.
        // Otherwise a chip flies from the add button to the normal button.
        if (this.activity.getMuscleFromText() <= 0) {
            new MuscleDialog(GameHallActivity.currentInstance, this.activity.muscleMinutes, this.activity.muscleSeconds)
                    .show();
            this.activity.normalButton.setClickable(true);
            this.activity.royalButton.setClickable(true);
            this.activity.jokerButton.setClickable(true);
            this.activity.hukamButton.setClickable(true);
        } else {
            this.activity.flyChip(this.activity.addMuscleView, this.activity.normalButton, "NORMAL", 1,
                    this.activity.lastGround, 1);
        }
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
    }
}
