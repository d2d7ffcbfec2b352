/*
 * Hides activity.totalText when the ante label's rise-and-fade animation ends, so the label does
 * not stay on screen at 0.3 alpha.
 */
package com.alpha.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.talritia.teenpatti.activity.Game3Activity;

final class HideTextListener extends AnimatorListenerAdapter
{
	final AnteTextListener parent;
	private final Game3Activity activity;
	
	HideTextListener(AnteTextListener parent, Game3Activity activity)
	{
		this.parent = parent;
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationEnd(Animator animation)
	{
		super.onAnimationEnd(animation);
		activity.totalText.setVisibility(View.INVISIBLE);
	}
	
}
