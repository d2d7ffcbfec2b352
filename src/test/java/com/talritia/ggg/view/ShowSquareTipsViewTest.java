/*
 * Draws ShowSquareTipsView onto a 200 × 160 bitmap and reads three pixels: one on the frame, one
 * inside the highlight and one far outside it.
 */
package com.talritia.ggg.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The guide's tips overlay, drawn as the screen draws it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowSquareTipsViewTest {

    @Test
    public void theHighlightIsClearAndFramedOnTheFirstDraw() {
        ShowSquareTipsView tips = new ShowSquareTipsView(RuntimeEnvironment.getApplication());
        // Anchor (100, 80) with half sizes 40 and 20 spans x 60 to 140 and y 60 to 100, so (60,
        // 80) lies on the left edge.
        tips.anchor = new Point(100, 80);
        tips.halfWidth = 40;
        tips.halfHeight = 20;
        // An ARGB_8888 bitmap starts fully transparent, so any other colour read back was drawn by
        // the view.
        Bitmap screen = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        tips.draw(new Canvas(screen));
        assertEquals(Color.RED, screen.getPixel(60, 80)); // the frame's left edge
        assertEquals(Color.TRANSPARENT, screen.getPixel(100, 80)); // the highlight
        assertEquals(220, Color.alpha(screen.getPixel(10, 10))); // the darkened rest
    }
}
