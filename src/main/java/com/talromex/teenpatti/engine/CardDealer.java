/*
 * Deals three-card hands from a card table laid out as int[row][suit]. Rows 2 to 14 each hold one
 * rank, a positive entry is a card id still in the deck, and 0 means the card is gone.
 * dealHandByType picks a builder for the wanted hand type. Each builder makes a bounded number of
 * random tries and falls back to dealRandomHand when none fits. Every taken card is zeroed in
 * place, so later calls on the same table skip it. main deals and logs sample hands for four game
 * tables.
 */
package com.talromex.teenpatti.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import com.alpha.util.GameUtils;
import com.alpha.util.Logger;

public final class CardDealer {
	/**
	 * Deals three cards of one rank. Each try picks a row from 2 to 14. A row with fewer than
	 * three cards left costs one try, and a full row gives three cards, taking suits in order. tc
	 * starts at tryCount and falls back only once it drops below zero, so a tryCount of 10 allows
	 * eleven misses before dealRandomHand.
	 */
	private static ArrayList dealTrail(Random random, int tryCount,
			int[][] cardsTable) {
		ArrayList ret;
		int tc = tryCount;
		while (true) {
			if (tc < 0) {
				ret = dealRandomHand(random, cardsTable);
				break;
			}
			int cardNum = random.nextInt(13) + 2;
			int less = 0;
			for (int suit = 0; suit < 4; suit++) {
				if (cardsTable[cardNum][suit] > 0) {
					less++;
				}
			}
			if (less < 3) {
				tc--;
				if (tc < 0) {
					ret = dealRandomHand(random, cardsTable);
					break;
				}
			} else {
				// The row has at least three positive entries, so this loop fills three cards and
				// the search ends.
				ret = new ArrayList(3);
				for (int m = 0; m < 4 && ret.size() < 3; m++) {
					if (cardsTable[cardNum][m] > 0) {
						ret.add(Integer.valueOf(cardsTable[cardNum][m]));
						cardsTable[cardNum][m] = 0;
					}
				}
				if (ret.size() == 3) {
					break;
				}
				tc--;
				if (tc < 0) {
					ret = dealRandomHand(random, cardsTable);
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * Draws three cards with addRandomCard, which reads only rows 0 to 4. That suits a five-row
	 * table such as main's royal one.
	 */
	private static ArrayList dealScatteredHand(Random random, int[][] cardsTable) {
		ArrayList ret = new ArrayList(3);
		for (int i = 0; i < 3; i++) {
			addRandomCard(random, ret, cardsTable);
		}
		return ret;
	}

	/**
	 * Type 1 is a trail, 2 a suited sequence, 3 a sequence, 4 a flush, 5 a pair, and 6 a hand
	 * matching none of these. Any other value deals a plain random hand. The table is changed in
	 * place as cards are taken.
	 */
	public static ArrayList dealHandByType(Random random, int[][] cardsTable,
			int type) {
		ArrayList ret;
		switch (type) {
		case 1:
			ret = dealTrail(random, 10, cardsTable);
			break;
		case 2:
			ret = dealSuitedSequence(random, 10, cardsTable);
			break;
		case 3:
			ret = dealSequence(random, 10, cardsTable);
			break;
		case 4:
			ret = dealFlush(random, cardsTable);
			break;
		case 5:
			ret = dealPair(random, cardsTable);
			break;
		case 6:
			// retry until the hand is none of the types above, restoring the table after each miss
			int[][] tmp = new int[15][4];
			boolean loop = false;
			for (int i = 0; i < tmp.length; i++) {
				for (int j = 0; j < tmp[i].length; j++) {
					tmp[i][j] = cardsTable[i][j];
				}
			}
			ArrayList ret2 = new ArrayList();
			// There are at most ten tries; loop turns true once a type-6 hand is kept.
			for (int attempt = 0; !loop && attempt < 10; attempt++) {
				ret2 = dealRandomHand(random, cardsTable);
				ArrayList cards = new ArrayList();
				// Each card becomes a CardInfo holding its id, its rank value from
				// HandConstants.rankTable as name, and its position in the hand as rank.
				for (int i2 = 0; i2 < ret2.size(); i2++) {
					CardInfo info = new CardInfo();
					info.setId((Integer) ret2.get(i2));
					info.setName(Integer
							.valueOf(HandConstants.rankTable[((Integer) ret2
									.get(i2)).intValue()]));
					info.setRank(Integer.valueOf(i2));
					cards.add(info);
				}
				// The checks run in order, so the first one that passes sets the type.
				int handType = WildHandResolver.isTriple(cards) ? 1
						: WildHandResolver.isPureSequence(cards) ? 2
								: WildHandResolver.isSequence(cards) ? 3
										: WildHandResolver.isFlush(cards) ? 4
												: WildHandResolver
														.hasPair(cards) ? 5 : 6;
				if (handType == 6) {
					loop = true;
				} else {
					// A miss copies the snapshot back over the table, which returns the three
					// cards just taken to the deck before the next try.
					for (int i3 = 0; i3 < cardsTable.length; i3++) {
						for (int j2 = 0; j2 < cardsTable[i3].length; j2++) {
							cardsTable[i3][j2] = tmp[i3][j2];
						}
					}
					ret2.clear();
				}
			}
			// After ten misses, ret2 is empty and the table has been restored. One more random
			// hand is then dealt and kept without any type check.
			if (ret2.size() == 0) {
				ret2 = dealRandomHand(random, cardsTable);
			}
			ret = ret2;
			break;
		default:
			ret = dealRandomHand(random, cardsTable);
			break;
		}
		return ret;
	}

	/**
	 * Takes one card from rows 0 to 4. It scans from a random start row up to row 4, then wraps to
	 * the rows below the start. An available cell is taken only on a false coin flip, so a scan
	 * can pass cards by. If both passes take nothing, retList ends up one card short.
	 */
	private static void addRandomCard(Random random, ArrayList retList,
			int[][] cardsTable) {
		int startNum = random.nextInt(5);
		boolean find = false;
		int i = startNum;
		while (i < 5) {
			int j = 0;
			while (true) {
				if (j < 4) {
					if (!random.nextBoolean() && cardsTable[i][j] > 0) {
						retList.add(Integer.valueOf(cardsTable[i][j]));
						cardsTable[i][j] = 0;
						find = true;
						break;
					}
					j++;
				} else {
					break;
				}
			}
			if (find) {
				break;
			}
			i++;
		}
		if (!find) {
			for (int i2 = 0; i2 < startNum; i2++) {
				for (int j2 = 0; j2 < 4; j2++) {
					if (!random.nextBoolean() && cardsTable[i2][j2] > 0) {
						retList.add(Integer.valueOf(cardsTable[i2][j2]));
						cardsTable[i2][j2] = 0;
						find = true;
						break;
					}
				}
				if (find) {
					break;
				}
			}
		}
	}

	/**
	 * Deals three consecutive rows in one suit. The low row is 2 to 11, so the top card is at most
	 * row 13. Each try checks suits in order and takes the first suit whose three cells are all
	 * present and whose coin flip comes up true. A failed try costs one, so a tryCount of 10 gives
	 * ten tries before dealRandomHand.
	 */
	private static ArrayList dealSuitedSequence(Random random, int tryCount,
			int[][] cardsTable) {
		ArrayList ret;
		int tc = tryCount;
		while (true) {
			if (tc <= 0) {
				ret = dealRandomHand(random, cardsTable);
				break;
			}
			int cardNum = random.nextInt(10) + 2;
			for (int suit = 0; suit < 4; suit++) {
				if (cardsTable[cardNum][suit] > 0 && random.nextBoolean()
						&& cardsTable[cardNum][suit] > 0
						&& cardsTable[cardNum + 1][suit] > 0
						&& cardsTable[cardNum + 2][suit] > 0) {
					ret = new ArrayList(3);
					ret.add(Integer.valueOf(cardsTable[cardNum][suit]));
					cardsTable[cardNum][suit] = 0;
					ret.add(Integer.valueOf(cardsTable[cardNum + 1][suit]));
					cardsTable[cardNum + 1][suit] = 0;
					ret.add(Integer.valueOf(cardsTable[cardNum + 2][suit]));
					cardsTable[cardNum + 2][suit] = 0;
					return ret;
				}
			}
			tc--;
			if (tc <= 0) {
				ret = dealRandomHand(random, cardsTable);
				break;
			}
		}
		return ret;
	}

	/**
	 * Deals a pair half the time, and otherwise a flush or a sequence with a quarter chance each.
	 */
	private static ArrayList dealAnyType(Random random, int[][] cardsTable) {
		ArrayList ret;
		if (random.nextBoolean()) {
			Logger.error("", "生成对子");
			ret = dealPair(random, cardsTable);
		} else if (random.nextBoolean()) {
			Logger.error("", "生成同花");
			ret = dealFlush(random, cardsTable);
		} else {
			Logger.error("", "生成顺子");
			ret = dealSequence(random, 10, cardsTable);
		}
		return ret;
	}

	// keeps scanning from random start ranks until one card has been taken
	private static void addFallbackCard(Random random, ArrayList retList,
			int[][] cardsTable) {
		// The table must hold at least one positive entry, or this loop never ends.
		boolean find = false;
		while (!find) {
			// Start rows run from 2 to 13. The first pass goes up to row 14, and the second covers
			// the rows below the start. Each row is entered on one false coin flip and each
			// available cell taken on another. A round can therefore take nothing, and a new start
			// row is then drawn.
			int startNum = random.nextInt(12) + 2;
			int i = startNum;
			while (i < 15) {
				if (!random.nextBoolean()) {
					int j = 0;
					while (true) {
						if (j < 4) {
							if (!random.nextBoolean() && cardsTable[i][j] > 0) {
								retList.add(Integer.valueOf(cardsTable[i][j]));
								cardsTable[i][j] = 0;
								find = true;
								break;
							}
							j++;
						} else {
							break;
						}
					}
					if (find) {
						break;
					}
				}
				i++;
			}
			if (!find) {
				for (int i2 = 0; i2 < startNum; i2++) {
					if (!random.nextBoolean()) {
						for (int j2 = 0; j2 < 4; j2++) {
							if (!random.nextBoolean() && cardsTable[i2][j2] > 0) {
								retList.add(Integer.valueOf(cardsTable[i2][j2]));
								cardsTable[i2][j2] = 0;
								find = true;
								break;
							}
						}
						if (find) {
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Deals three consecutive rows from a low row of 2 to 11. The second card's suit differs from
	 * the first, and the third's from the second, so the three are never all one suit; for
	 * example, suits 0, 1, 0 pass. Cards are zeroed only after all three are found, so a failed
	 * try leaves the table unchanged. A tryCount of 10 gives ten tries, then dealRandomHand.
	 */
	private static ArrayList dealSequence(Random random, int tryCount,
			int[][] cardsTable) {
		ArrayList ret;
		int tc = tryCount;
		while (true) {
			if (tc <= 0) {
				ret = dealRandomHand(random, cardsTable);
				break;
			}
			int start = random.nextInt(10) + 2;
			ret = new ArrayList(3);
			int[] indexs = new int[3];
			int[] suits = new int[3];
			for (int suit = 0; suit < 4; suit++) {
				if (cardsTable[start][suit] > 0 && random.nextBoolean()) {
					indexs[0] = start;
					suits[0] = suit;
					break;
				}
			}
			// An indexs entry stays 0 until its card is found. Since the rows used start at 2, a 0
			// here means not found.
			if (indexs[0] != 0) {
				for (int suit2 = 0; suit2 < 4; suit2++) {
					if (cardsTable[start + 1][suit2] > 0 && suit2 != suits[0]
							&& random.nextBoolean()) {
						indexs[1] = start + 1;
						suits[1] = suit2;
						break;
					}
				}
				if (indexs[1] == 0) {
					tc--;
					if (tc <= 0) {
						ret = dealRandomHand(random, cardsTable);
						break;
					}
				} else {
					for (int suit3 = 0; suit3 < 4; suit3++) {
						if (cardsTable[start + 2][suit3] > 0
								&& suit3 != suits[1] && random.nextBoolean()) {
							indexs[2] = start + 2;
							suits[2] = suit3;
							break;
						}
					}
					if (indexs[2] == 0) {
						tc--;
						if (tc <= 0) {
							ret = dealRandomHand(random, cardsTable);
							break;
						}
					} else {
						for (int i = 0; i < 3; i++) {
							ret.add(Integer
									.valueOf(cardsTable[indexs[i]][suits[i]]));
							cardsTable[indexs[i]][suits[i]] = 0;
						}
						break;
					}
				}
			} else {
				tc--;
				if (tc <= 0) {
					ret = dealRandomHand(random, cardsTable);
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * Deals a sequence half the time, and otherwise a suited sequence or a trail with a quarter
	 * chance each.
	 */
	private static ArrayList dealSequenceOrSuit(Random random, int[][] cardsTable) {
		ArrayList ret;
		if (random.nextBoolean()) {
			Logger.error("", "生成顺子");
			ret = dealSequence(random, 10, cardsTable);
		} else if (random.nextBoolean()) {
			Logger.error("", "生成同花顺");
			ret = dealSuitedSequence(random, 10, cardsTable);
		} else {
			Logger.error("", "生成豹子");
			ret = dealTrail(random, 10, cardsTable);
		}
		return ret;
	}

	/**
	 * Deals up to three cards of one random suit. The first pass walks rows 2 to 14 and takes a
	 * present card on a true coin flip. After a take at row 12 or below it skips a row, so a take
	 * at 5 moves on to 7, while a take at 13 moves straight to 14.
	 */
	private static ArrayList dealFlush(Random random, int[][] cardsTable) {
		int suit = random.nextInt(4);
		ArrayList ret = new ArrayList(3);
		int m = 2;
		while (true) {
			if (m > 14) {
				break;
			}
			if (cardsTable[m][suit] > 0 && random.nextBoolean()) {
				ret.add(Integer.valueOf(cardsTable[m][suit]));
				cardsTable[m][suit] = 0;
				if (ret.size() >= 3) {
					break;
				}
				if (m <= 12) {
					m++;
				}
			}
			m++;
		}
		// The second pass fills the rest with the lowest remaining rows of that suit, with no coin
		// flips or gaps. A suit with fewer than three cards left gives a shorter list.
		if (ret.size() < 3) {
			for (int m2 = 2; m2 <= 14; m2++) {
				if (cardsTable[m2][suit] > 0) {
					ret.add(Integer.valueOf(cardsTable[m2][suit]));
					cardsTable[m2][suit] = 0;
					if (ret.size() >= 3) {
						break;
					}
				}
				if (ret.size() >= 3) {
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * Lists every row from 2 to 14 that has at least two cards left, picks one at random, and
	 * takes its first two present suits. The third card comes from addFallbackCard and can be any
	 * remaining card. If no such row exists, it deals a random hand.
	 */
	private static ArrayList dealPair(Random random, int[][] cardsTable) {
		ArrayList pair = new ArrayList();
		for (int i = 2; i <= 14; i++) {
			int k = 0;
			int j = 0;
			while (j < 4) {
				if (cardsTable[i][j] > 0) {
					k++;
				}
				if (k >= 2) {
					break;
				}
				j++;
			}
			if (k >= 2) {
				pair.add(Integer.valueOf(i));
			}
		}
		if (!pair.isEmpty()) {
			int index = ((Integer) pair.get(random.nextInt(pair.size())))
					.intValue();
			ArrayList retList = new ArrayList(3);
			int k2 = 0;
			for (int j2 = 0; j2 < 4; j2++) {
				if (cardsTable[index][j2] > 0) {
					retList.add(Integer.valueOf(cardsTable[index][j2]));
					cardsTable[index][j2] = 0;
					k2++;
				}
				if (k2 >= 2) {
					break;
				}
			}
			addFallbackCard(random, retList, cardsTable);
			return retList;
		}
		return dealRandomHand(random, cardsTable);
	}

	/**
	 * Makes three addFallbackCard draws, so the table must hold at least three cards for this
	 * method to return.
	 */
	private static ArrayList dealRandomHand(Random random, int[][] cardsTable) {
		ArrayList ret = new ArrayList(3);
		for (int i = 0; i < 3; i++) {
			addFallbackCard(random, ret, cardsTable);
		}
		return ret;
	}

	/**
	 * Deals five sample hands from each of four fresh tables and logs them. Hands dealt from one
	 * table share no cards, since each deal zeroes what it takes.
	 */
	public static void main(String[] args) {
		Random random = new Random(System.currentTimeMillis());
		int[][] cardsTable = {
				new int[4],
				new int[4],
				new int[] { 1, 2, 3, 4 },
				new int[] { 5, 6, 7, 8 },
				new int[] { 9, 10, 11, 12 },
				new int[] { 13, 14, 15, 16 },
				new int[] { 17, 18, 19, 20 },
				new int[] { 21, 22, 23, 24 },
				new int[] { 25, 26, 27, 28 },
				new int[] { 29, 30, 31, 32 },
				new int[] { 33, 34, 35, 36 },
				new int[] { 37, 38, 39, 40 },
				new int[] { 41, 42, 43, 44 },
				new int[] { 45, 46, 47, 48 },
				new int[] { 49, 50, 51, 52 } };
		Logger.error("", "标准玩法发牌");
		for (int i = 1; i <= 5; i++) {
			Logger.error(
					"",
					""
							+ (random.nextBoolean() ? dealAnyType(random,
									cardsTable)
									: dealSequenceOrSuit(random, cardsTable)));
		}
		Logger.error(
				"",
				" --------------------------------------------------end of classic---------------------------------------------------------------------");
		// This table has only five rows, holding ids 33 to 52 in rows 0 to 4. It is dealt only
		// through dealScatteredHand, which reads exactly those rows.
		int[][] royalCardsTable = {
				new int[] { 33, 34, 35, 36 },
				new int[] { 37, 38, 39, 40 },
				new int[] { 41, 42, 43, 44 },
				new int[] { 45, 46, 47, 48 },
				new int[] { 49, 50, 51, 52 } };
		Logger.error("", "皇家玩法发牌");
		for (int i2 = 1; i2 <= 5; i2++) {
			Logger.error("", "" + dealScatteredHand(random, royalCardsTable));
		}
		Logger.error(
				"",
				" -------------------------------------------------------end of royal----------------------------------------------------------------");
		int[][] jokerCardsTable = {
				new int[4],
				new int[4],
				new int[] { 1, 2, 3, 4 },
				new int[] { 5, 6, 7, 8 },
				new int[] { 9, 10, 11, 12 },
				new int[] { 13, 14, 15, 16 },
				new int[] { 17, 18, 19, 20 },
				new int[] { 21, 22, 23, 24 },
				new int[] { 25, 26, 27, 28 },
				new int[] { 29, 30, 31, 32 },
				new int[] { 33, 34, 35, 36 },
				new int[] { 37, 38, 39, 40 },
				new int[] { 41, 42, 43, 44 },
				new int[] { 45, 46, 47, 48 },
				new int[] { 49, 50, 51, 52 } };
		Logger.error("", "Joker玩法发牌");
		for (int i3 = 1; i3 <= 5; i3++) {
			ArrayList ret = random.nextBoolean() ? dealSequenceOrSuit(random,
					jokerCardsTable) : dealAnyType(random, jokerCardsTable);
			// After the deal, the first card of each hand is replaced by 54.
			ret.set(0, Integer.valueOf(54));
			Logger.error("", "" + ret);
		}
		Logger.error(
				"",
				" ------------------------------------------------------end of joker-----------------------------------------------------------------");
		int[][] raxCardsTable = {
				new int[4],
				new int[4],
				new int[] { 1, 2, 3, 4 },
				new int[] { 5, 6, 7, 8 },
				new int[] { 9, 10, 11, 12 },
				new int[] { 13, 14, 15, 16 },
				new int[] { 17, 18, 19, 20 },
				new int[] { 21, 22, 23, 24 },
				new int[] { 25, 26, 27, 28 },
				new int[] { 29, 30, 31, 32 },
				new int[] { 33, 34, 35, 36 },
				new int[] { 37, 38, 39, 40 },
				new int[] { 41, 42, 43, 44 },
				new int[] { 45, 46, 47, 48 },
				new int[] { 49, 50, 51, 52 } };
		// Collects the rank value of every dealt card. Using it as both key and value keeps one
		// entry per rank, and one entry is then picked at random.
		Map<Integer, Integer> laiziCardMap = new HashMap<Integer, Integer>();
		Logger.error("", "Hukam玩法发牌");
		for (int i4 = 1; i4 <= 5; i4++) {
			ArrayList retList = random.nextBoolean() ? dealSequenceOrSuit(
					random, raxCardsTable) : dealAnyType(random, raxCardsTable);
			for (int k = 0; k < retList.size(); k++) {
				int absCard = ((Integer) retList.get(k)).intValue();
				int card = HandConstants.rankTable[absCard];
				laiziCardMap.put(card, card);
			}
			Logger.error("", "" + retList);
		}
		Integer[] laiziArray = (Integer[]) laiziCardMap.values().toArray(
				new Integer[0]);
		int selectIndex = GameUtils.random.nextInt(laiziCardMap.size());
		Logger.error("", "癞子牌是" + laiziArray[selectIndex]);
		Logger.error(
				"",
				" ------------------------------------------------------end of hukam-----------------------------------------------------------------");
	}
}
