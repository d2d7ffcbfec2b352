/*
 * When the flash animation on an UpgradeDialog item ends, this starts that item's slide by calling
 * slideItemDown. ItemCounterIncrementListener repeats the same call for each later step.
 */
package com.talritia.teenpatti.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ItemFlashListener extends AnimatorListenerAdapter {
    final UpgradeDialog owner;
    private final View itemView;
    private final int index;

    ItemFlashListener(UpgradeDialog dialog, View view, int index) {
        super();
        owner = dialog;
        itemView = view;
        this.index = index;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        owner.slideItemDown(itemView, index);
    }
}
