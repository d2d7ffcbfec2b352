package com.alpha.game;

/**
 * Session state of the game; the hall sets it to 0 when it is created.
 */
public final class GameSession {

	public static int state;
}
