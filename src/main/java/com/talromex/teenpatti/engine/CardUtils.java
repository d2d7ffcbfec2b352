/*
 * Static helpers that copy, describe, count, sort and regroup lists of CardInfo. In arrangeHand,
 * simplifyCards copies the hand, which is sorted by descending id and tallied per name with
 * countCardValues; extractCards then pulls out triples, pairs and singles. The sort helpers sort
 * the given list in place.
 */
package com.talromex.teenpatti.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CardUtils {
    /**
     * Copies all six fields, including laizi and the old id and name, which simplifyCards leaves
     * unset.
     */
    public static CardInfo copyCard(CardInfo card) {
        CardInfo cc=new CardInfo();
        cc.setId(card.getId());
        cc.setLaizi(card.isLaizi());
        cc.setName(card.getName());
        cc.setOldid(card.getOldId());
        cc.setOldname(card.getOldName());
        cc.setRank(card.getRank());
        return cc;
    }

    /**
     * Builds one segment per card with name, id, a label picked by id modulo 4, and the laizi
     * flag, each ending in " | "; a null list gives an empty result.
     */
    public static String describeCards(List cards) {
        StringBuffer s = new StringBuffer();
        if (cards != null) {
            for (int i = 0; i < cards.size(); i++) {
                String t = "";
                switch (((CardInfo) cards.get(i)).getId() % 4) {
                    case 0:
                        t = "\u9ed1";
                        break;
                    case 1:
                        t = "\u6885";
                        break;
                    case 2:
                        t = "\u65b9";
                        break;
                    case 3:
                        t = "\u7ea2";
                        break;
                }
                s.append( ((CardInfo) cards.get(i)).getName() + ",")
                        .append(((CardInfo) cards.get(i)).getId() + ",").append(t + ",")
                        .append(((CardInfo) cards.get(i)).isLaizi() + " | ");
            }
        }
        return s.toString();
    }

    /**
     * Makes fresh copies holding only id, name and rank, so later removals and sorts leave the
     * caller's list untouched.
     */
    public static ArrayList simplifyCards(List cards) {
        ArrayList ret = new ArrayList();
        for (int i = 0; i < cards.size(); i++) {
            CardInfo c = new CardInfo();
            c.setId(((CardInfo) cards.get(i)).getId());
            c.setName(((CardInfo) cards.get(i)).getName());
            c.setRank(((CardInfo) cards.get(i)).getRank());
            ret.add(c);
        }
        return ret;
    }

    /**
     * Removes from cards and returns up to number cards whose name matches value, mutating the
     * list through the iterator.
     */
    private static ArrayList extractCards(List cards, String value, int number) {
        ArrayList ret = new ArrayList();
        for (Iterator iterator = cards.iterator(); iterator.hasNext();) {
            // Checked before next() so no card is inspected once enough are taken.
            if (number == 0) {
                break;
            }
            CardInfo c = (CardInfo) iterator.next();
            // Commas on both sides match whole names only: value "1" matches name 1 but not 11,
            // since ",11," is not in ",1,".
            if (("," + value + ",").indexOf("," + c.getName() + ",") != -1) {
                ret.add(c);
                iterator.remove();
                number--;
            }
        }
        return ret;
    }

    /**
     * Returns copies ordered as triples, then pairs, then singles, each name's cards kept
     * together.
     */
    public static List arrangeHand(List cards) {
        List handTmp = simplifyCards(cards);
        List threeCards = new ArrayList();
        List pairCards = new ArrayList();
        List freeCards = new ArrayList();
        // Singles are never resorted, so they come out in ascending name order as the loop visits
        // names.
        CardUtils.descCard(handTmp);
        int cardCounts[] = countCardValues(handTmp);
        for (int i = 0; i < HandConstants.rankLimit; i++) {
            if (cardCounts[i] == 3) {
                threeCards.addAll(extractCards(handTmp, i + "", 3));
            }
            if (cardCounts[i] == 2) {
                pairCards.addAll(extractCards(handTmp, i + "", 2));
            }
            if (cardCounts[i] == 1) {
                freeCards.addAll(extractCards(handTmp, i + "", 1));
            }
        }
        List ret = new ArrayList();
        // Triples and pairs are resorted by descending id within their own group before being
        // joined.
        CardUtils.descCard(threeCards);
        ret.addAll(threeCards);
        CardUtils.descCard(pairCards);
        ret.addAll(pairCards);
        ret.addAll(freeCards);
        return ret;
    }

    /**
     * Removes only the first card with this id; if none matches, the list is left unchanged.
     */
    public static void removeCardById(List cards, int cardId) {
        Iterator iterator = cards.iterator();
        while (iterator.hasNext()) {
            if (((CardInfo) iterator.next()).getId() == cardId) {
                iterator.remove();
                break;
            }
        }

    }

    /**
     * Each name is used as an index, so names must lie in 0 to rankLimit - 1; names 3, 3, 7 give
     * counts[3] = 2 and counts[7] = 1.
     */
    public static int[] countCardValues(List cards) {
        int cardCounts[] = new int[HandConstants.rankLimit];
        for (int i = 0; i < cards.size(); i++) {
            cardCounts[(Integer) ((CardInfo) cards.get(i)).getName()]++;
        }

        return cardCounts;
    }

    public static void ascCard(List cards) {
        Collections.sort(cards, new AscCardComparator());
    }

    public static void ascCardByRank(List cards) {

        Collections.sort(cards, new AscRankComparator());
    }

    /**
     * The map sorts expect a list of Map.Entry with numeric String keys.
     */
    public static void ascMap(List map) {
        Collections.sort(map, new AscMapComparator());
    }

    public static void descCard(List cards) {
        Collections.sort(cards, new DescCardComparator());
    }

    public static void descMap(List map) {
        Collections.sort(map, new DescMapComparator());
    }

}
