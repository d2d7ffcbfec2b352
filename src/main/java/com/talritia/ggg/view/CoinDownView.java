/*
 * A transparent SurfaceView overlay that animates falling coins. Construction loads six coin
 * images scaled by 1.5 and gives each coin a random x, a start y above the top edge and a random
 * image. play() resets the flags and the end countdown and starts one CoinDropThread with this
 * view. advance() draws one frame from the public position arrays, and once frameCount reaches
 * coinCount and the last coin has reached landY it counts down and switches drawing off. advance()
 * never changes coin positions or frameCount itself.
 */
package com.talritia.ggg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alpha.util.BitmapUtils;
import com.alpha.util.Logger;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.data.GameConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class CoinDownView extends SurfaceView implements SurfaceHolder.Callback {
	private int screenWidth;
	private int screenHeight;
	private Bitmap[] coinBitmaps;
	public int[] xPositions;// 金币位置 X
	public int[] yPositions;// 金币位置 Y
	public int[] coinTypes;// 金币类型
	private final Context context;

	public CoinDownView(Context context) {
		super(context);
		this.context = context;
		// 解决surfaceView不能透明的问题
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		initCoins();

	}
	public CoinDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// 解决surfaceView不能透明的问题
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		initCoins();
	}

	public Random random = new Random(System.currentTimeMillis());// 加上时间种子，每次产生的不一样
	public int coinSpeed = 8;// 金币下落速度

	/**
	 * Decodes the raw resource as ARGB_8888 and returns null when the stream cannot be decoded; an
	 * IOException on close is printed and the decoded bitmap is still returned.
	 */
	private static Bitmap loadBitmap(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// 设置了此属性一定要记得将值设置为true
		options.inPurgeable = true;
		options.inDither = true;
		options.inInputShareable = true;
		Bitmap tempBitmap = null;
		InputStream inputStream = null;
		try {
			inputStream = context.getResources().openRawResource(resId);
			tempBitmap = BitmapFactory.decodeStream(inputStream, null, options);
			inputStream.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return tempBitmap;
	}

	private void drawCoins(Canvas canvas) {
		// The surface is cleared on every frame, even when drawing is false, so once the animation
		// ends each later frame stays empty; the modulo keeps the index within the six images.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		if (!drawing) {
			return;
		}
		for (int i = 0; i < coinCount; i++) {
			canvas.drawBitmap(coinBitmaps[coinTypes[i] % 6], xPositions[i],
					yPositions[i], null);
		}
	}

	public boolean playing = false;
	public boolean drawing = true;
	private SurfaceHolder holder = null;
	private Canvas canvas = null;

	/** 初始化金币的图片和位置 **/
	private void initCoins() {
		screenWidth = GameConfig.getInstance().getView_width();
		screenHeight = GameConfig.getInstance().getView_height();
		holder = getHolder();
		holder.addCallback(this);
		coinBitmaps = new Bitmap[6];
		coinBitmaps[0] = BitmapUtils.scaleBitmap(loadBitmap(context,
				R.drawable.coin1), 1.5f);
		coinBitmaps[1] = BitmapUtils.scaleBitmap(loadBitmap(context,
				R.drawable.coin2), 1.5f);
		coinBitmaps[2] = BitmapUtils.scaleBitmap(loadBitmap(context,
				R.drawable.coin3), 1.5f);
		coinBitmaps[3] = BitmapUtils.scaleBitmap(loadBitmap(context,
				R.drawable.coin4), 1.5f);
		coinBitmaps[4] = BitmapUtils.scaleBitmap(loadBitmap(context,
				R.drawable.coin5), 1.5f);
		coinBitmaps[5] = BitmapUtils.scaleBitmap(loadBitmap(context,
				R.drawable.coin6), 1.5f);

		// landY is the top y at which a coin's bottom meets the screen edge. Screens wider than
		// 960 add one coin per coin width beyond 960: 1280 wide with 48-pixel coins adds 320/48 =
		// 6, so 106 coins in all.
		landY = screenHeight - coinBitmaps[0].getHeight();
		if (screenWidth > 960) {
			int add = (screenWidth - 960) / (coinBitmaps[0].getWidth());
			coinCount += add;
		}

		xPositions = new int[coinCount];// 金币位置 X
		yPositions = new int[coinCount];// 金币位置 Y
		coinTypes = new int[coinCount];// 金币类型
		// range must be positive for nextInt; each coin starts one to two coin heights above the
		// top, so with 48-pixel coins y runs from -48 to -95.
		int range = screenWidth - coinBitmaps[0].getWidth();// 坐标在屏幕内
		for (int i = 0; i < coinCount; i++) {
			xPositions[i] = random.nextInt(range);
			yPositions[i] = -coinBitmaps[0].getHeight()
					- random.nextInt(coinBitmaps[0].getHeight());
			coinTypes[i] = random.nextInt(6);// 六种金币
		}
	}

	private Thread playThread;
	private final int spacing = 40;
	int landY, frameCount, counter = 0;
	private int elapsedMs = 0;

	/**
	 * 金币全部落地后等待结束动画，然后重绘一帧
	 * */
	final public void advance() {
		// The end test reads only the last coin, so coinCount must be at least one. Each call
		// after the landing adds 50 ms, and the stop branch first runs on the eleventh such call,
		// when elapsedMs has reached 500.
		if(frameCount >= coinCount && yPositions[coinCount-1] >= landY){
			if (elapsedMs >= 500) {// 金币掉落完成
				playing = false;// 动画停止
				drawing = false;// 不再刷新
				if(canvas != null){
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				}
				Logger.info("金币掉落完成", "金币掉落完成");
			}
			Logger.error("等50毫秒", ""+elapsedMs/50);
			elapsedMs += 50;
		}

		try {
			// lockCanvas returns null when the surface is not available, and then nothing is drawn
			// or posted.
			canvas = holder.lockCanvas();
			if (canvas != null)
				drawCoins(canvas);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (canvas != null)
				holder.unlockCanvasAndPost(canvas);
		}

	}

	public int coinCount = 100;

	public int repeatCount = 3;

	/**
	 * A new run resets the countdown and flags, but the thread is created only on the first call
	 * and reused after that. coinCount must not exceed the length of the arrays sized in
	 * initCoins.
	 */
	public void play(int coinCount) {
		this.coinCount = coinCount;
		this.playing = true;
		this.drawing = true;
		elapsedMs = 0;

		if (playThread == null) {
			playThread = new CoinDropThread(this);
			playThread.start();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
