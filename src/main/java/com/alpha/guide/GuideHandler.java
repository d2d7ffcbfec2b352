/*
 * Any message posted to this handler, whatever its contents, makes the guide view try to show a
 * step for state 3.
 */
package com.alpha.guide;

import android.os.Handler;
import android.os.Message;

 final class GuideHandler extends Handler {

	 final GuideView view;

	GuideHandler(GuideView view) {
		super();
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		view.show(3);
	}
}
