/*
 * Runs after the pot chips land to show the winning hand. It recomputes the winner's relative seat
 * and turns a non-local winner's cards face up. In that case it may also reset the local player's
 * coins. It then removes robots that can no longer afford the table, passing on the dealer role
 * when needed and scheduling message 32 for each one. Finally it flies the winner's three cards to
 * the result slots over 2000 ms and hands the end of the last set to ResultAnimationListener.
 */
package com.alpha.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.alpha.db.PlayerDatabase;
import com.alpha.params.RequestParams;
import com.alpha.params.RequestParamsImpl;
import com.alpha.util.GameUtils;
import com.alpha.util.Logger;
import com.talritia.ggg.data.GameConfig;
import com.talritia.teenpatti.activity.Game3Activity;

import java.util.HashMap;

final class WinnerResultTask implements Runnable {
    
   private final RequestParams request;

   WinnerResultTask(RequestParams request) {
        this.request = request;
    }

    @Override
    public final void run() {
        Game3Activity instance = Game3Activity.getInstance();
        // This is the same computation as in WinnerAnimator, so seatRel 0 means the local player
        // won.
        int seatRel = GameUtils.seatDistance(request.getInt("winnerpid"),instance.appData.getM_pid());
        if (seatRel != 0 && instance.hasPlayer(seatRel)) {
            Logger.error("赢的人是", seatRel + "~");
            GameUtils.unbindDrawables(instance.cards[seatRel][0]);
            GameUtils.unbindDrawables(instance.cards[seatRel][1]);
            GameUtils.unbindDrawables(instance.cards[seatRel][2]);
            try {
                instance.cards[seatRel][0].setImageBitmap(instance.cardResources.deckCards[instance.engine.hands[seatRel].handCards.get(0).getId()]);
                instance.cards[seatRel][1].setImageBitmap(instance.cardResources.deckCards[instance.engine.hands[seatRel].handCards.get(1).getId()]);
                instance.cards[seatRel][2].setImageBitmap(instance.cardResources.deckCards[instance.engine.hands[seatRel].handCards.get(2).getId()]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When another seat wins on a ground whose id is not 100 and the local coins drop
            // below twice that ground's bet, the local balance is set to the ground's entry fee.
            // For example, with a bet of 100, a balance of 150 is replaced by the entry fee.
            if (instance.groundId != 100 && instance.appData.vector.get(0).getCoin() < com.talritia.teenpatti.data.GameConfig.bets[instance.groundId] * 2) {
                instance.appData.vector.get(0).setCoin(com.talritia.teenpatti.data.GameConfig.entryFees[instance.groundId]);
                instance.changeCoin(0);
            }
        }
        // Robots that can no longer afford the table leave the room
        for (int i = 1; i < 5; i++) {
            // Seats 1 to 4 are checked. An active player other than the winner leaves when its
            // coins are below a third of the ground's max bet, using integer division. For
            // example, a max bet of 1000 gives a limit of 333.
            if (instance.isPlayerActive(i) && instance.groundId != 100 && instance.appData.vector.get(i).getCoin() < com.talritia.teenpatti.data.GameConfig.maxBets[instance.groundId] / 3 && seatRel != i) {
                PlayerDatabase.getInstance().updateRobotKick(GameConfig.getInstance().vector.get(i).getUid());
                instance.leavingPlayers.add(instance.appData.vector.get(i));
                // The raw map carries the command name and its params, and message 32 delivers it
                // after 1000 ms.
                HashMap hashMap = new HashMap();
                RequestParams params = new RequestParamsImpl();
                hashMap.put("params", params);
                hashMap.put("cmd", "PLAYERLEFTROOM");
                params.put("uid", instance.appData.vector.get(i).getUid());
                params.put("index", i);
                Logger.error("结束T人", "index:" + i + "~uid:" + instance.appData.vector.get(i).getUid());
                // j runs from i+1 to i+4 modulo 5, so the leaving seat is never picked. The first
                // non-null seat becomes dealer, and every later non-null seat is cleared. For
                // example, with the dealer at seat 3 and only seats 4 and 0 filled, seat 4 takes
                // the role and seat 0 is cleared.
                if (instance.appData.vector.get(i).isDealer()) {
                    boolean dealerPassed=false;//新建用来做判断的布尔值，用于判断是否已经转移庄家
                    for (int j = i + 1; j < 5 + i; j++) {
                        if (instance.appData.vector.get(j % 5) != null&&!dealerPassed) {
                            instance.appData.vector.get(j % 5).setIsdealer(true);
                            instance.betState.setDealerindex(j % 5);
                            dealerPassed=true;
                        } else if (instance.appData.vector.get(j % 5) != null) {
                            instance.appData.vector.get(j % 5).setIsdealer(false);
                        }
                    }
                }
                // The seat is emptied only after the params and the leavingPlayers entry have been
                // built from it, so those reads still see the player.
                instance.appData.vector.set(i, null);
                instance.timerHandler.sendGameMessage(32, hashMap, 0, 0, 1000);
            }
        }
        instance.sideshowLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < 3; i++) {
            if (instance.cardFilms[i].getVisibility() == View.VISIBLE) {
                instance.cardFilms[i].setVisibility(View.INVISIBLE);
            }
        }
        // Each card gets its own set. After the loop, the variable holds the last set, which alone
        // is started and given the listener.
        AnimationSet animationSet = null;
        for (int i = 0; i < 3; i++) {
            animationSet = new AnimationSet(true);
            GameUtils.unbindDrawables(instance.targetCardAnims[i]);
            try {
                // The local winner's faces show only if the cards were seen, and a wild card shows
                // its old id rather than its resolved one. An unseen local hand shows the plain
                // back, and another seat shows the dimmed back.
                if (seatRel == 0 && instance.hasPlayer(0) && instance.appData.vector.get(0).isCardSeen()) {
                    if (instance.engine.hands[seatRel].handCards.get(i).isLaizi()) {
                        instance.targetCardAnims[i].setImageBitmap(instance.cardResources.deckCards[instance.engine.hands[seatRel].handCards.get(i).getOldId()]);
                    } else {
                        instance.targetCardAnims[i].setImageBitmap(instance.cardResources.deckCards[instance.engine.hands[seatRel].handCards.get(i).getId()]);
                    }
                } else if (seatRel == 0) {
                    instance.targetCardAnims[i].setImageBitmap(instance.cardResources.cardBack);
                } else {
                    instance.targetCardAnims[i].setImageBitmap(instance.cardResources.dimmedCardBack);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (seatRel != 0) {
                // Scales around the card's top-left, doubling another seat's cards over the 2 s
                // move.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                scaleAnimation.setDuration(2000);
                animationSet.addAnimation(scaleAnimation);
            }
            // The seat's static card is hidden, so only the flying copy is seen during the 2000 ms
            // move.
            instance.cards[seatRel][i].setVisibility(View.INVISIBLE);
            TranslateAnimation translateAnimation = new TranslateAnimation(instance.cardLocations[seatRel][i][0], instance.resultCardLocations[i][0], instance.cardLocations[seatRel][i][1], instance.resultCardLocations[i][1]);
            translateAnimation.setDuration(2000);
            Logger.error("winnerindex", seatRel + "~");
            Logger.error("XtoX,YtoY", instance.cardLocations[seatRel][i][0] + "!" + instance.resultCardLocations[i][0] + "!" + instance.cardLocations[seatRel][i][1] + "!" + instance.resultCardLocations[i][1]);
            animationSet.addAnimation(translateAnimation);
            instance.targetCardAnims[i].setVisibility(View.VISIBLE);
            instance.requestCardAnims[i].setVisibility(View.INVISIBLE);
            instance.targetCardAnims[i].setAnimation(animationSet);
        }
        animationSet.start();
        // ResultAnimationListener receives the request and seatRel, which it uses to pick the
        // result faces and the seal.
        animationSet.setAnimationListener(new ResultAnimationListener(request, instance, seatRel));
    }
   
}
