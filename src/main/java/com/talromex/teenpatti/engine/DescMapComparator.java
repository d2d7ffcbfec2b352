/*
 * Orders map entries by descending integer value of their String keys, so "10" sorts before "9";
 * non-numeric keys throw NumberFormatException.
 */
package com.talromex.teenpatti.engine;

import java.util.Comparator;
import java.util.Map;

final class DescMapComparator implements Comparator {

    DescMapComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        Map.Entry e1 = (Map.Entry) obj;
        Map.Entry e2 = (Map.Entry) obj1;
        return Integer.valueOf(Integer.parseInt((String) e2.getKey())).compareTo(
                Integer.valueOf(Integer.parseInt((String) e1.getKey())));
    }
}
