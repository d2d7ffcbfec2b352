package com.talritia.teenpatti.dialog;

import android.view.View;

import com.alpha.util.GameUtils;

/**
 * The feedback button opens the game's store page, where players leave their feedback. The code
 * names no feedback mail address.
 */
final class FeedBackClickListener implements android.view.View.OnClickListener {

    FeedBackClickListener(SettingDialog settingdialog) {
        super();
        dialog = settingdialog;
    }

    @Override
    public void onClick(View view) {
        GameUtils.gotoGooglePlay(dialog.getContext());
    }

    final SettingDialog dialog;
}
