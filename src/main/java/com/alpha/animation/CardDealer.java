/*
 * Deals three cards to each active seat, one card at a time. startDeal stores the activity and
 * data singletons in static fields and may queue random robot emotes or lines. It counts active
 * players, puts the card back on animImage and deals the first card to the dealer seat. dealCard
 * animates animImage from the dealer center to the card's seat position and attaches a
 * DealAnimationListener. That listener calls dealCard again for the next occupied seat until
 * findHiddenCardIndex returns -1. The static fields are shared with the listeners, so startDeal or
 * a DealAnimationListener constructor must run before dealCard or the offset helpers.
 */
package com.alpha.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.alpha.util.Analytics;
import com.alpha.util.GameUtils;
import com.alpha.util.Logger;
import com.talritia.ggg.data.GameConfig;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.data.CardImageCache;

/**
 * 发牌动画
 * 
 * 从发牌中心位置依次向在座玩家发牌，每名玩家三张。
 * 每张牌的动画结束后，由DealAnimationListener发出下一张牌，
 * 全部发完后结束发牌并发送后续消息。
 * 
 * 使用方法：
 * 	直接调用startDeal()，从当前庄家位置开始发牌。
 * 
 */
public final class CardDealer implements com.talritia.teenpatti.data.GameConfig
{
//-------------------------------------------------
// 静态变量与类内工具方法
//-------------------------------------------------
	static Context context;
	/**
	 * Set by startDeal and again by each DealAnimationListener constructor.
	 */
	static Game3Activity activity;
	static GameConfig playerData;
	static CardImageCache cardData;
	
	/**
	 * Divisor that DealAnimationListener uses to decide when the card index moves up.
	 */
	static int activePlayers;
	/**
	 * Set to activePlayers times three at the start of each deal.
	 */
	static int dealTotal;
	/**
	 * Cards dealt so far; reset by startDeal and incremented by DealAnimationListener.
	 */
	static int dealCounter;
	
		
	
	/**
	 * Start angle per seat: 0 for seat 0 and any unknown seat, 90 for seats 1 and 2, -90 for seats
	 * 3 and 4.
	 */
	private static float seatRotation(int playerIndex)
	{
		switch(playerIndex)
		{
		case 0: return 0;
		case 1:
		case 2: return 90;
		case 3:
		case 4: return -90;
		default: return 0;
		}
	}
	
	/**
	 * Reads the final angle from the placed card view, so the views in activity.cards must already
	 * have their rotation.
	 */
	public static float getCardRotation(int playerIndex, int cardIndex)
	{
		return activity.cards[playerIndex][cardIndex].getRotation();
	}
	
	/**
	 * 牌在座位上的X方向偏移
	 */
	private static int seatOffsetX(int playerIndex, int cardIndex)
	{
		double angle = getCardRotation(playerIndex , cardIndex) * Math.PI / 180;
		// Card [1][0] is the size reference for every seat.
		int cardWidth = activity.cards[1][0].getWidth(); int cardHeight = activity.cards[1][0].getHeight();
		switch(playerIndex)
		{
		// Example with cardHeight - cardWidth = 20 at 10 degrees (sin about 0.174): cards 0 and 1 get
		// -17 and card 2 gets -20.
		case 0: return cardIndex == 2 ? (int)(-(cardHeight - cardWidth)*6*Math.sin(angle)) : (int)(-(cardHeight - cardWidth)*5*Math.sin(angle));
		case 1:
		// Example with width 60, height 80 and angle 0: 0 - 10 + 40 = 30.
		case 2: return (int) (-cardWidth*Math.sin(angle) - (cardHeight - cardWidth) / 2 + (cardHeight - cardWidth)*2*Math.cos(angle));
		// Example with width 60, height 80 and angle 0: 10 + 20 = 30.
		case 3:
		// cardWidth / 3 is integer division before the cosine is applied.
		case 4: return (int) ((cardHeight - cardWidth) / 2 + (cardWidth/3*Math.cos(angle)));
		default: return 0;
		}
	}
	 
