/*
 * Finishes a sideshow whose target wins. Once the target's cards reach the target seat, it hides
 * the flying card images, shows the resting cards of the one seat it was built with, hides the
 * sideshow layout, and passes the action on with message code 17. SideShowResultAnimator creates
 * it with the target's seat, so that seat is the winner's, not the requester's.
 */
package com.alpha.animation;

import android.view.View;
import android.view.animation.Animation;

import com.alpha.params.RequestParams;
import com.alpha.util.GameUtils;
import com.talritia.teenpatti.activity.Game3Activity;

/**
 * 
 * 比牌失败的监听器
 * 
 */
final class SideShowLoseListener implements Animation.AnimationListener {
    /**
     * 游戏实体类
     */
    private final Game3Activity activity;

    /**
     * 位置参数
     */
    private final int seat;

    /**
     * 用户动作
     */
    private final RequestParams action;

    SideShowLoseListener(Game3Activity activity, int seat, RequestParams action) {
        super();
        this.activity = activity;
        this.seat = seat;
        this.action = action;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        for (int i = 0; i < 3; i++) {
            activity.targetCardAnims[i].setVisibility(View.GONE);
            activity.requestCardAnims[i].setVisibility(View.GONE);
            activity.cards[seat][i].setVisibility(View.VISIBLE);
            // Only when that seat is 0, the local player's, are its three cards redrawn with face
            // images from the engine's hand. A failed lookup is printed and the next card is still
            // handled.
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
