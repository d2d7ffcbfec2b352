/*
 * Reacts to a tap on a city chip on the hall map. It locks the map and the Facebook button, colors
 * the city marker by city id, hides the guide overlay for ground 0 or 1 if it is showing, and sets
 * which game-mode buttons are usable. It then opens the city through activity.onCityClick, unless
 * the guide shows its step 0. In that case a ChipClickCallback, given the same chip view and city,
 * is registered on the guide view instead.
 */
package com.talritia.teenpatti.activity;

import android.view.View;
import android.widget.ImageView;

import com.alpha.app.SoundManager;
import com.alpha.util.Logger;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.teenpatti.data.CityData;
import com.talromex.teenpatti.engine.CityRef;

final class ChipClickListener implements View.OnClickListener {
    final GameHallActivity activity;
    private final CityRef chip;
    private final ImageView chipView;

    ChipClickListener(final GameHallActivity activity, final CityRef chip, final ImageView chipView) {
        this.activity = activity;
        this.chip = chip;
        this.chipView = chipView;
    }

    @Override
    public final void onClick(final View v) {
        // Clickability and flagReady are cleared here, and ChipAnimListener restores them when its
        // chip animation with index 3 ends.
        this.activity.facebookButton.setClickable(false);
        this.activity.flagReady = false;
        this.activity.facebookPanel.hide();
        // The marker color cycles through three drawables by id: ids 1, 4 and 7 get red, ids 2 and
        // 5 get blue, and ids 0, 3 and 6 get yellow.
        if (this.chip.getId() % 3 == 1) {
            this.activity.cityMarker.setImageResource(R.drawable.redchip);
        } else if (this.chip.getId() % 3 == 2) {
            this.activity.cityMarker.setImageResource(R.drawable.bluechip);
        } else {
            this.activity.cityMarker.setImageResource(R.drawable.yellowchip);
        }
        SoundManager.getInstance().playSound(R.raw.clock);
        // A visibility of 0 is View.VISIBLE, so the overlay and its chip animation are cleared
        // only while the guide for the current ground is on screen.
        if (this.activity.groundId == 0 && this.activity.guideLayouts[0].getVisibility() == 0) {
            this.activity.guideLayouts[0].setVisibility(View.GONE);
            GameHallActivity.clearViewAnimation(this.activity.cityChips[0]);
        } else if (this.activity.groundId == 1 && this.activity.guideLayouts[1].getVisibility() == 0) {
            this.activity.guideLayouts[1].setVisibility(View.GONE);
            GameHallActivity.clearViewAnimation(this.activity.cityChips[1]);
        }
        this.activity.mapView.setClickable(false);
        this.activity.cityNameLabel.setText(CityData.cityNames[this.chip.getId()]);
        // City 0 leaves only the normal button in color by graying the other three, while any
        // other city restores all four.
        if (this.chip.getId() == 0) {
            GameHallActivity.grayOutChip(this.activity.jokerButton);
            GameHallActivity.grayOutChip(this.activity.hukamButton);
            GameHallActivity.grayOutChip(this.activity.royalButton);
        } else {
            GameHallActivity.restoreChip(this.activity.normalButton);
            GameHallActivity.restoreChip(this.activity.jokerButton);
            GameHallActivity.restoreChip(this.activity.hukamButton);
            GameHallActivity.restoreChip(this.activity.royalButton);
        }
        Logger.info("", String.valueOf(this.chip.getId()) + "此时的groundId是::::" + this.activity.groundId);
        if (this.activity.guideView.show(0)) {
            this.activity.guideView.setCallBack(new ChipClickCallback(this, this.chipView, this.chip));
        } else {
            this.activity.onCityClick(this.chipView, this.chip);
        }
    }
}
