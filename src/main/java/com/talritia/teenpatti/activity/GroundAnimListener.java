/*
 * Advances the player to the next ground when the ground-change animation ends. It removes the
 * gray cover of the finished ground, labels the next city, increments groundId and stores it in
 * the playerinfo table. The save happens at once, or, when guide step 1 is shown, later through
 * GroundClickCallback. On reaching ground 1 it also places the second guide hand. The yellow chip
 * then moves to the new city, and every city chip becomes clickable again.
 */
package com.talritia.teenpatti.activity;

import android.view.View;
import android.view.animation.Animation;

import com.alpha.util.Logger;

final class GroundAnimListener implements Animation.AnimationListener {
    final GameHallHandler outer;

    GroundAnimListener(final GameHallHandler outer) {
        this.outer = outer;
    }

    /**
     * Notification of the end of the animation. This callback is not invoked
     * for animations with repeat count set to INFINITE.
     *
     * @param animation
     *            The animation which reached its end.
     */
    @Override
    public final void onAnimationEnd(final Animation animation) {
        this.outer.hallActivity.mapLayout
                .removeView(this.outer.hallActivity.grayChips[this.outer.hallActivity.groundId]);
        // lastGround is set to the next ground before groundId is incremented, so both name the
        // same ground afterwards.
        this.outer.hallActivity.lastGround = this.outer.hallActivity.groundId + 1;
        Logger.info("", "dangqianguanshu" + this.outer.hallActivity.lastGround);
        // Map positions are measured back from the map's far edges: x = mapWidth - coordinate *
        // mapScale, for example 1000 - 300 * 2 = 400.
        this.outer.hallActivity.addCityName(this.outer.hallActivity.mapLayout,
                this.outer.hallActivity.mapWidth - this.outer.hallActivity.cityCoordinates[this.outer.hallActivity.lastGround][0]
                        * this.outer.hallActivity.mapScale,
                this.outer.hallActivity.mapHeight - this.outer.hallActivity.cityCoordinates[this.outer.hallActivity.lastGround][1]
                        * this.outer.hallActivity.mapScale);
        this.outer.hallActivity.groundId++;
        // Saving waits for the guide when it shows step 1 and otherwise happens at once. Both
        // paths write the row with id 0.
        if (this.outer.hallActivity.guideView.show(1)) {
            this.outer.hallActivity.guideView.setCallBack(new GroundClickCallback(this));
        } else {
            Logger.info("", "到这里的groundid   else" + this.outer.hallActivity.groundId);
            this.outer.hallActivity.database.execSQL("update playerinfo set groundid=? where id=?", new Object[] {
                    Integer.valueOf(this.outer.hallActivity.groundId), Integer.valueOf(0)
            });
        }
        if (this.outer.hallActivity.groundId == 1) {
            this.outer.hallActivity.addGuideHand(
                    this.outer.hallActivity.guideHands[1],
                    this.outer.hallActivity.mapWidth
                            - this.outer.hallActivity.guideHandPositions[1][0] * this.outer.hallActivity.mapScale,
                    this.outer.hallActivity.mapHeight
                            - this.outer.hallActivity.guideHandPositions[1][1] * this.outer.hallActivity.mapScale,
                    this.outer.hallActivity.guideLayouts[1]
            );
            GameHallActivity.startSecondGuide(this.outer.hallActivity,
                    this.outer.hallActivity.cityChips[this.outer.hallActivity.groundId]);
        }
        this.outer.hallActivity
                .moveToTarget(this.outer.hallActivity.yellowChip,
                        this.outer.hallActivity.cityChips[this.outer.hallActivity.groundId],
                        this.outer.hallActivity.groundId);
        // All chips become clickable here, not only those up to groundId as in ChipAnimListener.
        for (int i = 0; i < this.outer.hallActivity.cityChips.length; i++) {
            this.outer.hallActivity.cityChips[i].setClickable(true);
        }
    }

    /**
     * Notification of the repeat of the animation.
     *
     * @param animation
     *            The animation which was repeated.
     */
    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    /**
     * Notification of the start of the animation.
     *
     * @param animation
     *            The started animation.
     */
    @Override
    public final void onAnimationStart(final Animation animation) {
        Logger.info("", "此时的" + this.outer.hallActivity.groundId);
        // The next city's chip is shown as the animation begins. groundId still names the old
        // ground at this point, so groundId + 1 is the new one.
        this.outer.hallActivity.cityChips[this.outer.hallActivity.groundId + 1].setVisibility(View.VISIBLE);
    }
}
