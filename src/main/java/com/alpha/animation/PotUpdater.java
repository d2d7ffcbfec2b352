/*
 * Runs after the pot chips land and credits the whole pot to the winner's seat, then refreshes
 * that seat's coin display. The credit happens only when seat 0 is empty or its coins already
 * reach the current ground's balance limit.
 */
package com.alpha.animation;

import com.alpha.params.RequestParams;
import com.talritia.teenpatti.activity.Game3Activity;

final class PotUpdater implements Runnable {
	
	private final Game3Activity activity;
    private final int winnerIndex;
    private final RequestParams request;

    PotUpdater(Game3Activity activity, int winnerIndex, RequestParams request) {
            this.activity = activity;
            this.winnerIndex = winnerIndex;
            this.request = request;
    }

    @Override
    public final void run() {
        if (!this.activity.hasPlayer(0) || this.activity.appData.vector.get(0).getCoin() >= this.activity.appData.getCurGroundInfo().getBalanceLimit()) {
            // The sum is taken and kept in long, so a total above Integer.MAX_VALUE stays whole.
            long coin = this.activity.appData.vector.get(this.winnerIndex).getCoin() + this.request.getLong("potamount");
            this.activity.appData.vector.get(this.winnerIndex).setCoin(coin);
            this.activity.changeCoin(this.winnerIndex);
            // The guide level skips opening the next game; ResultAnimationListener schedules a
            // return to the main screen for that case instead.
            if(!activity.isGuideLevel)
            activity.nextGameOpen(activity);
        }
    }
}
