/*
 * Starts the end of a round. It hides the timers, the button layout and the see-card button, finds
 * the winner's seat counted from the local player, and records experience, wins and the loss
 * streak. It turns the local player's cards face up if they were unseen, then flies every chip in
 * chipLayout to the winner's coin spot; ViewRemovingListener removes each chip when it lands.
 * After a delay that covers the slowest chip, PotUpdater credits the pot and WinnerResultTask
 * moves the winner's cards to the result area.
 */
package com.alpha.animation;

import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.alpha.app.SoundManager;
import com.alpha.db.PlayerDatabase;
import com.alpha.params.RequestParams;
import com.alpha.util.GameUtils;
import com.alpha.util.Logger;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.data.GameConfig;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.data.CardImageCache;
import com.talromex.teenpatti.engine.WildHandResolver;

public final class WinnerAnimator implements com.talritia.teenpatti.data.GameConfig {

	/** Moves the pot chips to the winner and schedules the coin update and the result card animation. */
	public static void playAnimation(RequestParams params) {
        Game3Activity instance = Game3Activity.getInstance();
        GameConfig.getInstance();
        CardImageCache.getInstance();
        for (int index = 0; index < 5; index++) {
            instance.timers[index].setVisibility(View.INVISIBLE);
        }
        instance.buttonLayout.setVisibility(View.INVISIBLE);
        for(int i =0;i<5;i++){
        	instance.timers[i].setVisibility(View.INVISIBLE);
        }
        instance.btnSeeCard.setVisibility(View.INVISIBLE);
        // seatDistance maps the winner's pid to a seat counted from the local pid, so 0 means the
        // local player won. The result is also stored on the activity, where
        // ResultAnimationListener reads it.
        int winnerIndex = GameUtils.seatDistance(params.getInt("winnerpid"),instance.appData.getM_pid());
        instance.winnerIndex = winnerIndex;
        PlayerDatabase.getInstance().addExperience(winnerIndex == 0);
        // In games 7 and 8, a local win with player status 0 first resolves the hand through
        // WildHandResolver. The log then prints the three card ids after that call, and those ids
        // are the ones drawn below.
        if ((instance.gameId == 7 || instance.gameId == 8) && instance.hasPlayer(0) && winnerIndex == 0 && instance.appData.vector.get(0).getPlayerStatus() == 0) {
            WildHandResolver.resolveHand(instance.engine.hands[0].handCards, 0, instance.engine);
            Logger.error("我是bland赢的，所以要变赖子牌", "变身后id:" + instance.engine.hands[0].handCards.get(0).getId() + "~" + instance.engine.hands[0].handCards.get(1).getId() + "~" + instance.engine.hands[0].handCards.get(2).getId());
        }
        // lossStreak resets only on a local win and grows by one on every other result.
        if (winnerIndex == 0) {
            PlayerDatabase.getInstance().incrementWin();
            instance.lossStreak = 0;
            SoundManager.getInstance().playSound(R.raw.man_win);
            SoundManager.getInstance().playSound(R.raw.win);
        } else {
            SoundManager.getInstance().playSound(R.raw.man_over);
            instance.lossStreak++;
        }
        if (instance.hasPlayer(0) && !instance.appData.vector.get(0).isCardSeen()) {
            GameUtils.unbindDrawables(instance.cards[0][0]);
            GameUtils.unbindDrawables(instance.cards[0][1]);
            GameUtils.unbindDrawables(instance.cards[0][2]);
            try {
                instance.cards[0][0].setImageBitmap(instance.cardResources.deckCards[instance.engine.hands[0].handCards.get(0).getId()]);
                instance.cards[0][1].setImageBitmap(instance.cardResources.deckCards[instance.engine.hands[0].handCards.get(1).getId()]);
                instance.cards[0][2].setImageBitmap(instance.cardResources.deckCards[instance.engine.hands[0].handCards.get(2).getId()]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int toIndex = GameUtils.seatDistance(params.getInt("winnerpid"), instance.appData.getM_pid());
        TranslateAnimation translateAnimation2 = new TranslateAnimation(instance.allCoinLocation[0] + 50, instance.photoLocations[toIndex][0], instance.allCoinLocation[1], instance.photoLocations[toIndex][1]);
        translateAnimation2.setDuration(1000);
        translateAnimation2.setInterpolator(new DecelerateInterpolator(4.0f));
        instance.chipLayout.bringToFront();
        for (int i = 0; i < instance.chipLayout.getChildCount(); i++) {
            int[] location = new int[2];
            ImageView imageView = (ImageView) instance.chipLayout.getChildAt(i);
            imageView.getLocationOnScreen(location);
            TranslateAnimation chipMove = new TranslateAnimation(0.0f, instance.coinLocations[toIndex][0] - location[0], 0.0f, instance.coinLocations[toIndex][1] - location[1]);
            // Chip i takes i*50+100 ms, so later chips land later. With 4 chips, the last one
            // takes 250 ms.
            chipMove.setDuration(((i * 50) + 100));
            imageView.startAnimation(chipMove);
            chipMove.setAnimationListener(new ViewRemovingListener(instance, imageView));
        }
        instance.allCoinImage.setImageBitmap(null);
        instance.progressBar.setProgress(0);
        instance.progressBar.postInvalidate();
        // The delay equals the duration of one chip past the last, so with 4 chips it is 300 ms,
        // 50 ms after the last chip lands. The child count is read before any chip is removed,
        // because removals are only posted when the moves end.
        int delay = (instance.chipLayout.getChildCount() * 50) + 100;
        new Handler().postDelayed(new PotUpdater(instance, toIndex, params), delay);
        // Both tasks use the same delay on handlers of the calling thread's looper, so the pot
        // credit is queued ahead of the result animation.
        new Handler().postDelayed(new WinnerResultTask(params), delay);
    }
}
