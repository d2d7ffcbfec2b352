package com.alpha.game;

/**
 * Round hook called by the table when a hand begins.
 */
public final class Demo {

	// Starts the round.
	public static void onRoundStart() {
	}
}
