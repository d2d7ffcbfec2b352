/*
 * Orders cards by ascending rank through the rank's own compareTo; CardUtils.ascCardByRank sorts
 * lists with it.
 */
package com.talromex.teenpatti.engine;

import java.util.Comparator;

final class AscRankComparator implements Comparator {

    AscRankComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        CardInfo card1 = (CardInfo) obj;
        CardInfo card2 = (CardInfo) obj1;
        return card1.getRank().compareTo(card2.getRank());
    }
}
