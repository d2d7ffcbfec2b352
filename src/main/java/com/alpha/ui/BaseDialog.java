/*
 * Dialog with a custom style that inflates the basedialog layout: a message plus three image
 * buttons, each with setters for its image and its click listener. The constructor installs that
 * layout through the superclass. Because the public setContentView is overridden to do nothing,
 * callers cannot replace the layout. The back key is kept from Dialog's own handling.
 */
package com.alpha.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alpha.util.Logger;
import com.coconuttec.teenpatti.offline.saga.R;

/**
 * Dialog封装
 * 
 * 
 */
public final class BaseDialog extends Dialog {
	private TextView messageView;

	private ImageView positiveImage;
	private ImageView negativeImage;
	private ImageView neutralImage;

	public BaseDialog(Context context) {
		super(context, R.style.CustomDialog);

		Logger.debug("BaseDialog","context------------------:"+context.getClass().getSimpleName());
		View layout = LayoutInflater.from(getContext()).inflate(
				R.layout.basedialog, null);
		messageView = (TextView) layout.findViewById(R.id.message);

		positiveImage = (ImageView) layout.findViewById(R.id.positiveImagev);
		negativeImage = (ImageView) layout.findViewById(R.id.negativeImagev);
		neutralImage = (ImageView) layout.findViewById(R.id.neutralImagev);

		// Calls the superclass directly because this class's own setContentView ignores its
		// argument.
		super.setContentView(layout);
	}

	/**
	 * The back key returns false without reaching Dialog, so Dialog's default back handling does
	 * not run for it; every other key is passed to Dialog.
	 */
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return false;
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Does nothing, so the layout installed by the constructor stays in place.
	 */
	public final void setContentView(View view) {
	}

	public final void setMessage(CharSequence text) {
		messageView.setText(text);
	}

	public final void setNegativeImagev(int resId) {
		negativeImage.setImageResource(resId);
	}

	public final void setNegativeImagevListener(View.OnClickListener listener) {
		negativeImage.setOnClickListener(listener);
	}

	public final void setNeutralImagev(int resId) {
		neutralImage.setImageResource(resId);
		// Only the neutral button's setter also makes the button visible; the other setters leave
		// visibility as the layout defines it.
		neutralImage.setVisibility(View.VISIBLE);
	}

	public final void setNeutralImagevListener(View.OnClickListener listener) {
		neutralImage.setOnClickListener(listener);
	}

	public final void setPositiveImage(int resId) {
		positiveImage.setImageResource(resId);
	}

	public final void setPositiveImageListener(View.OnClickListener listener) {
		positiveImage.setOnClickListener(listener);
	}
}
