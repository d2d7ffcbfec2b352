package com.talromex.teenpatti.engine;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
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
}
