/*
 * Drives the side show views around the last target card's animation. When it starts, both
 * compared seats' hands are withdrawn. When it ends, the flying cards give way to the static
 * comparison cards and the lightning. Only when the requester is seat 0 does it also build a side
 * show bet message for pid 1 and schedule game message 35 after 1500 ms.
 */
package com.alpha.animation;

import android.view.View;
import android.view.animation.Animation;

import com.alpha.params.RequestParams;
import com.alpha.params.RequestParamsImpl;
import com.talritia.teenpatti.activity.Game3Activity;

final class SideShowListener implements Animation.AnimationListener {

    private final Game3Activity activity;
    private final int requestIndex, otherIndex;

    SideShowListener(Game3Activity activity, int requestIndex, int otherIndex) {
        this.activity = activity;
        this.requestIndex = requestIndex;
        this.otherIndex = otherIndex;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        for (int i = 0; i < 3; i++) {
            activity.requestCardAnims[i].setVisibility(View.INVISIBLE);
            activity.targetCardAnims[i].setVisibility(View.INVISIBLE);
            activity.requestCards[i].setVisibility(View.VISIBLE);
            activity.targetCards[i].setVisibility(View.VISIBLE);
        }
        activity.lightning.setVisibility(View.VISIBLE);
        if (this.requestIndex == 0) {
            RequestParams params = new RequestParamsImpl();
            params.put("pid", 1);
            params.put("requestpid", 1);
            params.put("coin", activity.appData.vector.get(0).getCoin());
            params.put("ante", activity.betState.getAnte());
            // The ante is added to the shared potAmount before it goes into params, so the message
            // carries the pot including this bet. For example, a pot of 500 and an ante of 50 send
            // potamount 550.
            activity.potAmount = activity.potAmount + activity.betState.getAnte();
            params.put("potamount", activity.potAmount);
            activity.sendDelayedMessage(6, params, 1, 0, 0);
            activity.timerHandler.sendGameMessage(35, 0, requestIndex, otherIndex, 1500);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        activity.withdrawCard(this.requestIndex);
        activity.withdrawCard(this.otherIndex);
    }
}
