/*
 * Loads, once per process, the card faces, card backs, chips, digits, avatars, icons, background
 * and effect drawables the game draws, and keeps them in public fields for callers to share.
 * getInstance builds the cache from the application context on its first call. The constructor
 * loads from assets and resources, shrinks some images, and composes fanned card backs and blank
 * chip-stack bitmaps. Its steps depend on order: the half-size backs must exist before the fans
 * are drawn, and the chips must be loaded before the chip-stack size is taken from them.
 */
package com.talritia.teenpatti.data;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.alpha.util.BitmapUtils;
import com.alpha.util.Logger;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.GGGApplication;

public final class CardImageCache {

	public Bitmap[] cards;
	public Bitmap[] altCards;

	public Bitmap[] deckCards;
	public Bitmap[] cards15;
	public Bitmap[] levelBitmaps;

	public Bitmap cardBack, dimmedCardBack;
	public Bitmap cardBackB, dimmedCardBackB;
	public Bitmap cardBackC, dimmedCardBackC;

	public Bitmap[] faces;
	public Bitmap[] moreGameIcons;
	public Bitmap[] numbers;
	public Bitmap[] chips;
	public Bitmap[] fannedChipStacks;
	public Bitmap fannedCardBack, fannedCardBackB,fannedCardBackC;
	public BitmapDrawable gameBackground;
	private static CardImageCache instance = null;
	public Drawable lightning;
	public Drawable fireAnimation1;
	public Drawable fireAnimation2;

	private CardImageCache(Context context) {
		fannedChipStacks = new Bitmap[5];

		Resources resources = context.getResources();
		cardBack = BitmapUtils.loadBitmap(context, "images/cards/card_back.png");
		cardBackB = BitmapUtils.loadBitmap(context,
				"images/cards/card_back.png");
		  cardBackC = BitmapUtils.loadBitmap(context,"images/cards/card_back.png");
		// Half-size copies of each back; makeFannedCardBack and makeFannedCardBackC draw from
		// these.
		dimmedCardBack = BitmapUtils.scaleBitmap(cardBack, 0.5f);
		dimmedCardBackB = BitmapUtils.scaleBitmap(cardBackB, 0.5f);
		dimmedCardBackC = BitmapUtils.scaleBitmap(cardBackC, 0.5f);

		// Allocated with 55 empty slots; nothing in this constructor fills it.
		deckCards = new Bitmap[55];
		cards = BitmapUtils.loadCards(context);
		// Replaces slot 54 of the loaded deck with its own image, so the array from loadCards
		// needs at least 55 entries.
		cards[54] = BitmapUtils.loadBitmap(context, "images/cards/card54.png");
		altCards = BitmapUtils.loadAltCards(context);

		cards15 = BitmapUtils.loadCards15(context);

		levelBitmaps = BitmapUtils.loadLevelBitmaps(context);

		numbers = BitmapUtils.loadNumbers(context);

		for (int i = 0; i < numbers.length; i++) {

			Logger.error("number.length" + numbers.length, i + "");
			// Each digit is replaced in place by a 60% copy.
			numbers[i] = BitmapUtils.scaleBitmap(numbers[i], 0.6f);
		}

		chips = new Bitmap[6];
		for (int i = 0; i < 6; i++)
			chips[i] = BitmapUtils.loadBitmap(context, "images/chips/chip" + i
					+ ".png");

		fannedCardBack = makeFannedCardBack();

		moreGameIcons = new Bitmap[8];
		for (int i = 0; i < 8; i++) {
			String iconId = "moregame" + (i + 1);
			String packageName = context.getPackageName();
			moreGameIcons[i] = BitmapUtils.loadBitmap(context, resources
					.getIdentifier(iconId, "drawable", packageName));
		}
		// Drawn from dimmedCardBack, exactly as fannedCardBack is.
		fannedCardBackB = makeFannedCardBack();
		fannedCardBackC = makeFannedCardBackC();
		faces = new Bitmap[9];
		// Starts at 1 so that face1 to face8 land in slots 1 to 8; slot 0 then shares face1's
		// bitmap.
		for (int i = 1; i < faces.length; i++) {
			String faceId = "face" + i;
			String packageName = context.getPackageName();
			faces[i] = BitmapUtils.loadBitmap(context, resources
					.getIdentifier(faceId, "drawable", packageName));
		}
		faces[0] = faces[1];

		Bitmap gameBackground = BitmapUtils.loadBitmap(context, R.drawable.game_bg);	
		this.gameBackground = new BitmapDrawable(context.getResources(),gameBackground);
		lightning = context.getResources().getDrawable(R.drawable.lightning);
		fireAnimation1 = context.getResources().getDrawable(R.drawable.fire_ani1);
		fireAnimation2 = context.getResources().getDrawable(R.drawable.fire_ani2);

		// Example: a 40×40 chip gives 400×73 canvases. The five ARGB_4444 bitmaps start blank.
		int chipStackWidth = 10 * chips[1].getWidth();
		int chipStackHeight = 33 + chips[1].getHeight();
		for (int i = 0; i < fannedChipStacks.length; i++) {
			fannedChipStacks[i] = Bitmap.createBitmap(chipStackWidth,
					chipStackHeight, Config.ARGB_4444);
		}
	}

	/**
	 * Draws 15 copies of dimmedCardBack, each 3 px right of the last; the final copy starts at
	 * 14×3 = 42, so a 60 px back gives a 102 px fan.
	 */
	private Bitmap makeFannedCardBack() {
		int offset = 0;
		Bitmap fan = Bitmap.createBitmap(dimmedCardBack.getWidth() + 3 * 14,
				dimmedCardBack.getHeight(), Config.ARGB_8888);
		Canvas canvas = new Canvas(fan);
		for (int i = 0; i < 15; i++) {
			canvas.drawBitmap(dimmedCardBack, offset, 0, null);
			offset += 3;
		}
		return fan;
	}

	/**
	 * Builds the cache on the first call and returns that same object on every later call.
	 */
	public static CardImageCache getInstance() {
		if (instance == null) {
			instance = new CardImageCache(GGGApplication.getInstance());
		}
		return instance;
	}

	/**
	 * Same fan as makeFannedCardBack, drawn from dimmedCardBackC.
	 */
	private Bitmap makeFannedCardBackC() {
		int offset = 0;
		Bitmap fan = Bitmap.createBitmap(dimmedCardBackC.getWidth() + 3 * 14,
				dimmedCardBackC.getHeight(), Config.ARGB_8888);
		Canvas canvas = new Canvas(fan);
		for (int i = 0; i < 15; i++) {
			canvas.drawBitmap(dimmedCardBackC, offset, 0, null);
			offset += 3;
		}
		return fan;
	}
	
}
