/*
 * Draws its drawable as a circle by cropping the centred square of the bitmap, scaling it to the
 * view's width, masking it with a filled circle and drawing the result at the view's top-left
 * corner; with no drawable it falls back to normal ImageView drawing.
 */
package com.talritia.ggg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView
{
	private Paint paint = new Paint();

	public CircleImageView(Context context)
	{
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		Drawable drawable = getDrawable();
		if (drawable == null)
		{
			super.onDraw(canvas);
		}
		else
		{
			// Only a BitmapDrawable is handled; any other drawable type fails this cast.
			Bitmap b = ((BitmapDrawable) drawable).getBitmap();
			int w = b.getWidth(), h = b.getHeight();

			// This is the shorter side, so a 300x200 bitmap gives 200 and the crop below starts at
			// x 50, y 0.
			int radius = w > h ? h : w;

			Bitmap roundBitmap = Bitmap.createBitmap(b, (w - radius) / 2, (h - radius) / 2, radius, radius, null, false);

			// Only the view's width sets the scale, so a 200-pixel square in a 100-pixel-wide view
			// is scaled by 0.5 in both directions.
			float scale=(float)getWidth()/(float)roundBitmap.getWidth();
			Matrix matrix=new Matrix();
			matrix.postScale(scale, scale);
			Bitmap bitmap=Bitmap.createBitmap(roundBitmap, 0, 0, roundBitmap.getWidth(), roundBitmap.getHeight(), matrix, true);
			Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
			Canvas canvas2 = new Canvas(output);

			final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

			paint.setAntiAlias(true);
			canvas2.drawARGB(0, 0, 0, 0);
			paint.setColor(0xff424242);
			int size=bitmap.getWidth();
			// The opaque circle is the mask: with SRC_IN, the bitmap drawn next keeps its pixels
			// only where the circle was painted.
			canvas2.drawCircle(size/2, size/2, size/2, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas2.drawBitmap(bitmap, rect, rect, paint);

			Rect deRect = new Rect(0, 0, output.getWidth(), output.getHeight());
			// reset() drops the SRC_IN mode so the final draw onto the view's canvas is a plain
			// copy; the next frame sets anti-alias and colour again.
			paint.reset();
			canvas.drawBitmap(output, deRect, deRect, paint);
		}
	}

}
