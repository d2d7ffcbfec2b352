/*
 * Rate-us button of SettingDialog: opens the store page through GameUtils with the dialog's
 * context, then shows a long toast with the appreciate_rate string. The dialog stays open.
 */
package com.talritia.teenpatti.dialog;

import android.content.Context;
import android.view.View;

import com.alpha.ui.ToastUtil;
import com.alpha.util.GameUtils;
import com.coconuttec.teenpatti.offline.saga.R;

final class RateUsClickListener implements android.view.View.OnClickListener {

    RateUsClickListener(SettingDialog settingdialog) {
        super();
        dialog = settingdialog;
    }

    @Override
    public void onClick(View view) {
        Context context = dialog.getContext();
        GameUtils.gotoGooglePlay(context);
        ToastUtil.showLongToast(context, context.getString(R.string.appreciate_rate));
    }

    final SettingDialog dialog;
}