	/**
	 * 牌在座位上的Y方向偏移
	 */
	private static int seatOffsetY(int playerIndex, int cardIndex)
	{
		double angle = Math.PI * getCardRotation(playerIndex, cardIndex) / 180;
		int cardWidth = activity.cards[1][0].getWidth(); int cardHeight = activity.cards[1][0].getHeight();
		switch(playerIndex)
		{
		// (cardHeight - cardWidth) * 2 / 3 is integer math before the sine, e.g. a difference of 20
		// gives 13.
		case 0: return cardIndex == 2 ? (int)((cardHeight - cardWidth)*2/3*Math.sin(angle)) : (int)((cardHeight - cardWidth)*2*Math.sin(angle));
		// At angle 0 with a gap of 20, seats 1 and 2 get -(10 - 50) = 40.
		case 1:
		// (cardHeight - cardWidth) * 5 / 2 is integer math, e.g. a difference of 20 gives 50.
		case 2: return (int) -((cardHeight - cardWidth) / 2 - (cardHeight-cardWidth)*5/2*Math.cos(angle));
		case 3:
		// Example with width 60, height 80 and angle 0: 0 - 10 + 30 = 20.
		case 4: return (int) (cardWidth*Math.sin(angle) - (cardHeight - cardWidth) / 2 + ((cardHeight - cardWidth)*3/2*Math.cos(angle)));
		default: return 0;
		}
	}
	
//-------------------------------------------------
// 向外play接口
//-------------------------------------------------
	public static void startDeal()
	{
		// groundId 100 records no tap count; every other value records one.
		if(Game3Activity.instance.groundId != 100)
			Analytics.countTapAction();
		
		activity = Game3Activity.getInstance();
		context = activity;
		playerData = GameConfig.getInstance();
		cardData = CardImageCache.getInstance();
		
		//机器人随机发送表情或对话
		for(int i = 1; i < 5; i ++)
		{
			if(playerData.vector.get(i) != null)
			{
				// nextInt(100) > 80 is true for 81 to 99, so about one seat in five is picked.
				// Half of those send an expr tag from 1 to 12, and the rest send a random
				// robotDialogues line. Both go out as message 19 for seat i at a random delay
				// under 4 s.
				if(GameUtils.random.nextInt(100) > 80) 
				{
					if(GameUtils.random.nextBoolean())
					{
						final String message = "[expr_" + (GameUtils.random.nextInt(12) + 1) + "]";
						final int time = GameUtils.random.nextInt(4000);
						Game3Activity.getInstance().sendDelayedMessage(19,message,  i, 0, time);
					}
					else
					{
						final int pos = GameUtils.random.nextInt(Game3Activity.getInstance().robotDialogues.length);
						final String message = Game3Activity.getInstance().robotDialogues[pos];
						final int time = GameUtils.random.nextInt(4000);
						Game3Activity.getInstance().sendDelayedMessage(19, message,  i, 0, time);
					}
				}
			}
		}
		
		Logger.error("执行动画", "发牌动画");
		// Recounted on every deal, so seats that became active or inactive are taken into account.
		activePlayers = 0;
		for(int i = 0 ;i < 5; i ++)
		{
			if(activity.isPlayerActive(i))
				activePlayers++;
		}

		//清空animImage
		GameUtils.unbindDrawables(activity.animImage);
		
		
		//将牌背图片放到animImage上
		try
		{
			// A failure here is printed, and dealing goes on with whatever animImage shows.
			activity.animImage.setImageBitmap(cardData.cardBack);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
   	dealTotal = activePlayers * 3; 
    dealCounter = 0;
    int dealerIndex = activity.betState.getDealerindex();
    
    // Dealing starts only when the dealer seat is active; otherwise startDeal returns with nothing
    // animated.
    if(activity.isPlayerActive(dealerIndex))
    	dealCard(dealerIndex , 0);
	}
	
	
//-------------------------------------------------
//每次执行的接口
//-------------------------------------------------
	public static void dealCard(final int playerIndex, final int cardIndex)
	{
		@SuppressWarnings("deprecation")
		AnimationSet animationSet = new AnimationSet(true);
		
		DealAnimationListener listener = new DealAnimationListener(playerIndex, cardIndex);
	
		ScaleAnimation scaleAnimation = null;
		RotateAnimation rotateAnimation = null;
		TranslateAnimation translateAnimation = null;
		
		try
		{
			// Own seat: the card grows from 1x to 2x over 250 ms. Other seats scale from 0 to 1
			// over 150 ms. Both translate in 250 ms from the dealer center to cardLocations plus
			// the seat offset.
			if(playerIndex == 0)//自己的牌
			{
				animationSet = new AnimationSet(true);
				scaleAnimation = new ScaleAnimation(1, 2, 1, 2, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
				 scaleAnimation.setDuration(250);	
				 
				 rotateAnimation = new RotateAnimation(seatRotation(playerIndex), getCardRotation(playerIndex, cardIndex), Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				 rotateAnimation.setDuration(500);
				 rotateAnimation.setStartOffset(250);
				 rotateAnimation.setFillEnabled(true);
				 rotateAnimation.setFillBefore(false);
					
				 translateAnimation = new TranslateAnimation(activity.dealerCenterX, activity.cardLocations[playerIndex][cardIndex][0] + seatOffsetX(playerIndex, cardIndex), activity.dealerCenterY, activity.cardLocations[playerIndex][cardIndex][1] + seatOffsetY(playerIndex, cardIndex));
				 translateAnimation.setDuration(250);
					
				 animationSet.addAnimation(scaleAnimation);
				 animationSet.addAnimation(translateAnimation);
				 animationSet.setAnimationListener(listener);
			}
			else
			{
				animationSet = new AnimationSet(true);
				scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
				 scaleAnimation.setDuration(150);

				 rotateAnimation = new RotateAnimation(seatRotation(playerIndex), getCardRotation(playerIndex, cardIndex), Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				 rotateAnimation.setDuration(500);
				 rotateAnimation.setStartOffset(250);
				 rotateAnimation.setFillEnabled(true);
				 rotateAnimation.setFillBefore(false);
					
				 translateAnimation = new TranslateAnimation(activity.dealerCenterX, activity.cardLocations[playerIndex][cardIndex][0] + seatOffsetX(playerIndex, cardIndex), activity.dealerCenterY, activity.cardLocations[playerIndex][cardIndex][1] + seatOffsetY(playerIndex, cardIndex));
				 translateAnimation.setDuration(250);
					
				 animationSet.setAnimationListener(listener);
				 animationSet.addAnimation(scaleAnimation);
				 animationSet.addAnimation(translateAnimation);
			}
					
				
			// The dealer index in betState moves to the next occupied seat with every card.
			int index = GameUtils.findNextOccupiedSeat(playerIndex);
			activity.betState.setDealerindex(index);
			
			// No hidden card at the next seat means this is the last card, so the translation
			// keeps its end position.
			if(activity.findHiddenCardIndex(index) == -1)
				translateAnimation.setFillAfter(true);
				
			animationSet.setInterpolator(new DecelerateInterpolator(4));
			animationSet.setFillAfter(true);
			// animImage is the one moving card view reused for every card in the deal.
			activity.animImage.startAnimation(animationSet);
			activity.animImage.postInvalidate();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
