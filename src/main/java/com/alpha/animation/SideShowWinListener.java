/*
 * Finishes a sideshow the requester wins. When the target's cards have slid off the top, it hides
 * both sets of flying card images, shows the resting cards at the requester's seat, hides the
 * sideshow layout and passes the action on with message code 17. onAnimationStart first hides the
 * requestCards and targetCards views and the lightning view, so only the moving copies remain
 * visible.
 */
package com.alpha.animation;

import android.view.View;
import android.view.animation.Animation;

import com.alpha.params.RequestParams;
import com.alpha.util.GameUtils;
import com.talritia.teenpatti.activity.Game3Activity;

/**
 * sideshow赢了的监听器
 */
final class SideShowWinListener implements Animation.AnimationListener {

    /**
     * 游戏实体类
     */
    private final Game3Activity activity;

    /**
     * 位置信息
     */
    private final int seat;

    /**
     * 用户动作
     */
    private final RequestParams action;

    SideShowWinListener(Game3Activity activity, int seat, RequestParams action) {
        super();
        this.activity = activity;
        this.seat = seat;
        this.action = action;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        for (int i = 0; i < 3; i++) {
            activity.targetCardAnims[i].setVisibility(View.INVISIBLE);
            activity.requestCardAnims[i].setVisibility(View.INVISIBLE);
            activity.cards[seat][i].setVisibility(View.VISIBLE);

            // For seat 0 the cards are redrawn face up from deckCards by each hand card's id; any
            // exception is printed and the loop goes on.
            if (seat == 0) {
                GameUtils.unbindDrawables(activity.cards[0][i]);
                try {
                    activity.cards[0][i].setImageBitmap(activity.cardResources.deckCards[activity.engine.hands[0].handCards
                            .get(i).getId()]);
                } catch (Exception e){
                    e.printStackTrace();
                }

            }
        }

        activity.sideshowLayout.setVisibility(View.INVISIBLE);

        activity.sendDelayedMessage(17, action, 0, 0, 10);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        for (int i = 0; i < 3; i++) {
            activity.targetCards[i].setVisibility(View.INVISIBLE);
            activity.requestCards[i].setVisibility(View.INVISIBLE);
        }
        activity.lightning.setVisibility(View.INVISIBLE);
    }

}
