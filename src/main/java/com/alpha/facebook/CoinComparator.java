package com.alpha.facebook;

import java.util.Comparator;

/**
 * Sorts by coin, largest first: 500 comes before 200. On a tie, the left argument goes first when
 * it is marked as a player.
 */
final class CoinComparator
		implements Comparator {

	final FbInvitePanel panel;
	
	CoinComparator(FbInvitePanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final int compare(Object arg0, Object arg1) {
		
		FacebookPlayer player0 = ((FacebookPlayer) arg0);
		FacebookPlayer player1 = ((FacebookPlayer) arg1);

		Long first = player0.getCoin();
		Long second = player1.getCoin();
		// On equal coins the player goes first, whichever side it is on.
		if ((first == null ? second == null : first.equals(second)) && player0.isPlayer() != player1.isPlayer()) {
			return player0.isPlayer() ? -1 : 1;
 
		}
		return second.compareTo(first);
	}

}
