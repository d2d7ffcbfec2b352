/*
 * Plays one player's bet. The pot is set from the request, and the ante is taken from the betting
 * seat's coins. A chip image is picked by amount, and a chip view flies from the player's photo to
 * a random spot in the chip area over 400 ms. AnteTextListener takes over when the flight ends and
 * receives the same request.
 */
package com.alpha.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alpha.app.ActivityHolder;
import com.alpha.params.RequestParams;
import com.alpha.util.GameUtils;
import com.alpha.util.Logger;
import com.talritia.ggg.data.GameConfig;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.data.CardImageCache;

/**
 * 单个玩家押注的动画
 *
 */
public final class BetAnimation 
{
//-------------------------------------------------
//  数据交换接口
//-------------------------------------------------
	public static void playAnimation(RequestParams betParams)
	{
		final Game3Activity activity = Game3Activity.getInstance();
		final GameConfig config = GameConfig.getInstance();
		final CardImageCache cards = CardImageCache.getInstance();
		
		activity.betState.setPotamount(betParams.getLong("potamount"));
		// Seat index is the seat distance from the local pid to requestpid when present, else to
		// pid; it indexes both config.vector and photoLocations.
		int index = betParams.containsKey("requestpid") ? GameUtils.seatDistance(betParams.getInt("requestpid"), config.getM_pid()) : GameUtils.seatDistance(betParams.getInt("pid"), config.getM_pid()); 
	    // Coin after the ante, clamped at 0; the long difference is cast to int first. Example:
	    // coin 500 with ante 200 gives 300.
	    final int newCoin = (int)(config.vector.get(index).getCoin() - betParams.getLong("ante")) < 0 ? 0 : (int)(config.vector.get(index).getCoin() - betParams.getLong("ante"));
		
		config.vector.get(index).setCoin(newCoin);
		activity.changeCoin(index);

		long amount = betParams.getLong("ante");
		// Chip image index; 0 unless the loop picks a tier.
		int id = 0;
		int i;
		//按押注金额选择对应的筹码图片
		for(i = 0; i < com.alpha.async.GameConfig.chipValues.length; i ++)
		{
			// With ascending chipValues this picks the tier whose range [value i, value i+1) holds
			// the amount, and the last tier takes whatever reaches it. Example with {10, 50, 100}:
			// 60 gives index 1 and 500 gives index 2.
			if(i == com.alpha.async.GameConfig.chipValues.length - 1 || (amount >= com.alpha.async.GameConfig.chipValues[i] && amount < com.alpha.async.GameConfig.chipValues[i + 1]))
			{
				id = i;
				break;
			}
		}
		
		int cardSize = GameUtils.dpToPx(ActivityHolder.activity, 20);
		// nextInt needs halfWidth and halfHeight to exceed the 20 dp chip size.
		int randomX = GameUtils.random.nextInt(activity.halfWidth - cardSize);
		int randomY = GameUtils.random.nextInt(activity.halfHeight - cardSize);
		int fx = randomX + activity.chipLayoutLocation[0];
		int fy = randomY + activity.chipLayoutLocation[1];
		ObjectAnimator moveX , moveY;
		
		ImageView photoImage = new ImageView(activity);
		photoImage.setImageBitmap(cards.chips[id]);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cardSize,cardSize);
		layoutParams.leftMargin = fx;
		layoutParams.topMargin = fy;
		
		photoImage.setLayoutParams(layoutParams);
		activity.chipLayout.addView(photoImage);
		
		Logger.error("下注Index", index + "");
		
		// The flight starts at the photo offset and ends at translation 0, the random chip spot.
		moveX = ObjectAnimator.ofFloat(photoImage, "translationX", activity.photoLocations[index][0] - fx, 0);
		moveY = ObjectAnimator.ofFloat(photoImage, "translationY", activity.photoLocations[index][1] - fy, 0);
		AnimatorSet set = new AnimatorSet();
		set.play(moveY).with(moveX);
		set.setDuration(400);
		set.setInterpolator(new DecelerateInterpolator(4));
		
		set.addListener(new AnteTextListener(activity, betParams));
		set.start();
	}
}
