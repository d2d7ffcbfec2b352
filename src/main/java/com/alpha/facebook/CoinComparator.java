/*
 * Orders FacebookPlayer entries by coin count, highest first, to sort the invite panel's friend
 * list.
 */
package com.alpha.facebook;

import java.util.Comparator;

final class CoinComparator
		implements Comparator {

	final FbInvitePanel panel;
	
	CoinComparator(FbInvitePanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final int compare(Object first, Object second) {
		
		FacebookPlayer player0 = (FacebookPlayer) first;
		FacebookPlayer player1 = (FacebookPlayer) second;

		Long coin0 = player0.getCoin();
		Long coin1 = player1.getCoin();
		// On equal coins the player goes first, whichever side it is on.
		if ((coin0 == null ? coin1 == null : coin0.equals(coin1)) && player0.isPlayer() != player1.isPlayer()) {
			return player0.isPlayer() ? -1 : 1;
 
		}
		// With first at 500 and second at 200, 200 compared to 500 is negative, so 500 sorts
		// first.
		return coin1.compareTo(coin0);
	}

}
