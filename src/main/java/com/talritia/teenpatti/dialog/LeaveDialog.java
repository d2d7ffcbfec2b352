/*
 * Leave-game confirmation. onCreate wires three image buttons to separate listener classes that
 * call back into Game3Activity. The dialog holds lastClickTime, which LeaveYesClickListener reads
 * and writes to ignore repeated taps. The dialog also closes when the user touches outside it.
 */
package com.talritia.teenpatti.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.coconuttec.teenpatti.offline.saga.R;

/**
 * Confirms leaving a game. Yes returns to the main screen, no resumes play, and the close button
 * uses LeaveCloseClickListener.
 */
public final class LeaveDialog extends BaseDialog {

    public LeaveDialog(Context context) {
        super(context, R.style.MessageStyle);
        tag = getClass().getSimpleName();
        // Starting at 0 makes the first yes click always pass the 300 ms check.
        lastClickTime = 0L;
    }

    @Override
    public void dismiss() {
        // Only delegates, so BaseDialog still clears ActivityHolder.dialog.
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_leave);
        setCanceledOnTouchOutside(true);
        yesButton = (ImageView) findViewById(R.id.leave_yes);
        noButton = (ImageView) findViewById(R.id.leave_no);
        closeButton = (ImageView) findViewById(R.id.leave_close);
        yesButton.setOnClickListener(new LeaveYesClickListener(this));
        noButton.setOnClickListener(new LeaveNoClickListener(this));
        closeButton.setOnClickListener(new LeaveCloseClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed while this dialog is shown
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return false;
        else
            return super.onKeyDown(keyCode, event);
    }

    private final String tag;
    private ImageView yesButton;
    private ImageView noButton;
    private ImageView closeButton;
    /**
     * Package-private so LeaveYesClickListener can read and update it.
     */
    long lastClickTime;
}
