/*
 * Continues the deal after each card's flight. On end it shows the landed card, then either
 * finishes the deal or calls CardDealer.dealCard for the next occupied seat. Finishing hides the
 * dealer pile and animImage, sets roundActive and dealDone, and sends message 2. In game 8 that
 * message waits 3750 ms, and the last card starts the wildcard spin that HukamAnimationListener
 * drives. The constructor refreshes CardDealer's shared static references before each card.
 */
package com.alpha.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.alpha.app.SoundManager;
import com.alpha.util.GameUtils;
import com.alpha.util.Logger;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.talritia.teenpatti.data.CardImageCache;
import com.talritia.ggg.data.GameConfig;

final class DealAnimationListener implements Animation.AnimationListener
{
	
	/**
	 * Lets the first onAnimationStart set the animImage rotation once per card.
	 */
	boolean started = false;
	int playerIndex;
	int cardIndex;

	public DealAnimationListener(int playerIndex, int cardIndex)
	{
		CardDealer.context = CardDealer.activity = Game3Activity.getInstance();
		CardDealer.playerData = GameConfig.getInstance();
		CardDealer.cardData = CardImageCache.getInstance();
				
		this.playerIndex = playerIndex;
		this.cardIndex = cardIndex;
	}
	@Override
	public void onAnimationEnd(Animation animation) 
	{
		// For gameId 7, when the first own card has id 54, that card shows deckCards[54] and
		// animImage is not hidden.
		if(playerIndex == 0 && CardDealer.activity.gameId == 7 && cardIndex == 0 && CardDealer.activity.engine.hands[0].handCards.get(0).getId() == 54)
		{
			CardDealer.activity.cards[playerIndex][cardIndex].setVisibility(View.VISIBLE);
			CardDealer.activity.cards[0][0].setImageBitmap(CardDealer.cardData.deckCards[54]);
		}
		else
		{
			CardDealer.activity.cards[playerIndex][cardIndex].setVisibility(View.VISIBLE);
			CardDealer.activity.animImage.setVisibility(View.INVISIBLE);
			// Matches animImage's rotation to the placed card while it is hidden.
			CardDealer.activity.animImage.setRotation(CardDealer.getCardRotation(playerIndex, cardIndex));
		}
		
		int index = GameUtils.findNextOccupiedSeat(playerIndex);
		// The deal ends when the next occupied seat has no hidden card left.
		if(CardDealer.activity.findHiddenCardIndex(index) == -1)
		{
			//发牌结束：隐藏发牌区域的牌与动画图片
			CardDealer.activity.dealerCardsView.setVisibility(View.INVISIBLE);
			CardDealer.activity.animImage.setVisibility(View.INVISIBLE);
			CardDealer.activity.animImage.setImageBitmap(null);
			
			//设置标志
			CardDealer.activity.roundActive = true;
			CardDealer.activity.dealDone = true;
			
			//玩法8：最后一张牌后播放赖子牌选择动画，消息46与消息2一起隐藏它
			if(CardDealer.activity.gameId == 8)
			{
				// Message 46 and message 2 both fire 3750 ms later, which gives the wildcard spin
				// time to run.
				CardDealer.activity.mainHandler.sendEmptyMessageDelayed(46, 3750);
				CardDealer.activity.sendDelayedMessage(2, null, 0, 0, 3750);
				// The spin starts only when the last card is the third one, cardIndex 2.
				if(CardDealer.activity.gameId == 8 && cardIndex == 2)
				{
					Logger.error("hukam玩法", "发玩牌了，选一下赖子牌");
					// Zero-distance move used as a timer: 50 ms repeated 30 times, 31 runs of
					// about 1.55 s in all. Each repeat lets HukamAnimationListener swap the image.
					TranslateAnimation anim = new TranslateAnimation(0, 0, 0, 0);
					anim.setDuration(50);
					anim.setRepeatCount(30);
					CardDealer.activity.selectLaiziAnim.setVisibility(View.VISIBLE);
					CardDealer.activity.selectLaiziAnim.setAnimation(anim);
					anim.start();
					anim.setAnimationListener(new HukamAnimationListener(this));
				}
			}
			else
			{
				CardDealer.activity.sendDelayedMessage(2, null, 0, 0, 10);
				GameHallActivity.getInstance().rateRequested = false;
			}
		}
		else
		{
			// Each time dealCounter reaches a multiple of activePlayers, a round of seats is done
			// and the card index moves up. Example with 3 players: counts 1 and 2 keep index 0,
			// and count 3 moves to index 1.
			if(++CardDealer.dealCounter % CardDealer.activePlayers == 0)
				CardDealer.dealCard(index , ++cardIndex);
			else 
				CardDealer.dealCard(index, cardIndex);
			SoundManager.getInstance().playSound(R.raw.deal_card);
		}
	}
	@Override
	public void onAnimationRepeat(Animation animation) 
	{
	}
	@Override
	public void onAnimationStart(Animation animation){
		if(!started)
		{
			try{
				CardDealer.activity.animImage.setRotation(CardDealer.getCardRotation(playerIndex, cardIndex));
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		started = true;
		// dealDone is false while any card is moving and true only once the last card lands.
		CardDealer.activity.dealDone = false;
	}	
}
