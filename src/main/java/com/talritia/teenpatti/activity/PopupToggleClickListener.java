/*
 * Toggles difficultPopup on each click, closing friendPopup first; opening it also hides
 * facebookPanel and slides in the four mode buttons with indexes 0 to 3.
 */
package com.talritia.teenpatti.activity;

import android.view.Gravity;
import android.view.View;

final class PopupToggleClickListener implements View.OnClickListener {
	
	final GameHallActivity hall;

	PopupToggleClickListener(GameHallActivity hall) {
		this.hall = hall;
	}

	@Override
	public final void onClick(View v) {
		if (this.hall.friendPopup.isShowing()) {
			this.hall.friendPopup.dismiss();
		}
		if (!this.hall.difficultPopup.isShowing()) {
			this.hall.facebookPanel.hide();
			// quickStartButton is re-enabled 1 s later by EnableClickRunnable, whichever branch ran.
			this.hall.quickStartButton.setClickable(false);
			// Anchored at the right edge and shifted by an eighth of screenWidth, so 1080 px gives
			// 135.
			this.hall.difficultPopup.showAtLocation(this.hall.backgroundView, Gravity.RIGHT, this.hall.screenWidth / 8, 0);
			this.hall.slideInChip(this.hall.normalButton, 0);
			// On groundId 0, royal, joker and hukam are grayed before they slide in; normalButton
			// is not grayed here.
			if (this.hall.groundId == 0) {
				GameHallActivity.grayOutChip(this.hall.royalButton);
				GameHallActivity.grayOutChip(this.hall.jokerButton);
				GameHallActivity.grayOutChip(this.hall.hukamButton);
			}
			this.hall.slideInChip(this.hall.royalButton, 1);
			this.hall.slideInChip(this.hall.jokerButton, 2);
			this.hall.slideInChip(this.hall.hukamButton, 3);
		} else {
			this.hall.difficultPopup.dismiss();
		}
		this.hall.handler.postDelayed(new EnableClickRunnable(this), 1000L);
	}
}
