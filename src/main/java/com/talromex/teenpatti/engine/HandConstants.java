/*
 * Holds shared static game data: the deck size, a rank value for each card number, and the
 * hand-type names.
 */
package com.talromex.teenpatti.engine;

/**
 * 系统要用到的一些数据
 */
public final class HandConstants {
	/**
	 * rankLimit is 17, one above the highest value (16) in rankTable.
	 */
	public static int rankLimit = 17;
	//总牌数
	public static int deckSize = 54;

	//牌值权值，下标为牌号（0 不用）
	public static int[] rankTable = {
			0, 2, 2, 2, 2, 3, 3, 3, 3, 4, 4, 4, 4, 5, 5, 5, 5, 6, 6, 6, 6, 7, 7, 7,
			7, 8, 8, 8, 8, 9, 9, 9, 9, 10, 10, 10, 10, 11, 11, 11, 11, 12, 12, 12,
			12, 13, 13, 13, 13, 14, 14, 14, 14, 15, 16 };

	//牌型名称
	public static String[] handTypeNames = { "无", "三同牌", "同花顺", "顺子", "同花", "对子", "高牌" };



}
