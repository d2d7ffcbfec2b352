/*
 * Shared game settings and run-time state, kept as public static fields that any class can read or
 * overwrite. Changes persist for the life of the process, and nothing here guards against
 * concurrent access. The final arrays cannot be replaced, but their elements can still be
 * reassigned.
 */
package com.alpha.util;

import com.coconuttec.teenpatti.offline.saga.R;

public final class GameConfig {
    /**
     * Amounts are strings, so callers must parse them before doing arithmetic; the first four
     * entries are equal.
     */
    public static String[] chipAmounts = new String[]{"5000", "5000", "5000", "5000", "80000", "18000", "25000"};

    /**
     * All five flags start false and return to that state only when the process restarts.
     */
    public static boolean autoPlayEnabled = false;
    public static boolean isPaused = false;
    public static boolean isMuted = false;
    public static boolean isOnline = false;
    public static boolean isLoggedIn = false;
    // Predefined chat messages array
    public static final String[] chatMessages = {
            "Please play fast",
            "Please play blind",
            "Game is Fast, why are u Slow?",
            "I luuuuuV the dealer",
            "Well played",
            "Hi all!",
            "It is your day today.",
            "I got the Night Bonus!",
            "Try next time",
            "Already played 1000 hands today",
            "This CARD game is fun.",
            "I luuuuuV you all!"
    };


    public static int startingChips = 3000;
    public static int minBuyIn = 2000;
    public static String lastError = "";

    /**
     * Both lists hold eight comma-separated entries, so splitting each on "," gives arrays of the
     * same length.
     */
    public static String blindLevels = "3,5,10,20,30,49,99,150";
    public static String tokenIds = "SERVICE_ID_1,SERVICE_ID_2,SERVICE_ID_3,SERVICE_ID_4,SERVICE_ID_5,SERVICE_ID_6,SERVICE_ID_7,SERVICE_ID_8";

    public static int smallBlind = 5;
    public static int bigBlind = 10;
    public static int bonusThreshold = 49;
    public static int maxBet = 20;
    // Drawable resource ids for the face images
    public static final int[] cardFaceIds = new int[]{R.drawable.face1, R.drawable.face1, R.drawable.face2,
            R.drawable.face3, R.drawable.face4,
            R.drawable.face1, R.drawable.face2,
            R.drawable.face3, R.drawable.face4};

    public static int startingBalance = 20000;

    public static String packageName = "com.example.teenpatti.klub.offline";

    /**
     * Round numbering starts at 1, while the session count starts at 0.
     */
    public static int currentRound = 1;

    public static int sessionCount = 0;
}
