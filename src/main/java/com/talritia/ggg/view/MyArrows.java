/*
 * Draws a white arrow pointing right, a 100-pixel line along the vertical middle with two 10-pixel
 * barbs at its tip, and keeps the view redrawing.
 */
package com.talritia.ggg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class MyArrows extends View {
	private Paint paint;
	private Canvas canvas;
	
	public MyArrows(Context context) {
		super(context);
		paint = new Paint();
	}

	public MyArrows(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
	}

	public MyArrows(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
	}

	/**
	 * Uses the canvas saved by onDraw, so it may be called only from within onDraw; closing a
	 * two-point path just traces back along the same segment.
	 */
	private void drawLine(float x1, float y1, float x2, float y2) {
		Path path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.close();

		canvas.drawPath(path, paint);

		/* 必须有，才可以不停的调用onDraw() */
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Saved for drawLine; each of the three lines invalidates again, so a new frame is always
		// requested.
		this.canvas = canvas;
		int w = getWidth();
		int h = getHeight();
		
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		
		drawLine(0, h/2, 100, h/2);
		drawLine(100, h/2, 90, h/2 - 10); // 画一个向右、上的小箭头
		drawLine(100, h/2, 90, h/2 + 10); // 画一个向右、下的小箭头
	}
}
