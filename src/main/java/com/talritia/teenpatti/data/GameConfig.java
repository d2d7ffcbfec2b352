/*
 * Static tables of stakes and odds, indexed by city, plus the experience thresholds for levels.
 */
package com.talritia.teenpatti.data;

public interface GameConfig {
	/**
	 * Each of entryFees, playerMaxBets, bets, maxBets and the rate tables has 11 entries, one for each
	 * name in CityData.cityNames.
	 */
	public static final long[] entryFees = { 1000, 20000, 40000, 50000, 60000,
			100000, 40000, 200000, 200000, 160000, 200000 };

	/**
	 * Experience a level needs before the next one, for levels 1 to 49: ascending in steps of 21
	 * or 22.
	 */
	public static final int[] levelExperience = { 21, 42, 64, 85, 106, 127, 148,
			169, 191, 212, 233, 254, 275, 296, 318, 339, 360, 381, 402, 424,
			445, 466, 487, 508, 529, 551, 572, 593, 614, 635, 656, 678, 699,
			720, 741, 762, 784, 805, 826, 847, 868, 889, 911, 932, 953, 974,
			995, 1016, 1038 };

	/**
	 * Each maxBets entry is close to eight times the entry at the same index here. For example,
	 * 1000×8 = 8000 and 393000×8 = 3144000; at index 7, 154863×8 is 1238904 against 1238900.
	 */
	public static final int[] playerMaxBets = { 1000, 2620, 7650, 20725, 25600, 76800,
			102400, 154863, 204800, 230400, 393000 };

	public static final int[] bets = { 16, 40, 120, 324, 400, 1200, 1600, 2420,
			3200, 3600, 6000 };

	public static final int[] maxBets = { 8000, 20960, 61200, 165800, 204800,
			614400, 819200, 1238900, 1638400, 1843200, 3144000 };

	/**
	 * Rows 2 to 10 rise to 100 in their last slot, so they can serve as cumulative percentage
	 * cut-offs. Rows 0 and 1 instead put 100 first and zeros after it.
	 */
	public static final int[][] winRates = initWinRates();

	/**
	 * The row index is the city index, in the same order as cityNames.
	 */
	static int[][] initWinRates() {
		int[][] result = new int[11][];
		result[0] = new int[] { 100, 0, 0, 0, 0, 0 };
		result[1] = new int[] { 100, 0, 0, 0, 0, 0 };
		result[2] = new int[] { 68, 85, 89, 93, 97, 100 };
		result[3] = new int[] { 56, 70, 85, 92, 99, 100 };
		result[4] = new int[] { 29, 74, 83, 91, 97, 100 };
		result[5] = new int[] { 26, 67, 74, 87, 95, 100 };
		result[6] = new int[] { 26, 63, 78, 89, 94, 100 };
		result[7] = new int[] { 26, 58, 74, 84, 92, 100 };
		result[8] = new int[] { 26, 62, 74, 85, 92, 100 };
		result[9] = new int[] { 23, 60, 70, 84, 93, 100 };
		result[10] = new int[] { 24, 57, 76, 86, 93, 100 };
		return result;
	}

	/**
	 * Every row is non-decreasing and ends at 100.
	 */
	public static final int[][] showdownRates = initShowdownRates();

	static int[][] initShowdownRates() {
		int[][] result = new int[11][];
		result[0] = new int[] { 0, 75, 81, 88, 94, 100 };
		result[1] = new int[] { 0, 75, 81, 88, 94, 100 };
		result[2] = new int[] { 19, 74, 83, 93, 97, 100 };
		result[3] = new int[] { 29, 68, 78, 87, 95, 100 };
		result[4] = new int[] { 30, 60, 75, 86, 94, 100 };
		result[5] = new int[] { 21, 53, 74, 84, 92, 100 };
		result[6] = new int[] { 23, 51, 74, 83, 91, 100 };
		result[7] = new int[] { 25, 50, 69, 81, 91, 100 };
		result[8] = new int[] { 24, 47, 65, 79, 91, 100 };
		result[9] = new int[] { 19, 58, 67, 82, 91, 100 };
		result[10] = new int[] { 21, 56, 72, 85, 92, 100 };
		return result;
	}
}
