/*
 * Handler that, on any message, builds a ScreenShareDialog over a capture of the current screen,
 * stores it in the owner's infoDialog and shows it, closable by touching outside.
 */
package com.alpha.facebook;

import android.os.Handler;
import android.os.Message;

import com.alpha.app.ActivityHolder;
import com.alpha.util.ScreenCapture;
import com.talritia.teenpatti.dialog.ScreenShareDialog;

final class DialogHandler extends Handler {

	final FacebookManager owner;

	DialogHandler(FacebookManager fbMan) {

		this.owner = fbMan;
	}

	@Override
	public final void handleMessage(Message msg) {

		owner.infoDialog = new ScreenShareDialog(ActivityHolder.activity, ScreenCapture.captureScreen());
		owner.infoDialog.setCanceledOnTouchOutside(true);
		owner.infoDialog.show();
	}

}
