/*
 * Draws the current bet amount from the shared BetState as a bitmap centred in the view, and draws
 * nothing when the amount is zero or less or when shown in the layout editor.
 */
package com.talritia.ggg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.alpha.util.GameUtils;
import com.talritia.teenpatti.data.BetState;
import com.talritia.teenpatti.data.CardImageCache;

public class ChipView extends View {
	private BetState betState;
	private Bitmap bitmap;

	public ChipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBitmap();
	}

	public ChipView(Context context) {
		super(context);
		initBitmap();
	}

	/**
	 * Skipped in edit mode, where BetState and the chip images are not needed; the scratch bitmap
	 * is ten chip widths wide and one chip height plus 33 pixels tall, so chips[1] must already be
	 * loaded.
	 */
	private void initBitmap() {
		if (!this.isInEditMode()) {
			betState = BetState.getInstance();
			bitmap = Bitmap
					.createBitmap(CardImageCache.getInstance().chips[1]
							.getWidth() * 10, CardImageCache.getInstance().chips[1]
							.getHeight() + 33, Bitmap.Config.ARGB_4444);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!this.isInEditMode()) {
			if (betState.getAmount() > 0 && bitmap != null) {
				Bitmap betBitmap = GameUtils.drawAmountBitmap(
						betState.getAmount(), bitmap);
				// Integer halving centres the image; a bitmap larger than the view gets a negative
				// offset and is clipped on both sides.
				canvas.drawBitmap(betBitmap, (getWidth() - betBitmap.getWidth()) / 2,
						(getHeight() - betBitmap.getHeight()) / 2, null);
			}
			super.onDraw(canvas);
		}
	}

}
