/*
 * Drives the wildcard spin on selectLaiziAnim. Start shows cards15 entry 1. Each repeat of the
 * timer animation shows a random entry, and the end shows the entry picked by
 * appData.getWildcard() and pulses it.
 */
package com.alpha.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.alpha.util.GameUtils;

final class HukamAnimationListener implements Animation.AnimationListener
{
	final DealAnimationListener parent;
	
	HukamAnimationListener(DealAnimationListener parent)
	{
		this.parent = parent;
	}
	@Override
	public final void onAnimationEnd(Animation animation) 
	{
		CardDealer.activity.selectLaiziAnim.setImageBitmap(CardDealer.cardData.cards15[CardDealer.activity.appData.getWildcard()]);
		
		// Scale 1 to 1.5 around the center with alpha 0.6 to 1, 300 ms each, repeated 3 times in
		// reverse, so the card grows and shrinks over four runs.
		AnimationSet set = new AnimationSet(false);
		ScaleAnimation anim1 = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		AlphaAnimation anim2 = new AlphaAnimation(0.6f, 1.0f);
		set.addAnimation(anim1);
		set.addAnimation(anim2);
		anim2.setRepeatMode(Animation.REVERSE);
		anim1.setRepeatMode(Animation.REVERSE);
		anim2.setRepeatCount(3);
		anim1.setRepeatCount(3);
		set.setDuration(300);
		CardDealer.activity.selectLaiziAnim.startAnimation(set);
	}
	@Override
	public final void onAnimationRepeat(Animation animation) 
	{
		// nextInt(13) + 2 picks an entry from 2 to 14.
		CardDealer.activity.selectLaiziAnim.setImageBitmap(CardDealer.cardData.cards15[GameUtils.random.nextInt(13) + 2]);
	}
	@Override
	public final void onAnimationStart(Animation animation) 
	{
		CardDealer.activity.selectLaiziAnim.setImageBitmap(CardDealer.cardData.cards15[1]);
	}
	
}
