/*
 * Orders cards by ascending id, delegating to the id's own compareTo; CardUtils.ascCard sorts
 * lists with it.
 */
package com.talromex.teenpatti.engine;

import java.util.Comparator;

final class AscCardComparator implements Comparator {

    AscCardComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        CardInfo card1 = (CardInfo) obj;
        CardInfo card2 = (CardInfo) obj1;
        return card1.getId().compareTo(card2.getId());
    }
}
