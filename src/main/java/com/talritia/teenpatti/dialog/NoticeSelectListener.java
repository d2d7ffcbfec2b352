/*
 * Shows the checked notice in the dialog's content views and records its index. Each notice's
 * button id is compared with checkedId. For tag "1", the placeholder image is shown, the image URL
 * goes to ImageLoader, and the text is set or cleared. Any other tag shows the placeholder and the
 * text.
 */
package com.talritia.teenpatti.dialog;

import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alpha.facebook.ImageLoader;
import com.alpha.util.BitmapUtils;
import com.alpha.util.Logger;

import java.util.Map;

final class NoticeSelectListener implements RadioGroup.OnCheckedChangeListener{
	NoticeSelectListener(NoticeDialog dialog, ImageView contentImage, TextView contentText) {
		this.dialog = dialog;
		this.imageView = contentImage;
		this.textView = contentText;
	}

	final NoticeDialog dialog;
	private final ImageView imageView;
	private final TextView textView;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		for (int i = 0; i < dialog.notices.size(); i++) {

			if (dialog.radioButtons[i].getId() == checkedId) {
				if (((String) ((Map) dialog.notices.get(i)).get("tag"))
						.equals("1")) {
					// An empty content_img leaves the image view showing whatever the previous
					// notice set.
					if (((String) ((Map) dialog.notices.get(i)).get("content_img"))
							.length() != 0) {
						// The placeholder drawable is looked up by name in the app package and
						// shown until ImageLoader replaces it.
						imageView.setImageBitmap(BitmapUtils
								.loadBitmap(
										dialog.context,
										dialog.context
												.getResources()
												.getIdentifier(
														"gonggao_usual",
														"drawable",
														dialog.context
																.getPackageName())));
						Logger.error("下载图片地址",
								((String) ((Map) dialog.notices
										.get(i)).get("content_img"))
										.toString());

						String url = (String) ((Map) dialog.notices
								.get(i)).get("content_img");
						ImageLoader il = new ImageLoader();
						il.display(url, imageView);
					}

					if (((String) ((Map) dialog.notices.get(i)).get("content_text"))
							.length() != 0) {
						textView.setText((CharSequence) ((Map) dialog.notices
								.get(i)).get("content_text"));
					} else {
						textView.setText("");
					}
				} else {
					imageView.setImageBitmap(BitmapUtils.loadBitmap(dialog.context,
							dialog.context.getResources().getIdentifier("gonggao_usual", "drawable", dialog.context.getPackageName())));
					textView.setText((CharSequence) ((Map) dialog.notices.get(i))
							.get("content_text"));
				}

				// NoticeDialog.onClick uses this index to find the action to run.
				dialog.selectedIndex = i;
			}
		}
	}
}
