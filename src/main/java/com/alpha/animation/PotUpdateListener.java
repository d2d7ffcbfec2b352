/*
 * Finishes the boot collection. On start it plays the chaal sound. On end it shows the dealer pile
 * and sends message 6 with arg 4 after 100 ms. It then hides the allCoinAnim views, redraws the
 * pot image for potAmount, and sets the progress bar and the betState pot to that amount.
 */
package com.alpha.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;

import com.alpha.app.SoundManager;
import com.alpha.util.BitmapUtils;
import com.alpha.util.GameUtils;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.teenpatti.activity.Game3Activity;

final class PotUpdateListener extends AnimatorListenerAdapter 
{
	private final Game3Activity activity;
	private final Context context;
	private final long potAmount;
	
	
	
	PotUpdateListener(Game3Activity activity, Context context , long potamount)
	{
		this.activity = activity; 		this.context = context;		this.potAmount = potamount;
	}
	
	@Override
	public final void onAnimationEnd(Animator animation) 
	{
		super.onAnimationEnd(animation);
		activity.dealerCardsView.setVisibility(View.VISIBLE);
		 
		activity.sendDelayedMessage(6, null, 4, 0, 100);
		
		// allCoinAnim must hold at least five views.
		for( int i = 0 ; i < 5 ; i ++ )
			activity.allCoinAnim[i].setVisibility(View.GONE);
		
		activity.allCoinImage.setImageBitmap(BitmapUtils.createAmountBitmap(potAmount));
		// potAmount is cast to int to get its percentage of tableMax.
		activity.progressBar.setProgress(GameUtils.calcPercent(activity.tableMax, (int)potAmount));
		activity.progressBar.postInvalidate();
		activity.betState.setPotamount(potAmount);
	}


	@Override
	public final void onAnimationStart(Animator animation) 
	{
		super.onAnimationStart(animation);
		SoundManager.getInstance().playSound(R.raw.chaal);
	}
}
