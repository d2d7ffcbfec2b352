package com.talromex.teenpatti.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import org.junit.Test;

public class WildHandResolverTest {

  /** Card id of a rank (2..14) and suit (1 club, 2 diamond, 3 heart, 4 spade). */
  static CardInfo card(int rank, int suit) {
    CardInfo c = new CardInfo();
    int id = (rank - 2) * 4 + suit;
    c.setId(id);
    c.setName(HandConstants.rankTable[id]);
    c.setRank(60 - id);
    return c;
  }

  /** The joker: id 54, name 16. */
  static CardInfo joker() {
    CardInfo c = new CardInfo();
    c.setId(54);
    c.setName(HandConstants.rankTable[54]);
    c.setRank(60 - 54);
    return c;
  }

  static ArrayList<Integer> seats(int... seats) {
    ArrayList<Integer> list = new ArrayList<Integer>();
    for (int seat : seats) {
      list.add(seat);
    }
    return list;
  }

  static TableState table(int[][][] hands) {
    TableState state = new TableState();
    for (int seat = 0; seat < hands.length; seat++) {
      List<CardInfo> cards = new ArrayList<CardInfo>();
      for (int[] c : hands[seat]) {
        cards.add(card(c[0], c[1]));
      }
      state.hands[seat] = new Player(seat + 1);
      state.hands[seat].setHandCards(cards);
    }
    return state;
  }

  @Test
  public void trailBeatsPureSequenceBeatsSequenceBeatsColourBeatsPairBeatsHighCard() {
    int[][][] hands = {
      {{5, 1}, {5, 2}, {5, 3}},      // trail
      {{7, 3}, {8, 3}, {9, 3}},      // pure sequence
      {{9, 1}, {10, 2}, {11, 3}},    // sequence
      {{2, 4}, {6, 4}, {13, 4}},     // colour
      {{12, 1}, {12, 2}, {3, 3}},    // pair
      {{14, 2}, {10, 1}, {4, 3}},    // high card
    };
    for (int best = 0; best < hands.length - 1; best++) {
      ArrayList<Integer> seats = new ArrayList<Integer>();
      for (int seat = hands.length - 1; seat >= best; seat--) {
        seats.add(seat);
      }
      assertEquals(best, WildHandResolver.pickWinner(seats, table(hands)));
    }
  }

  @Test
  public void wildsMakeTheBestHandInJokerAndHukam() {
    // Joker: the joker (name 16) joins Q Q as a third queen, a trail over a natural pure sequence.
    TableState joker = table(new int[][][] {{{7, 3}, {8, 3}, {9, 3}}, {{12, 1}, {12, 2}}});
    joker.laiziList = "16";
    joker.hands[1].handCards.add(0, joker());
    assertEquals(1, WildHandResolver.pickWinner(seats(0, 1), joker));
    assertEquals(3, joker.hands[1].handCards.size());
    for (CardInfo c : joker.hands[1].handCards) {
      assertEquals(12, c.getName().intValue());
    }

    // Hukam: the wild rank 5 in any suit joins 9 9 as a trail.
    TableState hukam = table(new int[][][] {{{7, 3}, {8, 3}, {9, 3}}, {{5, 1}, {9, 1}, {9, 2}}});
    hukam.laiziList = "5";
    assertEquals(1, WildHandResolver.pickWinner(seats(0, 1), hukam));
    // With no wild rank the same 5 9 9 is only a pair.
    hukam = table(new int[][][] {{{7, 3}, {8, 3}, {9, 3}}, {{5, 1}, {9, 1}, {9, 2}}});
    assertEquals(0, WildHandResolver.pickWinner(seats(0, 1), hukam));

    // The joker beside the 2 of spades (id 4) and a 3 is the 4 of the run 2-3-4, over a pair of aces.
    TableState run = table(new int[][][] {{{14, 1}, {14, 2}, {9, 3}}, {{2, 4}, {3, 1}}});
    run.laiziList = "16";
    run.hands[1].handCards.add(joker());
    assertEquals(1, WildHandResolver.pickWinner(seats(0, 1), run));
  }

  @Test
  public void tiedWildHandsGoToTheFirstSeatListed() {
    // Both jokers make a king pair on the same card id (K of spades).
    TableState state = table(new int[][][] {{{13, 4}, {5, 1}}, {{13, 3}, {4, 1}}});
    state.laiziList = "16";
    state.hands[0].handCards.add(joker());
    state.hands[1].handCards.add(joker());
    assertEquals(1, WildHandResolver.pickWinner(seats(1, 0), state));
    assertEquals(0, WildHandResolver.pickWinner(seats(0, 1), state));
  }

  @Test
  public void aceTwoThreeHands() {
    // Only A-2-3 hands at the table: the suited one wins.
    int[][][] hands = {{{14, 1}, {2, 2}, {3, 3}}, {{14, 4}, {2, 4}, {3, 4}}, {{9, 1}, {9, 2}, {4, 3}}, {{14, 2}, {13, 2}, {12, 3}}};
    assertEquals(1, WildHandResolver.pickWinner(seats(0, 1), table(hands)));
    // A-2-3 beats a pair and loses to the top run Q-K-A.
    assertEquals(0, WildHandResolver.pickWinner(seats(0, 2), table(hands)));
    assertEquals(3, WildHandResolver.pickWinner(seats(0, 3), table(hands)));
  }

  @Test
  public void royalDeckDealsTenToAceOnly() {
    int[][] royal = new int[15][4];
    for (int rank = 10; rank <= 14; rank++) {
      for (int suit = 0; suit < 4; suit++) {
        royal[rank][suit] = (rank - 2) * 4 + suit + 1;
      }
    }
    Random random = new Random(7);
    Set<Integer> dealt = new HashSet<Integer>();
    for (int seat = 0; seat < 5; seat++) {
      ArrayList hand = CardDealer.dealHandByType(random, royal, 0);
      assertEquals(3, hand.size());
      for (Object id : hand) {
        assertTrue(id + " is 10..A", (Integer) id >= 33 && (Integer) id <= 52);
        assertTrue(dealt.add((Integer) id));
      }
    }
  }
}
