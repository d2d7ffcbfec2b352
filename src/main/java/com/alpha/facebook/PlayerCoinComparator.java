/*
 * Orders FacebookPlayer entries by coins, highest first, for sorting the ranking list.
 */
package com.alpha.facebook;

import java.util.Comparator;

final class PlayerCoinComparator implements Comparator {
    final FacebookManager owner;

    PlayerCoinComparator(FacebookManager manager) {
        this.owner = manager;
    }

    @Override
    public final int compare(Object first, Object second) {
        FacebookPlayer player1 = (FacebookPlayer) first;
        FacebookPlayer player2 = (FacebookPlayer) second;
        Long coin1 = player1.getCoin();
        Long coin2 = player2.getCoin();
        boolean sameCoin = coin1 == null ? coin2 == null : coin1.equals(coin2);
        // On equal coins the player goes first, whichever side it is on.
        if (sameCoin && player1.isPlayer() != player2.isPlayer()) {
            return player1.isPlayer() ? -1 : 1;
        }
        // The reversed operands give descending order: for 500 against 800 this is
        // 800.compareTo(500), which is positive, so 800 sorts first.
        return coin2.compareTo(coin1);
    }
}
