/*
 * Lazily builds one shared table of six seat positions, each an {x, y} pair. Each pair is a fixed
 * base coordinate multiplied by scale_x and scale_y, which are read once when the layout is built.
 */
package com.talritia.teenpatti.data;

public final class SeatLayout {

	public float[][] seatPositions;

	/**
	 * The display-level GameConfig singleton from com.talritia.ggg.data, not this package's
	 * interface.
	 */
	private final com.talritia.ggg.data.GameConfig display = com.talritia.ggg.data.GameConfig.getInstance();

	public static SeatLayout instance = null;

	private SeatLayout() {


		// Example: seat 0 at base (400, 345) with a scale of 1.5 becomes (600, 517.5).
		seatPositions = new float[6][2];

		seatPositions[0][0] = 400 * display.scale_x;
		seatPositions[0][1] =  345 * display.scale_y;

		seatPositions[1][0] = 45 * display.scale_x;
		seatPositions[1][1] = 260 * display.scale_y;

		seatPositions[2][0] = 45 * display.scale_x;
		seatPositions[2][1] =  50 * display.scale_y;

		seatPositions[3][0] = 115 * display.scale_x;
		seatPositions[3][1] =  50 * display.scale_y;

		seatPositions[4][0] = 115 * display.scale_x;
		seatPositions[4][1] = 260 * display.scale_y;

		seatPositions[5][0] = 455 * display.scale_x;
		seatPositions[5][1] =  70 * display.scale_y;
	}

	public static SeatLayout getInstance() {
		if (instance == null) {
			instance = new SeatLayout();
		}
		return instance;
	}
}
