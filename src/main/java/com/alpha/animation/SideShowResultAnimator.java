/*
 * Plays the sideshow result for one action, choosing one of three card flights from the action's
 * fields and leaving cleanup to a listener. In an accepted sideshow, the winner's three cards fly
 * from their sideshow positions to the winner's seat while the loser's three slide up off screen;
 * SideShowWinListener or SideShowLoseListener then finishes with the winner's seat. In a refused
 * one, both hands turn face down and each returns to its owner, finished by ShowdownListener.
 * Every path ends by passing the action to the activity with message code 17.
 */
package com.alpha.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.alpha.app.SoundManager;
import com.alpha.params.RequestParams;
import com.alpha.util.GameUtils;
import com.alpha.util.Logger;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.data.GameConfig;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.data.CardImageCache;

/**
 * 
 * 比牌动画
 * 
 */
public final class SideShowResultAnimator {

    /**
     * Reads requestpid, targetpid, winnerpid and ifaccept from the action, and positions from the
     * activity's requestCardLocations, targetCardLocations and cardLocations arrays, indexed
     * [card][x or y] and [seat][card][x or y]. Every translation lasts 1000 ms, so the three sets
     * of one hand end together and only the last one carries the listener.
     */
    public static void playAnimation(RequestParams action) {
        final Game3Activity gameInterface = Game3Activity.getInstance();
        GameConfig.getInstance();
        CardImageCache.getInstance();

        ScaleAnimation aPlayer = new ScaleAnimation(1, 2, 1, 2, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        aPlayer.setDuration(1000);

        // Shrinks to half size about the top-left corner. It is added to a hand's flight only when
        // that hand goes to a seat other than 0, the local player's.
        ScaleAnimation otherPlayer = new ScaleAnimation(1, 0.5F, 1, 0.5F, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        AnimationSet sideShowAnim = null;

        // 比牌界面未显示时直接发送消息
        if (gameInterface.sideshowLayout.getVisibility() != View.VISIBLE) {
            // No listener will run, so this is the only place the action moves on while the layout
            // is hidden.
            gameInterface.sendDelayedMessage(17, action, 0, 0, 10);
            return;
        }

        // 播放动画
        otherPlayer.setDuration(1000);

        // 只需判断比牌是否成功
        if (action.getBoolean("ifaccept")) {

            // The loser is whichever of the two players did not win: with requestpid 5, targetpid
            // 7 and winnerpid 5, losePid is 7; with winnerpid 7 it is 5.
            final int losePid = action.getInt("requestpid") == action.getInt("winnerpid") ? action.getInt("targetpid")
                    : action.getInt("requestpid");
            // Only a local player who took part hears a sound, the win sound if they won and the
            // lose sound if they lost; onlookers hear none.
            if (action.getInt("winnerpid").intValue() == gameInterface.myPlayer.getPid()) {
                SoundManager.getInstance().playSound(R.raw.sideshow_win);
            } else if (losePid == gameInterface.myPlayer.getPid()) {
                SoundManager.getInstance().playSound(R.raw.sideshow_lose);
            }

            // The requester won: the requester's cards fly to the requester's seat and the
            // target's cards are swept away.
            if (action.getInt("winnerpid") == action.getInt("requestpid")) {
                // 第一张牌
                final int requesterSeat = GameUtils.seatDistance(action.getInt("requestpid"), gameInterface.myPlayer.getPid());
                for (int i = 0; i < 3; i++) {
                    sideShowAnim = new AnimationSet(true);
                    // 不是自己就小点展现
                    if (requesterSeat != 0) {
                        sideShowAnim.addAnimation(otherPlayer);
                    }
                    Animation canToPlayer = new TranslateAnimation(gameInterface.requestCardLocations[i][0],
                            gameInterface.cardLocations[requesterSeat][i][0], gameInterface.requestCardLocations[i][1],
                            gameInterface.cardLocations[requesterSeat][i][1]);
                    canToPlayer.setDuration(1000);
                    sideShowAnim.addAnimation(canToPlayer);

                    gameInterface.requestCardAnims[i].setVisibility(View.VISIBLE);
                    gameInterface.requestCardAnims[i].setAnimation(sideShowAnim);
                }
                sideShowAnim.start();

                Animation aDisappear = null;
                // topY is 240 - 540 = -300, the y delta every swept card moves to, while its x
                // delta stays at its own location's x.
                int topY = 240 - 540;
                for (int i = 0; i < 3; i++) {
                    aDisappear = new TranslateAnimation(gameInterface.targetCardLocations[i][0], gameInterface.targetCardLocations[i][0],
                            gameInterface.targetCardLocations[i][1], topY);
                    aDisappear.setDuration(1000);
                    gameInterface.targetCardAnims[i].setAnimation(aDisappear);

                }
                aDisappear.start();

                // The listener goes on the last target card's flight and is built with the
                // requester's seat, which is the winner's.
                aDisappear.setAnimationListener(new SideShowWinListener(gameInterface, requesterSeat, action));
            } else {
                // The target won: the requester's cards are swept up and the target's cards fly to
                // the target seat.
                final int requesterSeat = GameUtils.seatDistance(action.getInt("requestpid"), gameInterface.myPlayer.getPid());
                Animation aDisappear = null;
                int topY = 240 - 540;
                for (int i = 0; i < 3; i++) {
                    aDisappear = new TranslateAnimation(gameInterface.requestCardLocations[i][0], gameInterface.requestCardLocations[i][0],
                            gameInterface.requestCardLocations[i][1], topY);
                    aDisappear.setDuration(1000);
                    gameInterface.requestCardAnims[i].setVisibility(View.VISIBLE);
                    gameInterface.requestCardAnims[i].setAnimation(aDisappear);
                }
                aDisappear.start();

                // 第二张牌
                final int targetSeat = GameUtils.seatDistance(action.getInt("targetpid"), gameInterface.myPlayer.getPid());
                for (int i = 0; i < 3; i++) {
                    sideShowAnim = new AnimationSet(true);
                    // 不是自己就小点展现
                    if (targetSeat != 0) {
                        sideShowAnim.addAnimation(otherPlayer);
                    }
                    Animation canToPlayer = new TranslateAnimation(gameInterface.targetCardLocations[i][0],
                            gameInterface.cardLocations[targetSeat][i][0], gameInterface.targetCardLocations[i][1],
                            gameInterface.cardLocations[targetSeat][i][1]);
                    canToPlayer.setDuration(1000);
                    sideShowAnim.addAnimation(canToPlayer);

                    gameInterface.targetCardAnims[i].setVisibility(View.VISIBLE);
                    gameInterface.targetCardAnims[i].setAnimation(sideShowAnim);
                }

                sideShowAnim.start();

                // SideShowLoseListener receives the target's seat, which here is the winner's.
                sideShowAnim.setAnimationListener(new SideShowLoseListener(gameInterface, targetSeat, action));
            }

            return;
        }

        // 比牌发起者的座位
        final int requesterSeat = GameUtils.seatDistance(action.getInt("requestpid"), gameInterface.myPlayer.getPid());

        // 比牌对象的座位
        final int targetSeat = GameUtils.seatDistance(action.getInt("targetpid"), gameInterface.myPlayer.getPid());

        // 比牌运动路线
        Logger.error("比牌的坐标人的index", requesterSeat + "~" + targetSeat);

        // 清除比牌双方的画面
        GameUtils.unbindDrawables(gameInterface.requestCardAnims[0]);
        GameUtils.unbindDrawables(gameInterface.requestCardAnims[1]);
        GameUtils.unbindDrawables(gameInterface.requestCardAnims[2]);

        GameUtils.unbindDrawables(gameInterface.targetCardAnims[0]);
        GameUtils.unbindDrawables(gameInterface.targetCardAnims[1]);
        GameUtils.unbindDrawables(gameInterface.targetCardAnims[2]);

        // 改变背景
        try {

            // Both hands are shown as card backs during a refused sideshow. If setting a bitmap
            // throws, the error is printed and the flights still run with whatever images the
            // views hold.
            gameInterface.requestCardAnims[0].setImageBitmap(gameInterface.cardResources.cardBack);
            gameInterface.requestCardAnims[1].setImageBitmap(gameInterface.cardResources.cardBack);
            gameInterface.requestCardAnims[2].setImageBitmap(gameInterface.cardResources.cardBack);

            gameInterface.targetCardAnims[0].setImageBitmap(gameInterface.cardResources.cardBack);
            gameInterface.targetCardAnims[1].setImageBitmap(gameInterface.cardResources.cardBack);
            gameInterface.targetCardAnims[2].setImageBitmap(gameInterface.cardResources.cardBack);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 第一张牌
        for (int i = 0; i < 3; i++) {
            // Each requester card gets its own set, starting at its sideshow position and ending
            // at the requester's seat slot for the same card index. A seat of 0 keeps full size.
            sideShowAnim = new AnimationSet(true);
            // 不是自己就小点展现
            if (requesterSeat != 0) {
                sideShowAnim.addAnimation(otherPlayer);
            }
            Animation canToPlayer = new TranslateAnimation(gameInterface.requestCardLocations[i][0],
                    gameInterface.cardLocations[requesterSeat][i][0], gameInterface.requestCardLocations[i][1],
                    gameInterface.cardLocations[requesterSeat][i][1]);
            canToPlayer.setDuration(1000);
            sideShowAnim.addAnimation(canToPlayer);

            gameInterface.requestCardAnims[i].setVisibility(View.VISIBLE);
            gameInterface.requestCardAnims[i].setAnimation(sideShowAnim);
        }
        sideShowAnim.start();

        // 第二张牌
        for (int i = 0; i < 3; i++) {
            sideShowAnim = new AnimationSet(true);
            // 不是自己就小点展现
            if (targetSeat != 0) {
                sideShowAnim.addAnimation(otherPlayer);
            }
            Animation canToPlayer = new TranslateAnimation(gameInterface.targetCardLocations[i][0],
                    gameInterface.cardLocations[targetSeat][i][0], gameInterface.targetCardLocations[i][1],
                    gameInterface.cardLocations[targetSeat][i][1]);
            canToPlayer.setDuration(1000);
            sideShowAnim.addAnimation(canToPlayer);
            gameInterface.targetCardAnims[i].setVisibility(View.VISIBLE);
            gameInterface.targetCardAnims[i].setAnimation(sideShowAnim);
        }
        sideShowAnim.start();

        // ShowdownListener gets both seats, so both hands are shown at their seats when the last
        // target card lands.
        sideShowAnim.setAnimationListener(new ShowdownListener(gameInterface, requesterSeat, targetSeat, action));

    }
}
