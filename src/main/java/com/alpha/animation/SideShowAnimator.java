/*
 * Starts the side show. It shows the side show layout, plays its sound, and flies three cards from
 * the requesting seat and three from the previous occupied seat to the two comparison slots. Each
 * slot gets a plain back for seat 0 or a dimmed back for any other seat, and cards from seats
 * other than 0 also double in size while they fly. Only the last target card's set carries
 * SideShowListener, which withdraws both hands when the set starts and shows the static comparison
 * cards when it ends.
 */
package com.alpha.animation;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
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

public final class SideShowAnimator {

    /** Flies the cards of the requesting player and of the compared player to the side show area. */
    public static void playAnimation(RequestParams params) {
        Game3Activity activity = Game3Activity.getInstance();
        GameConfig.getInstance();
        CardImageCache.getInstance();
        activity.sideshowLayout.setVisibility(View.VISIBLE);

        SoundManager.getInstance().playSound(R.raw.sideshow);

        // requestpid is 1-based, so pid 1 maps to index 0, the seat that gets the plain card back
        // and no scaling. The compared seat is whatever findPrevOccupiedSeat returns for that
        // index.
        int seat1 = params.getInt("requestpid") - 1;
        int seat2 = GameUtils.findPrevOccupiedSeat(seat1);
        Logger.error("比牌的坐标人的index", seat1 + "~" + seat2);
        GameUtils.unbindDrawables(activity.requestCardAnims[0]);
        GameUtils.unbindDrawables(activity.requestCardAnims[1]);
        GameUtils.unbindDrawables(activity.requestCardAnims[2]);
        try {
            // A failing bitmap set is only printed, and the flight below still runs with whatever
            // images the views hold.
            if (seat1 == 0) {
                activity.requestCardAnims[0].setImageBitmap(activity.cardResources.cardBack);
                activity.requestCardAnims[1].setImageBitmap(activity.cardResources.cardBack);
                activity.requestCardAnims[2].setImageBitmap(activity.cardResources.cardBack);
            } else {
                activity.requestCardAnims[0].setImageBitmap(activity.cardResources.dimmedCardBack);
                activity.requestCardAnims[1].setImageBitmap(activity.cardResources.dimmedCardBack);
                activity.requestCardAnims[2].setImageBitmap(activity.cardResources.dimmedCardBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        GameUtils.unbindDrawables(activity.targetCardAnims[0]);
        GameUtils.unbindDrawables(activity.targetCardAnims[1]);
        GameUtils.unbindDrawables(activity.targetCardAnims[2]);
        try {
            if (seat2 == 0) {
                activity.targetCardAnims[0].setImageBitmap(activity.cardResources.cardBack);
                activity.targetCardAnims[1].setImageBitmap(activity.cardResources.cardBack);
                activity.targetCardAnims[2].setImageBitmap(activity.cardResources.cardBack);
            } else {
                activity.targetCardAnims[0].setImageBitmap(activity.cardResources.dimmedCardBack);
                activity.targetCardAnims[1].setImageBitmap(activity.cardResources.dimmedCardBack);
                activity.targetCardAnims[2].setImageBitmap(activity.cardResources.dimmedCardBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnimationSet animationSet = null;
        for (int i = 0; i < 3; i++) {
            // Each card gets a fresh set with a shared interpolator, so each view animates on its
            // own.
            animationSet = new AnimationSet(true);
            // Doubles the cards of a non-local seat around their top-left corner.
            if (seat1 != 0) {
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                scaleAnimation.setDuration(1000);
                animationSet.addAnimation(scaleAnimation);
            }
            // The card moves from its spot at the requesting seat to the matching request slot
            // over 1000 ms. AccelerateInterpolator with factor 6 makes it start slowly and rush in
            // near the slot.
            TranslateAnimation translateAnimation = new TranslateAnimation(activity.cardLocations[seat1][i][0], activity.requestCardLocations[i][0], activity.cardLocations[seat1][i][1], activity.requestCardLocations[i][1]);
            translateAnimation.setDuration(1000);
            translateAnimation.setInterpolator(new AccelerateInterpolator(6.0f));
            animationSet.addAnimation(translateAnimation);
            activity.requestCardAnims[i].setVisibility(View.VISIBLE);
            activity.requestCardAnims[i].setAnimation(animationSet);
        }
        for (int i = 0; i < 3; i++) {
            animationSet = new AnimationSet(true);
            // The target cards follow the same rule for seat2: they are doubled only when seat2 is
            // not 0.
            if (seat2 != 0) {
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                scaleAnimation.setDuration(1000);
                animationSet.addAnimation(scaleAnimation);
            }
            // The target cards start from their spots at seat2 and end at the target slots, with
            // the same timing and interpolator as the request cards.
            TranslateAnimation translateAnimation = new TranslateAnimation(activity.cardLocations[seat2][i][0], activity.targetCardLocations[i][0], activity.cardLocations[seat2][i][1], activity.targetCardLocations[i][1]);
            translateAnimation.setDuration(1000);
            translateAnimation.setInterpolator(new AccelerateInterpolator(6.0f));
            animationSet.addAnimation(translateAnimation);
            activity.targetCardAnims[i].setVisibility(View.VISIBLE);
            activity.targetCardAnims[i].setAnimation(animationSet);
            activity.targetCardAnims[i].invalidate();
        }
        // After both loops, animationSet holds the last target card's set. Only that set is
        // started here and given SideShowListener; the other five run when their views next draw.
        animationSet.startNow();
        animationSet.setAnimationListener(new SideShowListener(activity, seat1, seat2));
    }
}
