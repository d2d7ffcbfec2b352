/*
 * Routes game animations to their players. The static dispatchAnimation maps a type code to
 * BetAnimation, WinnerAnimator, SideShowAnimator or SideShowResultAnimator and passes the request
 * params on. Codes not listed do nothing. The singleton's playAnimation code 0 collects the boot:
 * each active seat pays bootAmount, and a chip flies from that player's photo to a random point in
 * the chip area. A PotUpdateListener on the last started set then updates the pot. Code 2 starts
 * CardDealer.startDeal.
 */
package com.alpha.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alpha.app.ActivityHolder;
import com.alpha.params.RequestParams;
import com.alpha.util.GameUtils;
import com.talritia.ggg.data.GameConfig;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.data.CardImageCache;

/**
 * 动画分派器。
 * 
 * 用于承载各种游戏动画与动画启动逻辑，提供两种接口：
 * 
 * 1. static dispatchAnimation(int type, RequestParams param); 
 * 	 按动画类型将带有请求参数的动画分派给具体的动画类播放。
 * 2. playAnimation(int type);
 * 	 播放不需要请求参数的动画（0：收取底注，2：发牌）。
 * 
 */
public final class AnimationDispatcher 
{
//-------------------------------------------------
//  创建一个单例的播放器
//-------------------------------------------------
	private static AnimationDispatcher instance = null;
	private AnimationDispatcher()
	{
	}
	public static AnimationDispatcher getInstance()
	{
		// Created on the first call; later calls return the same instance.
		if(instance == null)
			instance = new AnimationDispatcher();
		return instance;
	}

//-------------------------------------------------
// 静态向外接口dispatchAnimation，定义分派器接口。
// type标志将要执行哪个动画，param提供此动画需要的请求参数。
//-------------------------------------------------	
	public static void dispatchAnimation(int type, RequestParams param)
	{
		// Code 0 and any code without a case, such as 2 or 4, fall through with no effect.
		switch(type)
		{
		case 1:
			BetAnimation.playAnimation(param);
			break;
		case 3:
			WinnerAnimator.playAnimation(param);
			break;
		case 5:
			SideShowAnimator.playAnimation(param);
			break;
		case 6:
			SideShowResultAnimator.playAnimation(param);
			break;
		case 0:
			break;
		}
	}
	
	
//-------------------------------------------------
// 类内部接口playAnimation，定义各个动画的分派逻辑
//-------------------------------------------------
	public final void playAnimation(int aniNumber)
	{
		switch(aniNumber)
		{
		//收取底注动画：每个在座玩家的筹码飞入底池
		case 0:
			final Game3Activity activity = Game3Activity.getInstance();
			final GameConfig config = GameConfig.getInstance();
			final CardImageCache cards = CardImageCache.getInstance();
			int number = 0;
			for(int i = 0; i < 5; i++) 
				if(config.vector.get(i) != null)
					number++;
			// Pot is the boot times the occupied seats counted among the first five vector
			// entries, where a null entry is an empty seat. Example: 3 occupied seats and
			// bootAmount 100 give a pot of 300.
			final long potamount = activity.bootAmount * number;
			
			// The pot bar starts from zero for the new pot; PotUpdateListener sets it again when
			// the chips land.
			activity.progressBar.setProgress(0);
			activity.progressBar.postInvalidate();
			
			//头像位置尚未确定时不播放动画，直接发送消息6
			if(activity.photoLocations[0][0] == 0)
			{
				// Sends message 6 with arg 5 after 100 ms instead, and leaves coins, statuses and
				// the pot unchanged.
				activity.sendDelayedMessage(6, null, 5, 0, 100);
				return;
			}
			
			//若Sideshow气泡出现，先销毁之
			if(activity.sideshowLayout.getVisibility() == View.VISIBLE)
				activity.sendDelayedMessage(28, null, 0, 0, 10);
			
			//Creating GUI Resources
			int cardSize , randomX , randomY;
			int fx , fy;
			ObjectAnimator moveX, moveY;
			// Holds only the last set created in the loop, so only that set gets the pot listener
			// and the pot update fires once.
			AnimatorSet set = null;
			
			for(int i = 0; i < config.vector.size(); i ++)
			{
				if(activity.isPlayerActive(i))
				{
					config.vector.get(i).setPlayerstatus(0);
					activity.refreshPlayer(i, config.vector.get(i).getPlayerStatus());
					cardSize = GameUtils.dpToPx(ActivityHolder.activity, 20);
					// The random offset stays inside halfWidth and halfHeight minus the 20 dp chip
					// size, so the chip stays in that region; nextInt needs a positive bound, so
					// each half size must exceed cardSize.
					randomX = GameUtils.random.nextInt(activity.halfWidth - cardSize);
					randomY = GameUtils.random.nextInt(activity.halfHeight - cardSize);
					
					fx = randomX + activity.chipLayoutLocation[0];
					fy = randomY + activity.chipLayoutLocation[1];
					
					ImageView photoImage = new ImageView(activity);
					photoImage.setImageBitmap(cards.chips[0]);
					
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cardSize,cardSize);
					layoutParams.leftMargin = fx;
					layoutParams.topMargin = fy;
					photoImage.setLayoutParams(layoutParams);
					activity.chipLayout.addView(photoImage);
					
					// Starts at the photo position (photo minus target) and ends at translation 0,
					// the chip's layout position. Example: photo x 50 and fx 300 give a start of
					// -250.
					moveX = ObjectAnimator.ofFloat(photoImage, "translationX", activity.photoLocations[i][0] - fx, 0);
					moveY = ObjectAnimator.ofFloat(photoImage, "translationY", activity.photoLocations[i][1] - fy, 0);
					set = new AnimatorSet();
					set.setDuration(1000);
					set.setInterpolator(new DecelerateInterpolator(4));
					set.play(moveX).with(moveY);
					
					// Coin after paying the boot, clamped at 0; the long difference is cast to int
					// before the comparison. Example: coin 80 with boot 100 gives 0.
					final int newCoin = (int)(config.vector.get(i).getCoin() - activity.bootAmount) < 0 ? 0 : (int)(config.vector.get(i).getCoin() - activity.bootAmount); 
					config.vector.get(i).setCoin(newCoin);
					activity.changeCoin(i);
					set.start();
				}
			}
			set.addListener(new PotUpdateListener(activity, activity, potamount));
			break;
		//发牌动画	
		case 2:
			CardDealer.startDeal();
			break;
		case 1:
			break;
		}
	}
}
