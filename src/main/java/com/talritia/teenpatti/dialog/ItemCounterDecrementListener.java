/*
 * Animator listener that, when an item's animation ends, reads the integer in the item's item_text
 * view, subtracts one, and writes it back. Integer.parseInt throws if the text is not a plain
 * integer.
 */
package com.talritia.teenpatti.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

import com.coconuttec.teenpatti.offline.saga.R;

final class ItemCounterDecrementListener extends AnimatorListenerAdapter {
    final UpgradeDialog owner;
    private final View itemView;

    ItemCounterDecrementListener(UpgradeDialog dialog, View view) {
        super();
        owner = dialog;
        itemView = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        TextView textview = (TextView)itemView.findViewById(R.id.item_text);
        // The count lives only in the view text, so the text must stay numeric; for example, "7"
        // becomes "6".
        int number = Integer.parseInt(textview.getText().toString());
        textview.setText(String.valueOf(number - 1));
    }
}
