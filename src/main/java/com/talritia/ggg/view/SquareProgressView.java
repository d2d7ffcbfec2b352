package com.talritia.ggg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * The turn countdown: a frame round the view, drawn clockwise from the top left corner over the
 * given percentage of its length.
 */
public class SquareProgressView extends View {

	/** Read on each draw; the countdown blinks the frame by switching it before setProgress. */
	public boolean setVisible = true;

	private double progress;
	private final Paint paint = new Paint();

	public SquareProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6);
		paint.setColor(Color.YELLOW);
		paint.setAntiAlias(true);
	}

	/**
	 * Percent of the frame to draw; 100 and above draw all of it, 0 nothing.
	 */
	public void setProgress(double progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!setVisible || progress <= 0) {
			return;
		}
		float inset = paint.getStrokeWidth() / 2;
		Path frame = new Path();
		frame.addRect(inset, inset, getWidth() - inset, getHeight() - inset, Path.Direction.CW);
		PathMeasure measure = new PathMeasure(frame, false);
		Path done = new Path();
		measure.getSegment(0, (float) (measure.getLength() * Math.min(progress, 100) / 100), done, true);
		canvas.drawPath(done, paint);
	}
}
