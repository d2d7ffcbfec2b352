/*
 * Holds game settings and lookup tables as public static fields that other code reads and changes
 * directly, with no accessors or locking. Final arrays can't be replaced, but their elements can
 * still be changed.
 */
package com.alpha.async;

public final class GameConfig {

	public static int maxWidth = 200;
	public static int maxHeight = 200;
	
	/**
	 * Not set here, so it starts at 0.
	 */
	public static int sessionCount;

	//Network
	public static String interstitialAdId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
	public static String rewardAdId = "YOUR_REWARD_PLACEMENT_ID";
	public static String bannerAdId = "YOUR_BANNER_PLACEMENT_ID";

	/**
	 * Seven slots each, matching the seven entries of chipAmountsA and of every potLimits array.
	 */
	public static int[] betCounts = new int[7];
	public static int[] winCounts = new int[7];
	
	public static int timeoutSeconds = 30;
	/**
	 * Eleven entries, the same length as multiplierLevels, each bonusRewards array and each
	 * levelScores array; the values are only 0, 1 or 2.
	 */
	public static final int[] multiplierTable = new int[] { 0, 1, 1, 2, 1, 2, 1, 2, 1, 2, 1 };
	/**
	 * Twenty-one names in a fixed order.
	 */
	public static final String[] playerNames = new String[] {"Tomas Ferro", "Lina Brack", "Orin Vale", "Pell Danner", "Quin Harrow", "Rudo Spake", "Sela Morn", "Tavi Crenn",
		"Ulan Dorsey", "Vero Pike", "Wren Hollis", "Yaro Finch", "Zeno Marsh", "Adel Quarry", "Boris Lund", "Cato Ember", "Dara Knoll", "Elio Stroud", "Fenn Ashby",
		"Gale Torrin", "Hale Osgood"};

	//LV-PET
	public static final String[][] petItems = new String[][] {
		new String[]{"23", "Butterfly", "100"}, new String[]{ "30", "Dinosaur", "50"}, new String[]{"31", "Shark", "50"}, new String[]{"77", "Chicken", "100"}, new String[]{"78", "Lucky Cat", "200"},
		new String[]{"82", "Lobster", "200"}, new String[]{"169", "ButterFly", "300"}, new String[]{"170", "Lucky Coin", "300"}};
	
	//LV-FLOWER
	public static final String[][] flowerItems = new String[][] {
		{"3", "Red Rose", "100"}, {"6", "Blue Jasmine", "100"}, {"26", "Lucky Clover", "150"}, {"39", "Bouquet", "200"}, {"125", "Apple", "100"}, {"129", "Rose Bouquet", "200"},
			{"134", "Cactus", "100"}, {"135", "Orchid", "100"}, {"136", "Bamboo Leaves", "150"}, {"139", "Sunflower", "150"}, {"146", "Bamboo Shoots", "200"}, {"147", "Pink Rose", "150"},
			{"155", "Maple Tree", "300"}, {"160", "Cherry", "200"}, {"165", "Plum Blossom", "200"}, {"166", "Rose Only", "300"}};
	
	//LV-FOOD
	public static final String[][] foodItems = new String[][] {
		{"5", "Candy Bar", "100"}, {"11", "Mousse Cake", "500"}, {"24", "Icecream", "500"}, {"27", "Baumkuchen", "500"}, {"37", "Cupcake", "500"}, {"66", "Hamburger", "1000"}, {"67", "Cook", "800"},
			{"70", "Fries", "500"}, {"94", "Candy", "50"}, {"145", "Ice Lolly", "50"}, {"148", "Fruit Shake", "100"}, {"149", "Chocolate Cake", "800"}, {"167", "Candied Haws", "300"}, {"168", "Wine", "300"}};
	
	//LV-JEWELRY
	public static final String[][] jewelryItems = new String[][] {
		{"10", "Diamond Ring", "800"}, {"13", "Golden Brick", "2000"}, {"15", "Red Gemstone", "3000"}, {"19", "Crown", "5000"}, {"40", "Crystal Shoe", "1000"}, {"50", "Blue Gemstone", "1000"},
			{"55", "Purple Gemstone R", "3000"}, {"109", "Necklace", "3000"}, {"140", "Pearl", "3000"}, {"163", "Crysital Piano", "300"}, {"164", "Luxury Bag", "300"}};
	
	//LV-DECOR
	public static final String[][] decorItems = new String[][] {
		{"21", "Balloon", "50"}, {"103", "Scarf", "100"}, {"110", "Golden Deer", "100"}, {"111", "Christmas Tree", "100"}, {"114", "Santa Clause", "150"}, {"117", "Santa Clause Hat", "100"},
			{"130", "Photo Frame", "200"}, {"132", "Card", "200"}, {"161", "Socks", "200"}, {"162", "Merry-go-Round", "200"}};
	
