package com.alpha.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.talritia.teenpatti.data.CardImageCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap loading and shaping. The image sets are read from assets/images; a file that cannot be
 * read leaves its slot null.
 */
public final class BitmapUtils {

	/**
	 * Cuts the largest centred circle out of the bitmap; outside it the result is transparent.
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps the source only where the circle was drawn.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
		return output;
	}

	/**
	 * Returns a new bitmap holding the centred square of the shorter side, so the source may be
	 * recycled afterwards.
	 */
	public static Bitmap cropToSquare(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Config.ARGB_8888);
		new Canvas(output).drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, null);
		return output;
	}

	/**
	 * Scales both sides by scale, e.g. 0.5f halves a 100x80 bitmap to 50x40.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
				Math.round(bitmap.getHeight() * scale), true);
	}

	/**
	 * Scales so that the shorter side becomes size pixels, keeping the aspect ratio: 200x100 with
	 * size 50 gives 100x50.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int size) {
		return scaleBitmap(bitmap, (float) size / Math.min(bitmap.getWidth(), bitmap.getHeight()));
	}

	/**
	 * Decodes an asset file such as "images/cards/card_back.png". Returns null if it cannot be read.
	 */
	public static Bitmap loadBitmap(Context context, String asset) {
		InputStream in = null;
		try {
			in = context.getAssets().open(asset);
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Decodes a bitmap resource. An id of 0 (a name getIdentifier did not find) gives null.
	 */
	public static Bitmap loadBitmap(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/**
	 * Draws the chips of amount, split as GameUtils.drawAmountBitmap does, on a new bitmap of the
	 * chip-stack size: ten chips wide and one chip plus 33 pixels tall.
	 */
	public static Bitmap createAmountBitmap(long amount) {
		Bitmap chip = CardImageCache.getInstance().chips[1];
		Bitmap bitmap = Bitmap.createBitmap(chip.getWidth() * 10, chip.getHeight() + 33, Config.ARGB_4444);
		return GameUtils.drawAmountBitmap(amount, bitmap);
	}

	/**
	 * Gives an ARGB_8888 bitmap for PNG compression, copying only when the config differs.
	 */
	public static Bitmap prepareForSave(Bitmap bitmap) {
		if (bitmap.getConfig() == Config.ARGB_8888) {
			return bitmap;
		}
		return bitmap.copy(Config.ARGB_8888, false);
	}

	/**
	 * 55 slots: slot n holds images/cards/card{n}.png for card id n from 1 to 54; slot 0 is empty.
	 */
	public static Bitmap[] loadCards(Context context) {
		return loadImages(context, "images/cards/card", 1, 55);
	}

	/**
	 * The second card set, laid out as loadCards, from images/cards_alt.
	 */
	public static Bitmap[] loadAltCards(Context context) {
		return loadImages(context, "images/cards_alt/card", 1, 55);
	}

	/**
	 * 15 wild-card faces, images/cards15/card0.png to card14.png; slots 2 to 14 are ranks 2 to A.
	 */
	public static Bitmap[] loadCards15(Context context) {
		return loadImages(context, "images/cards15/card", 0, 15);
	}

	/**
	 * 51 level icons, images/level/level0.png to level50.png, indexed by level.
	 */
	public static Bitmap[] loadLevelBitmaps(Context context) {
		return loadImages(context, "images/level/level", 0, 51);
	}

	/**
	 * Digits 0 to 9, images/numbers/num0.png to num9.png.
	 */
	public static Bitmap[] loadNumbers(Context context) {
		return loadImages(context, "images/numbers/num", 0, 10);
	}

	private static Bitmap[] loadImages(Context context, String prefix, int first, int length) {
		Bitmap[] images = new Bitmap[length];
		for (int i = first; i < length; i++) {
			images[i] = loadBitmap(context, prefix + i + ".png");
		}
		return images;
	}
}
