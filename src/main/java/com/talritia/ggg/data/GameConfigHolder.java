package com.talritia.ggg.data;

/**
 * Holds the process-wide GameConfig, created on first use.
 */
final class GameConfigHolder
{
	static final GameConfig INSTANCE = new GameConfig((byte) 0);
}
