/*
 * Finishes the winner reveal once the cards reach the result area. It hides the flying card
 * images, shows the three result cards with their faces, starts both fire animations and stamps a
 * seal chosen from the winner's hand category. WinnerResultTask attaches it to the last card's
 * animation set and passes the winner's seat counted from the local player. In the guide level it
 * posts ReturnToMainTask after 800 ms. When the local seat won, it records the hand category, and
 * for categories 1 and 2 it also plays the coin drop and flags a rating request.
 */
package com.alpha.animation;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alpha.db.PlayerDatabase;
import com.alpha.params.RequestParams;
import com.alpha.ui.ToastUtil;
import com.alpha.util.GameUtils;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.talromex.teenpatti.engine.WildHandResolver;

import java.util.Collection;

final class ResultAnimationListener implements Animation.AnimationListener {
    
	/**
	 * The parameters of the result message. Their optional "winningcard" collection supplies card
	 * ids to show instead of the engine hand.
	 */
	private final RequestParams request;
	private final Game3Activity activity;
	/**
	 * The winner's seat counted from the local player, so 0 is the local seat.
	 */
	private final int winnerIndex;

	ResultAnimationListener(RequestParams request, Game3Activity activity, int winnerIndex) {
		  this.request = request;
		  this.activity = activity;
		  this.winnerIndex = winnerIndex;
	}

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Ids from "winningcard" are used only when the key exists and the collection is
        // non-empty; otherwise the array stays null. Each element is cast to Integer and indexes
        // deckCards. A collection with fewer than three ids throws inside the loop's try, and the
        // slots from that point on keep no new image.
        Object[] winningCards = this.request.containsKey("winningcard")&& ((Collection<?>) this.request.getObject("winningcard")).toArray().length > 0 ? ((Collection<?>) this.request.getObject("winningcard")).toArray() : null;
        
        // With winningCards null, the faces come from the winner's hand in the engine; an empty winner
        // seat leaves the slots without a new image.
        for (int i = 0; i < 3; i++) {
            activity.targetCardAnims[i].setVisibility(View.INVISIBLE);
            activity.resultCards[i].setVisibility(View.VISIBLE);
            GameUtils.unbindDrawables(activity.resultCards[i]);
            try {
                if (winningCards != null) {
                    activity.resultCards[i].setImageBitmap(activity.cardResources.deckCards[(Integer) winningCards[i]]);
                } else if (activity.hasPlayer(this.winnerIndex)) {
                    activity.resultCards[i].setImageBitmap(activity.cardResources.deckCards[activity.engine.hands[this.winnerIndex].handCards.get(i).getId()]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Games 7 and 8 also show the film overlays on the three result cards.
        if (activity.gameId == 7 || activity.gameId == 8) {
            for (int i = 0; i < 3; i++) {
                activity.resultFilms[i].setVisibility(View.VISIBLE);
            }
        }
        GameUtils.unbindDrawables(activity.fire1);
        GameUtils.unbindDrawables(activity.fire2);
        // The casts expect the cached fire drawables to be AnimationDrawable instances. Any
        // failure here is only printed, and the seal step below still runs.
        try {
            activity.fire1.setVisibility(View.VISIBLE);
            activity.fire1.setImageDrawable(activity.cardResources.fireAnimation1);
            ((AnimationDrawable) activity.fire1.getDrawable()).start();
            activity.fire2.setVisibility(View.VISIBLE);
            activity.fire2.setImageDrawable(activity.cardResources.fireAnimation2);
            ((AnimationDrawable) activity.fire2.getDrawable()).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Animation sealAnimation = AnimationUtils.loadAnimation(activity, R.anim.ani_seal);
        // resolveHand returns the category of the winner's hand. Values 1 to 5 pick their own
        // seal, and any other value keeps the high-card seal. For example, a result of 5 shows
        // result_pair.
        int cardModel = WildHandResolver.resolveHand(activity.engine.hands[winnerIndex].handCards, winnerIndex, activity.engine);
        int seal = R.drawable.result_highcard;
        switch (cardModel) {
            case 1:
                seal = R.drawable.result_trio;
                break;
            case 2:
                seal = R.drawable.result_straightrun;
                break;
            case 3:
                seal = R.drawable.result_normalrun;
                break;
            case 4:
                seal = R.drawable.result_colour;
                break;
            case 5:
                seal = R.drawable.result_pair;
                break;
        }
        activity.sealImage.setBackgroundResource(seal);
        activity.sealImage.setVisibility(View.VISIBLE);
        activity.sealImage.setAnimation(sealAnimation);
        sealAnimation.start();
        // The delayed task leaves the table 800 ms after the seal animation starts.
        if(activity.isGuideLevel){
    	      new Handler().postDelayed(new ReturnToMainTask(this ,activity), 800);
            ToastUtil.showShortToast(activity, activity.getResources().getString(R.string.adventure_mode));
        }
        // This reads the activity's winnerIndex, which WinnerAnimator sets from the same winner
        // pid, not this listener's field.
        if (activity.winnerIndex == 0) {
            PlayerDatabase.getInstance().updatePlayerCardModel(cardModel);
            if (cardModel == 1 || cardModel == 2) {
                activity.coinDownView.setVisibility(View.VISIBLE);
                activity.coinDownView.play(100);
                GameHallActivity.getInstance().rateRequested = true;     
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
