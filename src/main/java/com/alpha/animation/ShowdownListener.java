/*
 * Finishes the sideshow path where ifaccept is false. When both hands' flights end, it hides each
 * side's three flying card images, shows the resting cards at both seats, and hands the action
 * back to the activity with message code 17. SideShowResultAnimator builds it with the requester's
 * and target's seats and attaches it to the last card set it starts.
 */
package com.alpha.animation;

import android.view.View;
import android.view.animation.Animation;

import com.alpha.params.RequestParams;
import com.alpha.util.GameUtils;
import com.talritia.teenpatti.activity.Game3Activity;

/**
 * 
 * 显牌动画
 * 
 */
final class ShowdownListener implements Animation.AnimationListener {

    private final Game3Activity activity;

    private final int seatA;

    private final int seatB;

    private final RequestParams action;

    ShowdownListener(Game3Activity activity, int seatA, int seatB, RequestParams action) {
        super();
        this.activity = activity;
        this.seatA = seatA;
        this.seatB = seatB;
        this.action = action;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        for (int i = 0; i < 3; i++) {
            activity.requestCardAnims[i].setVisibility(View.INVISIBLE);
            activity.targetCardAnims[i].setVisibility(View.INVISIBLE);
            activity.cards[seatA][i].setVisibility(View.VISIBLE);
            activity.cards[seatB][i].setVisibility(View.VISIBLE);

            // Seat 0 gets the local player's face images, looked up in cardResources.deckCards by
            // each hand card's id. Any failure, such as a hand shorter than three cards, is
            // printed and the loop moves on to the next card.
            if ((seatA == 0) || (seatB == 0)) {
                GameUtils.unbindDrawables(activity.cards[0][i]);
                try {
                    activity.cards[0][i].setImageBitmap(activity.cardResources.deckCards[activity.engine.hands[0].handCards
                            .get(i).getId()]);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        activity.sendDelayedMessage(17, action, 0, 0, 10);
        activity.sideshowLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        for (int i = 0; i < 3; i++) {
            // GONE here, unlike INVISIBLE in the win and lose listeners, also removes the
            // requestCards and targetCards views from layout.
            activity.targetCards[i].setVisibility(View.GONE);
            activity.requestCards[i].setVisibility(View.GONE);
        }
        activity.lightning.setVisibility(View.INVISIBLE);
    }
}
