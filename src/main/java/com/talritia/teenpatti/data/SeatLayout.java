package com.talritia.teenpatti.data;

import com.talritia.ggg.data.DisplayConfig;

/**
 * Six seat positions, stored as x and y pairs in screen pixels.
 */
public final class SeatLayout {

	public float[][] seatPositions;

	private final DisplayConfig display = DisplayConfig.getInstance();

	public static SeatLayout instance = null;

	/**
	 * The base coordinates are multiplied by the display scale once, here. Later scale changes are
	 * only picked up if instance is reset to null so that getInstance builds it again.
	 */
	private SeatLayout() {


		seatPositions = new float[6][2];

		seatPositions[0][0] = 400 * display.scaleX;
		seatPositions[0][1] =  345 * display.scaleY;

		seatPositions[1][0] = 45 * display.scaleX;
		seatPositions[1][1] = 260 * display.scaleY;

		seatPositions[2][0] = 45 * display.scaleX;
		seatPositions[2][1] =  50 * display.scaleY;

		seatPositions[3][0] = 115 * display.scaleX;
		seatPositions[3][1] =  50 * display.scaleY;

		seatPositions[4][0] = 115 * display.scaleX;
		seatPositions[4][1] = 260 * display.scaleY;

		seatPositions[5][0] = 455 * display.scaleX;
		seatPositions[5][1] =  70 * display.scaleY;
	}

	public static SeatLayout getInstance() {
		if (instance == null) {
			instance = new SeatLayout();
		}
		return instance;
	}
}
