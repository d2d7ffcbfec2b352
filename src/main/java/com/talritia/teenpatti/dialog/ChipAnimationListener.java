/*
 * Toggles the views around ChipAddDialog's gain animation. The floating "+amount" text is shown
 * when the animation starts. At the end it is hidden, and the current-chip text changes from the
 * gain to the formatted new total.
 */
package com.talritia.teenpatti.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.alpha.util.GameUtils;

final class ChipAnimationListener extends AnimatorListenerAdapter{

	ChipAnimationListener(ChipAddDialog dialog) {
		this.dialog = dialog;
	}
	final ChipAddDialog dialog;

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		dialog.addChipText.setVisibility(View.INVISIBLE);
		dialog.curChipText.setText(GameUtils.formatCoinAmount(dialog.coin) + "");
	}

	@Override
	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		dialog.addChipText.setVisibility(View.VISIBLE);
	}

}
