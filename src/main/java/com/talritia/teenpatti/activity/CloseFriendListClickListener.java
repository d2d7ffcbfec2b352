/*
 * Closes popups from a click. With difficultPopup showing, it shuts both popups and hides the city
 * marker, the label, and the royal, hukam and joker buttons, leaving normalButton as it is; a
 * friendPopup still showing after that is dismissed, and every cityChips entry becomes clickable
 * again.
 */
package com.talritia.teenpatti.activity;

import android.view.View;

import com.alpha.util.Logger;

final class CloseFriendListClickListener implements View.OnClickListener {
	
	final GameHallActivity hall;

	CloseFriendListClickListener(GameHallActivity hall) {
		this.hall = hall;
	}

	@Override
	public final void onClick(View v) {
		if (hall.difficultPopup.isShowing()) {
			hall.friendPopup.dismiss();
			hall.difficultPopup.dismiss();
			hall.cityMarker.setVisibility(View.INVISIBLE);
			hall.cityNameLabel.setVisibility(View.INVISIBLE);
			this.hall.royalButton.setVisibility(View.INVISIBLE);
			this.hall.hukamButton.setVisibility(View.INVISIBLE);
			this.hall.jokerButton.setVisibility(View.INVISIBLE);
		}
		Logger.error("", "朋友列表是否显示" + hall.friendPopup.isShowing());
		if (hall.friendPopup.isShowing()) {
			Logger.error("", "朋友列表是否显示" + hall.friendPopup.isShowing());
			hall.friendPopup.dismiss();
			for (int i = 0; i < hall.cityChips.length; i++) {
				hall.cityChips[i].setClickable(true);
			}
		}
	}
}
