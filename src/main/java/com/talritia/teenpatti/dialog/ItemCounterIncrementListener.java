/*
 * Runs the step-by-step slide of one UpgradeDialog item. Each finished step raises the dialog's
 * shared animStep counter and the item's shown number by one. It then asks the dialog to slide the
 * item again until animStep equals playerRank minus index, where the counter goes back to 0 for
 * the next item.
 */
package com.talritia.teenpatti.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

import com.coconuttec.teenpatti.offline.saga.R;

final class ItemCounterIncrementListener extends AnimatorListenerAdapter {
    final UpgradeDialog owner;
    private final View itemView;
    private final int index;

    ItemCounterIncrementListener(UpgradeDialog dialog, View view, int index) {
        super();
        owner = dialog;
        itemView = view;
        this.index = index;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        owner.animStep = owner.animStep + 1;
        TextView textview = (TextView)itemView.findViewById(R.id.item_text);
        int number = Integer.parseInt(textview.getText().toString());
        textview.setText(String.valueOf(number + 1));
        // Keep sliding until the item has moved up to the player's rank
        if (owner.animStep < owner.playerRank - index)
            owner.slideItemDown(itemView, index);
        // Example: with playerRank 5 and index 2 the item takes three steps, and after the third,
        // animStep is 3, so the counter resets.
        if (owner.animStep == owner.playerRank - index)
            owner.animStep = 0;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        // Bringing the item to the front keeps it drawn above the items it passes while it moves.
        itemView.bringToFront();
    }
}
