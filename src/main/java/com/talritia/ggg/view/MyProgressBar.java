/*
 * Draws the progress as a centred black percentage label over the standard progress bar, and
 * setProgress recomputes the label text.
 */
package com.talritia.ggg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MyProgressBar extends ProgressBar {
	private Paint paint;
	public String label;

	public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public MyProgressBar(Context context) {
		super(context);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();
		paint.getTextBounds(label, 0, label.length(), rect);
		// Subtracting the text bounds' centre from the view's centre places the middle of the
		// text, not its baseline, at the middle of the view.
		int x = getWidth() / 2 - rect.centerX();
		int y = getHeight() / 2 - rect.centerY();
		canvas.drawText(label, x, y, paint);
	}

	@Override
	public void setProgress(int progress) {
		super.setProgress(progress);
		// The cast truncates, so progress 1 of max 3 gives 33%; the float division runs before the
		// cast, so max 0 does not throw.
		int per = (int) (progress * 1.0f / getMax() * 100.0f);
		label = per + "%";
	}
}
