/*
 * Static helpers that show a plain text Toast built from the basetoast layout; the two methods
 * differ only in duration, short or long. Each call inflates its own layout and creates a new
 * Toast, so repeated calls produce separate toasts.
 */
package com.alpha.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.coconuttec.teenpatti.offline.saga.R;

/**
 * Toast工具类
 * 
 * 
 */
public final class ToastUtil {

	/**
	 * 显示短暂时间的Toast
	 * 
	 * @param context
	 * @param text
	 *            显示内容
	 */
	public static void showShortToast(Context context, String text) {
		Toast toast = new Toast(context);
		View toastLayout = View.inflate(context, R.layout.basetoast, null);
		TextView tvToastText = (TextView) toastLayout
				.findViewById(R.id.tv_toast);
		// The text is set as given, without the HTML parsing that ChatToast applies to its text
		// bubbles.
		tvToastText.setText(text);

		toast.setView(toastLayout);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * 显示长暂时间的Toast
	 * 
	 * @param context
	 * @param text
	 *            显示内容
	 */
	public static void showLongToast(Context context, String text) {
		Toast toast = new Toast(context);
		View toastLayout = View.inflate(context, R.layout.basetoast, null);
		TextView tvToastText = (TextView) toastLayout
				.findViewById(R.id.tv_toast);
		tvToastText.setText(text);

		toast.setView(toastLayout);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}
}
