/*
 * Rating prompt with two text buttons that share one click handler. The go button opens the store
 * page through GameUtils, logs the click, and commits pingfen as true. The other button logs the
 * close and dismisses. Both buttons are wired in onCreate, and onClick tells them apart by view
 * id.
 */
package com.talritia.teenpatti.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alpha.util.Analytics;
import com.alpha.util.GameUtils;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.GGGApplication;

public final class GooglePlayRateDialog extends BaseDialog
    implements android.view.View.OnClickListener {

    public GooglePlayRateDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.gotogoogle:
            GameUtils.gotoGooglePlay(context);
            Analytics.clickGradeButton(context);
            // This branch does not dismiss, so the dialog stays open after the store page is
            // launched.
            GGGApplication.prefsEditor.putBoolean("pingfen", true).commit();
            break;

        case R.id.quxiaogoogle:
            // This is the only branch that closes the dialog.
            Analytics.closeGrade(context);
            dismiss();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        setContentView(R.layout.dialog_gotogoogle);
        TextView ok = (TextView) findViewById(R.id.gotogoogle);
        TextView tv = (TextView) findViewById(R.id.quxiaogoogle);
        ok.setOnClickListener(this);
        tv.setOnClickListener(this);
    }

    private Context context;
}