	//LV-Chip Amount ($)
	public static long[] chipValues = new long[] {2, 20, 200, 2000, 10000, 100000};

	/**
	 * A and B differ only at indexes 8 and 10, where B holds 30; C matches B except that its 5
	 * sits at index 1 instead of index 2.
	 */
	public static final int[] bonusRewardsA = new int[] {0, 0, 5, 0, 10, 0, 0, 0, 0, 0, 0};
	public static final int[] bonusRewardsB = new int[] {0, 0, 5, 0, 10, 0, 0, 0, 30, 0, 30};
	public static final int[] bonusRewardsC = new int[] {0, 5, 0, 0, 10, 0, 0, 0, 30, 0, 30};
	
	public static final int[] chipAmountsA = new int[] {2, 10, 50, 100, 300, 500, 1000};
	
	/**
	 * The entries are 128 times 1, 10, 50, 100, 300, 500 and 1000 in turn, for example 128 * 300 =
	 * 38400.
	 */
	public static final int[] potLimitsA = new int[] {128, 1280, 6400, 12800, 38400, 64000, 128000};
	public static final int[] potLimitsB = new int[] {256, 2560, 12000, 25600, 76800, 128000, 256000};
	/**
	 * Every entry is half the matching potLimitsA entry, for example 128000 / 2 = 64000.
	 */
	public static final int[] potLimitsC = new int[] {64, 640, 3200, 6400, 19200, 32000, 64000};

	//Hands
	public static final String[] handRankNames = new String[] {"", "TRIO", "STRAIGHT RUN", "NORMAL RUN", "COLOUR", "PAIR", "HIGH CARD"};
	/**
	 * From index 3 on, each value is 2 * (index - 2), so index 10 holds 16.0; indexes 0 to 2 hold
	 * 0, 0.5 and 1.
	 */
	public static final float[] multiplierLevels = new float[] {0.0F, 0.5F, 1.0F, 2.0F, 4.0F, 6.0F, 8.0F, 10.0F, 12.0F, 14.0F, 16.0F};
	
	/**
	 * Assigned in the static block below; every one of these tables has 11 entries and starts with
	 * 0.
	 */
	public static final int[] levelScoresA;
	public static final int[] levelScoresB;
	public static final int[] levelScoresC;
	public static final int[] levelScoresD;
	public static final int[] levelScoresE;
	
	/**
	 * Eight entries, as many as payTable has rows. The Alt copies start identical but are
	 * separate, non-final arrays, so either one can be changed or replaced without touching the
	 * other.
	 */
	public static int[] cardRanks = new int[] {88, 89, 0, 90, 91, 92, 93, 94};
	public static int[] cardRanksAlt = new int[] {88, 89, 0, 90, 91, 92, 93, 94};
	
	/**
	 * Each row is a pair of ints; the third row is {0, 0}.
	 */
	public static int[][] payTable = new int[][] { new int[]{1, 25000}, new int[]{ 1, 15000}, new int[]{ 0, 0}, new int[]{ 2, 120}, new int[]{ 2, 10}, new int[]{ 2, 60}, new int[]{ 2, 5}, new int[]{ 3, 5}};
	public static int[][] payTableAlt = new int[][] { new int[]{1, 25000}, new int[]{1, 15000}, new int[]{0, 0}, new int[]{2, 120}, new int[]{2, 10}, new int[]{2, 60}, new int[]{2, 5}, new int[]{3, 5}};
	/**
	 * Nine labels; index 6 is empty.
	 */
	public static final String[] actionLabels = new String[] {"Blind", "Seen", "TimeOut", "Packed", "Chaal", "Ready", "", "Show", "Win!"};
	
	static {
		// From index 1, entry i is 100 * i, reaching 1000 at index 10.
		levelScoresA = new int[]{0, 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000};
		// From index 1, entry i is 400 + 100 * i, so index 1 is 500 and index 10 is 1400.
		levelScoresB = new int[]{0, 500, 600, 700, 800, 900, 1000, 1100, 1200, 1300, 1400};
		// From index 1, entry i is 800 + 100 * i, ending at 1800.
		levelScoresC = new int[]{0, 900, 1000, 1100, 1200, 1300, 1400, 1500, 1600, 1700, 1800};
		// From index 1, entry i is 600 + 100 * i, ending at 1600.
		levelScoresD = new int[]{0, 700, 800, 900, 1000, 1100, 1200, 1300, 1400, 1500, 1600};
		// All eleven entries are 0.
		levelScoresE = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	}
	
}
