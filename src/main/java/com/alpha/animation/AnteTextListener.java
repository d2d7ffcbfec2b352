/*
 * Listens to a single bet's chip flight. On start it plays the chaal sound. On end it hides
 * animImage, sends message 5 with the request, and floats a "+ante" label above the pot image
 * while fading it. HideTextListener hides the label when that float ends. Message 7 follows 10 ms
 * later only when the request has no requestpid.
 */
package com.alpha.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.alpha.app.SoundManager;
import com.alpha.params.RequestParams;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.teenpatti.activity.Game3Activity;

/**
 * 押注筹码飞入动画的监听器
 * 
 * 开始时播放押注音效；
 * 结束时隐藏动画图片、发送消息5，并让押注金额文本在底池上方飘出。
 *
 */
final class AnteTextListener extends AnimatorListenerAdapter 
{
	private final Game3Activity activity;
	private final RequestParams request;
	
	AnteTextListener(Game3Activity activity, RequestParams request)
	{
		this.activity = activity;
		this.request = request;
	}
	
	
	@Override
	public final void onAnimationEnd(Animator animation) 
	{
		super.onAnimationEnd(animation);
		
		activity.animImage.setVisibility(View.INVISIBLE);
		activity.sendDelayedMessage(5, request, 0, 0, 0);
		activity.totalText.setText("+" + request.getLong("ante"));
		activity.totalText.setVisibility(View.VISIBLE);
		
		//文本标牌飞入动画
		final AnimatorSet barSet = new AnimatorSet();
		// X start and end are equal, so the label only rises, from 30 to 80 px above
		// allCoinLocation. It is placed half the pot image width right of it, less 20, and fades
		// to 0.3 alpha over 1000 ms.
		ObjectAnimator fadeMoveX = ObjectAnimator.ofFloat(activity.totalText, "translationX", activity.allCoinLocation[0] + activity.allCoinImage.getWidth() / 2 - 20, activity.allCoinLocation[0] + activity.allCoinImage.getWidth() / 2 - 20);
		ObjectAnimator fadeMoveY = ObjectAnimator.ofFloat(activity.totalText, "translationY", activity.allCoinLocation[1] - 30, activity.allCoinLocation[1] - 80);
		ObjectAnimator fadeAlpha = ObjectAnimator.ofFloat(activity.totalText, "alpha", 1, 0.3f);
		barSet.setDuration(1000);
		barSet.play(fadeMoveY).with(fadeMoveX).with(fadeAlpha);
		barSet.addListener(new HideTextListener(this, activity));
		barSet.start();
		if(!request.containsKey("requestpid"))
			activity.sendDelayedMessage(7, request, 0, 0, 10);
	}
	

	@Override
	public final void onAnimationStart(Animator animation) 
	{
		super.onAnimationStart(animation);
		SoundManager.getInstance().playSound(R.raw.chaal);
	}
}
