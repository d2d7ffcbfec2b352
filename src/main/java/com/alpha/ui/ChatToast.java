/*
 * Shows a chat bubble near a seat in one of three kinds. Type 1 is a text bubble and type 2 an
 * image bubble, each shown through a short Toast; type 3 is a frame animation added directly to
 * the WindowManager as a toast-type window. Each call inflates a fresh chattoast layout, and the
 * seat index truePos picks the bubble variant: 0 to 2 give left, 3 and 4 give right, and anything
 * else gives top. For type 3, ToastHandler later fades the animation out and removes the window,
 * reading the chatView and animationView fields that this call sets. Nothing is shown while
 * Game3Activity has no instance.
 */
package com.alpha.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alpha.util.GameUtils;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.teenpatti.activity.Game3Activity;

public final class ChatToast {
	/**
	 * Drives the fade and removal of type-3 animation windows; the handler refers back to this
	 * object only through a weak reference.
	 */
	final ToastHandler handler;
	/**
	 * Overwritten on every call; ToastHandler reads both fields from this object when it handles
	 * message 0.
	 */
	View chatView;
	ImageView animationView;
	private final Context context;

	public ChatToast(Context context) {
		this.context = context;
		this.handler = new ToastHandler(this);
	}

	public final void showChatToast(String text, final int truePos,
			final float x, final float y, final int type, Bitmap bitmap) {
		// Returns before any layout is inflated when the game activity is gone.
		if(Game3Activity.getInstance()==null){
			return;
		}
		chatView = View.inflate(context, R.layout.chattoast, null);

		Toast toast = null;
		switch (type) {
		case 1:
			toast = new Toast(context);

			TextView bubble;
			if (truePos == 0 || truePos == 1 || truePos == 2) {
				bubble = (TextView) chatView.findViewById(R.id.chattoast_left);
			} else if (truePos == 3 || truePos == 4) {
				bubble = (TextView) chatView.findViewById(R.id.chattoast_right);
			} else {
				bubble = (TextView) chatView.findViewById(R.id.chattoast_top);
			}
			bubble.setVisibility(View.VISIBLE);
			// The text is parsed as HTML, so any markup in it is rendered rather than shown as
			// text.
			bubble.setText(Html.fromHtml(text));

			break;
		case 2:
			toast = new Toast(context);

			ImageView imageView = (ImageView) chatView
					.findViewById(R.id.chattoast_iv);

			// Recycles any bitmap the freshly inflated image view already holds before the new
			// bitmap replaces it.
			BitmapDrawable bd = (BitmapDrawable) imageView.getDrawable();
			if (bd != null && bd.getBitmap() != null
					&& !bd.getBitmap().isRecycled()) {
				bd.getBitmap().recycle();
			}

			if (truePos == 0 || truePos == 1 || truePos == 2) {
				imageView.setBackgroundResource(R.drawable.chatdialog_left);
			} else if (truePos == 3 || truePos == 4) {
				imageView.setBackgroundResource(R.drawable.chatdialog_right);
			} else {
				imageView.setBackgroundResource(R.drawable.chatdialog_top);
			}

			imageView.setImageBitmap(bitmap);
			imageView.setVisibility(View.VISIBLE);

			break;
		case 3:
			animationView = (ImageView) chatView
					.findViewById(R.id.chattoast_iv2);
			GameUtils.unbindDrawables(animationView);
			try {
				animationView.setBackgroundResource(0);
				animationView.setVisibility(View.VISIBLE);
				AnimationDrawable ad = (AnimationDrawable) animationView
						.getBackground();

				// Starting the animation is posted to the view rather than done here, so it runs
				// later on the view's thread.
				animationView.post(new AnimationStarter(this, ad));

				WindowManager wm = (WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE);
				WindowManager.LayoutParams params = new WindowManager.LayoutParams();
				params.height = WindowManager.LayoutParams.WRAP_CONTENT;
				params.width = WindowManager.LayoutParams.WRAP_CONTENT;
				// The window is neither touchable nor focusable, so input passes through to the
				// game underneath, and it keeps the screen on while shown.
				params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				params.type = WindowManager.LayoutParams.TYPE_TOAST;
				params.format = PixelFormat.TRANSLUCENT;
				params.windowAnimations = android.R.style.Animation_Toast;
				// With TOP|RIGHT gravity, x counts inward from the right edge and is offset by
				// chatView's current width; the other seats measure from the left edge.
				if (truePos == 3 || truePos == 4) {
					params.gravity = Gravity.TOP | Gravity.RIGHT;
					params.x = (int) x + chatView.getWidth();
					params.y = (int) y;
				} else {
					params.gravity = Gravity.TOP | Gravity.LEFT;
					params.x = (int) x;
					params.y = (int) y;
				}
				if (wm != null) {
					// An addView failure is only logged, and the fade message below is still sent.
					try {
						wm.addView(chatView, params);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Message 0 with no delay makes ToastHandler start the 1500 ms fade at once and
				// queue the window's removal 1500 ms later.
				Message msg = new Message();
				msg.what = 0;
				msg.obj = this;
				handler.sendMessageDelayed(msg, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		try {
			// toast is created only for types 1 and 2, so other types skip this block; the
			// activity is checked again because the Toast must not be shown without it.
			if ((type == 1 || type == 2) && Game3Activity.getInstance() != null) {
				toast.setView(chatView);
				toast.setDuration(Toast.LENGTH_SHORT);
				// Image bubbles sit 20 px higher than text bubbles: with y = 300 and a view height
				// of 0, the toast's y offset is 280 for an image and 300 for text.
				if (type == 2) {
					if (truePos == 0 || truePos == 1 || truePos == 2) {
						toast.setGravity(Gravity.TOP | Gravity.LEFT, (int) x, (int) (y - 20)
								- chatView.getHeight());
					} else if (truePos == 3 || truePos == 4) {
						toast.setGravity(Gravity.TOP | Gravity.RIGHT, (int) x
								+ chatView.getWidth(), (int) (y - 20)
								- chatView.getHeight());
					} else {
						toast.setGravity(Gravity.TOP | Gravity.LEFT, (int) x, (int) (y - 20)
								- chatView.getHeight());
					}
				} else {
					if (truePos == 0 || truePos == 1 || truePos == 2) {
						toast.setGravity(Gravity.TOP | Gravity.LEFT, (int) x,
								(int) y - chatView.getHeight());
					} else if (truePos == 3 || truePos == 4) {
						toast.setGravity(Gravity.TOP | Gravity.RIGHT, (int) x
								+ chatView.getWidth(), (int) y
								- chatView.getHeight());
					} else {
						toast.setGravity(Gravity.TOP | Gravity.LEFT, (int) x,
								(int) y - chatView.getHeight());
					}
				}
				toast.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
