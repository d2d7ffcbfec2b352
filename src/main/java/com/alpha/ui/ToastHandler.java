/*
 * Removes ChatToast's type-3 animation window in two steps. Message 0 fades the animation view
 * from opaque to transparent over 1500 ms and keeps it transparent. It then queues message 1 for
 * 1500 ms later, carrying the layout view. Message 1 removes that view from the window manager and
 * clears the animation view's background.
 */
package com.alpha.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.alpha.app.ActivityHolder;
import com.coconuttec.teenpatti.offline.saga.R;

import java.lang.ref.WeakReference;

final class ToastHandler extends Handler {
	WeakReference ownerRef;

	ToastHandler(ChatToast chat) {
		this.ownerRef = new WeakReference(chat);
	}

	@SuppressLint("NewApi")
	public final void handleMessage(Message msg) {
		// ChatToast is held weakly; case 0 sends the follow-up message through the owner's
		// handler.
		ChatToast owner = (ChatToast) ownerRef.get();
		AlphaAnimation alphaAnimation;
		switch (msg.what) {
		case 0:
			ChatToast chatToast = (ChatToast) msg.obj;
			alphaAnimation = new AlphaAnimation(1f, 0f);
			alphaAnimation.setDuration(1500L);
			alphaAnimation.setFillAfter(true);
			chatToast.animationView.startAnimation(alphaAnimation);

			Message message = new Message();
			message.what = 1;
			// The layout itself travels in the message, so a later showChatToast call that
			// replaces chatView does not change which window is removed.
			message.obj = chatToast.chatView;
			owner.handler.sendMessageDelayed(message, 1500L);
			break;
		case 1:
			View view = (View) msg.obj;
			try {
				// Removal uses the window manager of ActivityHolder.activity rather than the
				// context that added the view; any exception during removal is logged.
				WindowManager windowManager = (WindowManager) ActivityHolder.activity
						.getSystemService(Context.WINDOW_SERVICE);
				if (windowManager != null) {
					windowManager.removeView(view);
					ImageView imageView = (ImageView) view
							.findViewById(R.id.chattoast_iv2);
					imageView.setBackgroundDrawable(null);
				}
				break;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
