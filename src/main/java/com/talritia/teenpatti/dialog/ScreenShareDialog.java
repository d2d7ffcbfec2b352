/*
 * Screenshot share dialog with share, leave and close buttons. onCreate hides screenLayout, shows
 * the bitmap, and posts message 1 to ScreenShareHandler after 100 ms, which fades backgroundImage.
 * Handler message 0 scales the image in. Fields are package-visible so the handler can reach them.
 */
package com.talritia.teenpatti.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.coconuttec.teenpatti.offline.saga.R;

public final class ScreenShareDialog extends Dialog  {


    private final String className = this.getClass().getSimpleName();

	/**
	 * Created with no Looper argument, so it is bound to the Looper of the thread that constructs
	 * the dialog.
	 */
	Handler handler = new ScreenShareHandler(this);

	RelativeLayout screenLayout;

	ImageView shareImage;

	private Bitmap screenshot;

	private ImageView yesButton, noButton, closeButton;

	ImageView backgroundImage;

    public ScreenShareDialog(Context context, Bitmap screenshot) {

		super(context, R.style.MessageStyle);
		this.screenshot = screenshot;

	}

	@Override
    public void dismiss() {
		super.dismiss();
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_screenshare);
		// A touch outside the window cancels the dialog.
		setCanceledOnTouchOutside(true);
		screenLayout = (RelativeLayout) findViewById(R.id.screen_rl);

		// Kept hidden until the scale animation starts.
		screenLayout.setVisibility(View.INVISIBLE);

		yesButton = (ImageView) findViewById(R.id.leave_yes);
		noButton = (ImageView) findViewById(R.id.leave_no);
		closeButton = (ImageView) findViewById(R.id.leave_close);
		shareImage = (ImageView) findViewById(R.id.share_img);
		shareImage.setImageBitmap(screenshot);

		backgroundImage = (ImageView) findViewById(R.id.iv_dialog_bg);
		// The 100 ms delay lets the layout finish before the background fade begins.
		handler.sendEmptyMessageDelayed(1, 100);
		// 分享
		yesButton.setOnClickListener(new ShareOrLoginClickListener(this));
		// 退出
		noButton.setOnClickListener(new DismissAndEnableClickListener(this));
		// 关闭
		closeButton.setOnClickListener(new ResumeAndDismissClickListener(this));
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)

		{

			// Back presses skip Dialog's default key handling here.
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

}
