/*
 * Orders cards by descending id by swapping the operands of compareTo; arrangeHand relies on it
 * through descCard.
 */
package com.talromex.teenpatti.engine;

import java.util.Comparator;

final class DescCardComparator implements Comparator {

    DescCardComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        CardInfo card1 = (CardInfo) obj;
        CardInfo card2 = (CardInfo) obj1;
        return card2.getId().compareTo(card1.getId());
    }
}
