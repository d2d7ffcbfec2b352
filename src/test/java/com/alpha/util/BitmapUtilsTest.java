/*
 * Checks the bitmaps BitmapUtils builds and loads, counting each pixel with non-zero alpha as
 * drawn. createAmountBitmap must cover more pixels for a larger amount and, for a 13-chip stack,
 * leave equal blank margins on both sides. The loaders must fill the indexes the tests read.
 */
package com.alpha.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {

    @Test
    public void amountBitmapGrowsWithTheChipStack() {
        Bitmap small = BitmapUtils.createAmountBitmap(100);
        // 5,000,000 against 100 must cover more pixels.
        Bitmap large = BitmapUtils.createAmountBitmap(5000000);
        assertTrue(small.getWidth() > 0 && small.getHeight() > 0);
        assertTrue(drawn(large) > drawn(small));
        assertTrue(drawn(small) > 0);
    }

    @Test
    public void aStackOfThirteenChipsIsCentredOnTwoColumns() {
        Bitmap bitmap = BitmapUtils.createAmountBitmap(13 * 100000);
        // left starts past the last column and right before the first, so each drawn pixel pulls
        // them inward.
        int left = bitmap.getWidth(), right = -1;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Shifting the ARGB value right by 24 leaves only its alpha.
                if (bitmap.getPixel(x, y) >>> 24 != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        // Equal margins make left + right equal width - 1; for width 100, a stack from column 10
        // to 89 gives 99.
        assertEquals(bitmap.getWidth() - 1, left + right);
    }

    static int drawn(Bitmap bitmap) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                count += bitmap.getPixel(x, y) >>> 24 != 0 ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void loadersGiveEveryImageOfTheirSet() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap[] cards = BitmapUtils.loadCards(context);
        // Ids run from 1 to 54, so index 0 is not checked and the array needs at least 55 slots.
        for (int id = 1; id <= 54; id++) {
            assertNotNull("card " + id, cards[id]);
        }
        assertEquals(15, BitmapUtils.loadCards15(context).length);
        assertNotNull(BitmapUtils.loadCards15(context)[14]);
        // Index 50 needs at least 51 level images; the number images need ten and the alternative
        // cards 53.
        assertNotNull(BitmapUtils.loadLevelBitmaps(context)[50]);
        assertNotNull(BitmapUtils.loadNumbers(context)[9]);
        assertNotNull(BitmapUtils.loadAltCards(context)[52]);
    }
}
