/*
 * Picks the winning seat from a list of seats, replacing wild cards with chosen ids before each
 * hand is classified. pickWinner groups seats by the type number resolveHand returns (1 triple
 * down to 6 high card). It takes the group CardUtils.ascMap puts first and breaks ties with
 * pickBestSeat. Hands holding ace, two and three skip that grouping, are ranked among themselves,
 * and are then weighed against the typed winner. resolveHand tries each type strongest first,
 * rebuilding the hand and reassigning the wild card's id and name for every attempt. It writes
 * resolved hands into the shared TableState seats, so later calls read those rewritten hands.
 */
package com.talromex.teenpatti.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * 牌型判定与比牌（含百搭牌的补位）.
 */
public final class WildHandResolver {

  /**
   * Expects Integer seat numbers whose hands are set in state.hands, and returns one of them. An
   * empty list fails at aceTwoThreeSeats.get(0) with IndexOutOfBoundsException, since neither
   * group then holds a seat.
   */
  public static int pickWinner(ArrayList list, TableState state) {
    // 统计玩家的牌型 map
    Map<String, String> typeMap = new HashMap<String, String>();

    // 记录手牌为 A、2、3 的玩家
    List<Integer> aceTwoThreeSeats = new ArrayList<Integer>();

    // 确定玩家的牌型
    for (int x = 0; x < list.size(); x++) {
      int seat = ((Integer) list.get(x)).intValue();
      int[] card = CardUtils.countCardValues(state.hands[seat].handCards);
      boolean isAceTwoThree = false;
      for (int i = 0; i < card.length; i++) {
        // A seat qualifies when the counts at 14, 2 and 3 are each exactly 1. Such seats skip
        // resolveHand here and are ranked in the second stage.
        if (card[14] == 1 && card[2] == 1 && card[3] == 1) {
          isAceTwoThree = true;
        }
      }
      if (isAceTwoThree) {
        aceTwoThreeSeats.add(Integer.valueOf(seat));
        System.out.println("玩家[" + seat + "]的牌[" + CardUtils.describeCards(state.hands[seat].handCards) + "]");
      } else {
        // resolveHand also stores the seat's substituted hand, so the cards printed next and
        // compared later are that resolved form.
        int type = resolveHand(state.hands[seat].handCards, seat, state);
        System.out.println("玩家[" + seat + "]的牌[" + CardUtils.describeCards(state.hands[seat].handCards) + "]牌型[" + HandConstants.handTypeNames[type] + "]");

        // 整理相同的牌型到一个队列中
        if (typeMap.get(type + "") != null) {
          // Each group value is a run of seat numbers, each followed by a comma: seats 4 then 1
          // with type 5 give key "5" and value "4,1,".
          typeMap.put(type + "", typeMap.get(type + "") + seat + ",");
        } else {
          typeMap.put(type + "", seat + ",");
        }
      }
    }

    // 对typeMap排序
    List<Map.Entry<String, String>> typeList = new LinkedList<Map.Entry<String, String>>();
    typeList.addAll(typeMap.entrySet());
    // Type keys are the single digits 1 to 6, with 1 the strongest, so the first entry after
    // ascMap is read as the best group.
    CardUtils.ascMap(typeList);

    // 确定牌型最大的那个玩家 (when every seat holds A-2-3, the first of them stands in)
    String bestGroup = typeList.size() > 0 ? typeList.get(0).getValue() : aceTwoThreeSeats.get(0) + ",";
    int typedWinner;
    if (bestGroup.indexOf(",") != -1) { // 同牌型的玩家再比大小
      // The trailing comma is cut before splitting, so "4,1," yields seats 4 and 1. A single seat
      // also passes through pickBestSeat, because every group value contains a comma.
      String[] ids = bestGroup.substring(0, bestGroup.length() - 1).split(",");
      typedWinner = pickBestSeat(ids, state);
    } else {
      typedWinner = Integer.parseInt(bestGroup);
    }

    // 有手牌为 A、2、3 的玩家参与比牌
    int aceTwoThreeWinner = -1;
    if (aceTwoThreeSeats.size() > 0) {
      Map<String, String> aceTwoThreeMap = new HashMap<String, String>();
      // Resolving the typed winner again stores its substituted hand before its rank counts are
      // read for the final decision.
      resolveHand(state.hands[typedWinner].handCards, typedWinner, state);

      for (int x = 0; x < aceTwoThreeSeats.size(); x++) {
        int seat = ((Integer) aceTwoThreeSeats.get(x)).intValue();
        List<CardInfo> hand = state.hands[seat].handCards;
        int idx = 2;
        // Three ids sharing id % 4, the suit rule isFlush uses, get key 2, the pure-sequence type
        // number. Mixed suits get key 3, the sequence number, so suited A-2-3 hands sort ahead of
        // the others.
        if (hand.get(0).getId() % 4 == hand.get(1).getId() % 4 && hand.get(1).getId() % 4 == hand.get(2).getId() % 4) {
          idx = 2;
        } else {
          idx = 3;
        }
        if (aceTwoThreeMap.get(idx + "") != null) {
          aceTwoThreeMap.put(idx + "", aceTwoThreeMap.get(idx + "") + aceTwoThreeSeats.get(x) + ",");
        } else {
          aceTwoThreeMap.put(idx + "", aceTwoThreeSeats.get(x) + ",");
        }
      }
      // 对jinMap排序
      List<Map.Entry<String, String>> aceTwoThreeList = new LinkedList<Map.Entry<String, String>>();
      aceTwoThreeList.addAll(aceTwoThreeMap.entrySet());
      CardUtils.ascMap(aceTwoThreeList);

      // 确定花色最大的那个玩家
      String idStr = aceTwoThreeList.get(0).getValue();
      if (idStr.indexOf(",") >= 0) { // 同花色情况的玩家再比大小
        String[] ids = idStr.substring(0, idStr.length() - 1).split(",");
        aceTwoThreeWinner = pickBestSeat(ids, state);
      } else {
        aceTwoThreeWinner = Integer.parseInt(idStr);
      }
    }

    // 判断最后的赢家
    int winnerId = typedWinner;
    // An A-2-3 winner beats the typed winner unless the typed winner's hand counts exactly one
    // each at 14, 13 and 12 (ace, king, queen). A typed winner of any other type loses to it.
    if (aceTwoThreeWinner >= 0) {
      // 牌型有顺金的存在
      int[] card = CardUtils.countCardValues(state.hands[typedWinner].handCards);
      boolean isAceTwoThree = false;
      if (card[14] == 1 && card[13] == 1 && card[12] == 1) {
        isAceTwoThree = true;
      }
      if (isAceTwoThree) {
        winnerId = typedWinner;
      } else {
        winnerId = aceTwoThreeWinner;
      }
    }
    return winnerId;
  }

  // 生成小丑代替的牌
  private static int findFreeRank(List cards, int rank, int step, boolean increase) {
    boolean exists = false;
    for (int i = 0; i < cards.size(); i++) {
      if (((CardInfo) cards.get(i)).getId() == rank) {
        exists = true;
        break;
      }
    }
    if (exists) {
      if (increase) rank = findFreeRank(cards, rank + step, step, increase);
      else rank = findFreeRank(cards, rank - step, step, increase);
    }
    return rank;
  }

  // 按固定牌型优先级归位玩家手牌并判定牌型
  public static int resolveHand(List cards, int seat, TableState state) {
    // 处理好玩家的牌型, 将小丑的牌型调整好
    List handCards = CardUtils.simplifyCards(cards);

    CardInfo laizi;
    Queue laiziCards = new LinkedList();
    // 找出牌型中的小丑牌
    for (int i = 0; i < cards.size(); i++) {
      int k = ((CardInfo) cards.get(i)).getName();
      // Wrapping both sides in commas makes only whole entries match: with laiziList "2,14", a
      // name of 4 is not found in ",2,14,", while 14 is.
      if (("," + state.laiziList + ",").indexOf("," + k + ",") != -1) {
        laiziCards.offer(CardUtils.copyCard((CardInfo) cards.get(i)));
        CardUtils.removeCardById(handCards, ((CardInfo) cards.get(i)).getId());
      }
    }

    // When every card is wild, the hand is restored and judged without substitution. Only this
    // first pass has that guard.
    if (handCards.size() == 0) { // 全是小丑
      handCards = CardUtils.simplifyCards(cards);
      laiziCards = new LinkedList();
    }

    if (laiziCards.size() > 0) {
      // 逐张修正百搭牌
      for (int i = 0, size = laiziCards.size(); i < size; i++) {
        // 修正一下牌型
        CardUtils.descCard(handCards);
        laizi = (CardInfo) laiziCards.poll();
        if (laizi == null) break; 

        // The wild takes an id one away from the highest card: below it when that id % 4 is 0,
        // above otherwise, skipping held ids. Highest 48 gives 47, or 46 if 47 is held; highest 30
        // gives 31.
        if (((CardInfo) handCards.get(0)).getId() % 4 == 0) { // 最大的牌 id 可被4整除
          // Each substitution records the wild's previous id in oldid and takes its name from
          // HandConstants.rankTable at the new id. It also sets the laizi flag; pickBestSeat later
          // tests old names against laiziList.
          laizi.setOldid(laizi.getId());
          laizi.setOldname(laizi.getOldName());
          int realId = ((CardInfo) handCards.get(0)).getId() - 1;
          realId = findFreeRank(handCards, realId, 1, false);
          laizi.setId(realId);
          laizi.setName(HandConstants.rankTable[realId]);
          laizi.setRank(laizi.getRank());
          laizi.setLaizi(true);
        } else {
          laizi.setOldid(laizi.getId());
          laizi.setOldname(laizi.getOldName());
          int realId = ((CardInfo) handCards.get(0)).getId() + 1;
          realId = findFreeRank(handCards, realId, 1, true);
          laizi.setId(realId);
          laizi.setName(HandConstants.rankTable[realId]);
          laizi.setRank(laizi.getRank());
          laizi.setLaizi(true);
        }
        handCards.add(laizi);
      }
    }
    // A triple ends the search here, so the later passes never see this hand.
    if (isTriple(handCards)) {
      // 是豹子的话, 那么处理结束
      state.hands[seat].handCards = new ArrayList();
      state.hands[seat].handCards.addAll(handCards);
      CardUtils.ascCardByRank(state.hands[seat].handCards);
      return 1;
    }

    // 重新拷贝初始化手牌 (再判同花顺)
    handCards = CardUtils.simplifyCards(cards);
    laiziCards = new LinkedList();
    for (int i = 0; i < cards.size(); i++) {
      int x = ((CardInfo) cards.get(i)).getName();
      if (("," + state.laiziList + ",").indexOf("," + x + ",") != -1) {
        laiziCards.offer(CardUtils.copyCard((CardInfo) cards.get(i)));
        CardUtils.removeCardById(handCards, ((CardInfo) cards.get(i)).getId());
      }
    }
    if (laiziCards.size() > 0) {
      CardUtils.ascCard(handCards);
      laizi = (CardInfo) laiziCards.poll();
      // With consecutive names, the wild extends the run in the lower card's suit by stepping ids
      // by 4. For ids 21 and 25, 21 + 4 = 25 is held, so the wild becomes 29; with an ace as the
      // upper card it goes below instead. With a gap, it fills above the lower card: ids 21 and 29
      // give 25.
      if (((CardInfo) handCards.get(0)).getName() + 1 == ((CardInfo) handCards.get(1)).getName()) {
        if (((CardInfo) handCards.get(1)).getName() == 14) {
          laizi.setOldid(laizi.getId());
          laizi.setOldname(laizi.getOldName());
          int realId = ((CardInfo) handCards.get(0)).getId() - 4;
          realId = findFreeRank(handCards, realId, 4, false);
          laizi.setId(realId);
          laizi.setName(HandConstants.rankTable[realId]);
          laizi.setRank(laizi.getRank());
          laizi.setLaizi(true);
        } else {
          laizi.setOldid(laizi.getId());
          laizi.setOldname(laizi.getOldName());
          int realId = ((CardInfo) handCards.get(0)).getId() + 4;
          realId = findFreeRank(handCards, realId, 4, true);
          laizi.setId(realId);
          laizi.setName(HandConstants.rankTable[realId]);
          laizi.setRank(laizi.getRank());
          laizi.setLaizi(true);
        }
      } else {
        // An ace as the lowest card makes the wild step down from it instead of up.
        if (((CardInfo) handCards.get(0)).getName() == 14) {
          laizi.setOldid(laizi.getId());
          laizi.setOldname(laizi.getOldName());
          int realId = ((CardInfo) handCards.get(0)).getId() - 4;
          realId = findFreeRank(handCards, realId, 4, false);
          laizi.setId(realId);
          laizi.setName(HandConstants.rankTable[realId]);
          laizi.setRank(laizi.getRank());
          laizi.setLaizi(true);
        } else {
          laizi.setOldid(laizi.getId());
          laizi.setOldname(laizi.getOldName());
          int realId = ((CardInfo) handCards.get(0)).getId() + 4;
          realId = findFreeRank(handCards, realId, 4, true);
          laizi.setId(realId);
          laizi.setName(HandConstants.rankTable[realId]);
          laizi.setRank(laizi.getRank());
          laizi.setLaizi(true);
        }
      }
      handCards.add(laizi);
    }
    if (isPureSequence(handCards)) {
      // 是同花顺的话，那么处理结束
      state.hands[seat].handCards = new ArrayList();
      state.hands[seat].handCards.addAll(handCards);
      CardUtils.ascCardByRank(state.hands[seat].handCards);
      return 2;
    }

    // 再判断顺子
    // 重新拷贝初始化手牌
    handCards = CardUtils.simplifyCards(cards);
    laiziCards = new LinkedList();
    for (int i = 0; i < cards.size(); i++) {
      int x = ((CardInfo) cards.get(i)).getName();
      if (("," + state.laiziList + ",").indexOf("," + x + ",") != -1) {
        laiziCards.offer(CardUtils.copyCard((CardInfo) cards.get(i)));
        CardUtils.removeCardById(handCards, ((CardInfo) cards.get(i)).getId());
      }
    }
    if (laiziCards.size() > 0) {
      CardUtils.ascCard(handCards);
      laizi = (CardInfo) laiziCards.poll();
      // This pass uses only rank names. findFreeSuitBase picks the free name beside the natural
      // cards and turns it into an id, ignoring suit. Names 5 and 6: 6 is held, so 7 and id 24.
      // Names 5 and 7: 6 is free, so id 20.
      if (((CardInfo) handCards.get(0)).getName() + 1 == ((CardInfo) handCards.get(1)).getName()) {
        // 有A时向下补位
        if (((CardInfo) handCards.get(1)).getName() == 14) {
          laizi.setOldid(laizi.getId());
          laizi.setOldname(laizi.getOldName());
          int realId = findFreeSuitBase(handCards, ((CardInfo) handCards.get(0)).getName() - 1, false);
          laizi.setId(realId);
          laizi.setName(HandConstants.rankTable[realId]);
          laizi.setRank(laizi.getRank());
          laizi.setLaizi(true);
        } else {
          laizi.setOldid(laizi.getId());
          laizi.setOldname(laizi.getOldName());
          int realId = findFreeSuitBase(handCards, ((CardInfo) handCards.get(0)).getName() + 1, true);
          laizi.setId(realId);
          laizi.setName(HandConstants.rankTable[realId]);
          laizi.setRank(laizi.getRank());
          laizi.setLaizi(true);
        }
      } else {
        // 有A时向下补位
        if (((CardInfo) handCards.get(0)).getName() == 14) {
          laizi.setOldid(laizi.getId());
          laizi.setOldname(laizi.getOldName());
          int realId = findFreeSuitBase(handCards, ((CardInfo) handCards.get(0)).getName() - 1, false);
          laizi.setId(realId);
          laizi.setName(HandConstants.rankTable[realId]);
          laizi.setRank(laizi.getRank());
          laizi.setLaizi(true);
        } else {
          laizi.setOldid(laizi.getId());
          laizi.setOldname(laizi.getOldName());
          int realId = findFreeSuitBase(handCards, ((CardInfo) handCards.get(0)).getName() + 1, true);
          laizi.setId(realId);
          laizi.setName(HandConstants.rankTable[realId]);
          laizi.setRank(laizi.getRank());
          laizi.setLaizi(true);
        }
      }
      handCards.add(laizi);
    }

    if (isSequence(handCards)) {
      // 是顺子的话, 那么处理结束
      state.hands[seat].handCards = new ArrayList();
      state.hands[seat].handCards.addAll(handCards);
      CardUtils.ascCardByRank(state.hands[seat].handCards);
      return 3;
    }

    // 重新拷贝初始化手牌
    handCards = CardUtils.simplifyCards(cards);
    laiziCards = new LinkedList();
    for (int i = 0; i < cards.size(); i++) {
      int x = ((CardInfo) cards.get(i)).getName();
      if (("," + state.laiziList + ",").indexOf("," + x + ",") != -1) {
        laiziCards.offer(CardUtils.copyCard((CardInfo) cards.get(i)));
        CardUtils.removeCardById(handCards, ((CardInfo) cards.get(i)).getId());
      }
    }
    if (laiziCards.size() > 0) {
      CardUtils.descCard(handCards);
      laizi = (CardInfo) laiziCards.poll();
      // A flush needs only a matching suit. With an ace on top, the wild takes the id 4 below it,
      // skipping held ids. Otherwise it becomes name 14 with id ((top - 1) % 4) + 49, which keeps
      // top % 4: top id 30 gives 50, and 50 % 4 = 30 % 4 = 2.
      if (((CardInfo) handCards.get(0)).getName() == 14) {
        laizi.setOldid(laizi.getId());
        laizi.setOldname(laizi.getOldName());
        int srcId = ((CardInfo) handCards.get(0)).getId() - 4;
        srcId = findFreeRank(handCards, srcId, 4, false);
        laizi.setId(srcId);
        laizi.setName(HandConstants.rankTable[srcId]);
        laizi.setRank(laizi.getRank());
        laizi.setLaizi(true);
      } else {
        laizi.setOldid(laizi.getId());
        laizi.setOldname(laizi.getOldName());
        int srcId = ((((CardInfo) handCards.get(0)).getId() - 1) % 4) + 49;
        laizi.setId(srcId);
        laizi.setName(14); 
        laizi.setRank(laizi.getRank());
        laizi.setLaizi(true);
      }
      handCards.add(laizi);
    }
    if (isFlush(handCards)) {
      // 是同花的话, 那么处理结束
      state.hands[seat].handCards = new ArrayList();
      state.hands[seat].handCards.addAll(handCards);
      CardUtils.ascCardByRank(state.hands[seat].handCards);
      return 4;
    }

    // 重新拷贝初始化手牌
    handCards = CardUtils.simplifyCards(cards);
    laiziCards = new LinkedList();
    for (int i = 0; i < cards.size(); i++) {
      int x = ((CardInfo) cards.get(i)).getName();
      if (("," + state.laiziList + ",").indexOf("," + x + ",") != -1) {
        laiziCards.offer(CardUtils.copyCard((CardInfo) cards.get(i)));
        CardUtils.removeCardById(handCards, ((CardInfo) cards.get(i)).getId());
      }
    }
    if (laiziCards.size() > 0) {
      CardUtils.descCard(handCards);
      laizi = (CardInfo) laiziCards.poll();

      // The wild's id is derived from the highest card. If that card's id % 4 is 0, the wild takes
      // the next free id below it. Otherwise it takes (name - 1) * 4, so a top name of 10 gives
      // 36.
      if (((CardInfo) handCards.get(0)).getId() % 4 == 0) {
        // 最大的牌 id 可被4整除时特殊处理
        laizi.setOldid(laizi.getId());
        laizi.setOldname(laizi.getOldName());
        int realId = ((CardInfo) handCards.get(0)).getId() - 1;
        realId = findFreeRank(handCards, realId, 1, false);
        laizi.setId(realId);
        laizi.setName(HandConstants.rankTable[realId]);
        laizi.setRank(laizi.getRank());
        laizi.setLaizi(true);
      } else {
        laizi.setOldid(laizi.getId());
        laizi.setOldname(laizi.getOldName());
        int realId = (((CardInfo) handCards.get(0)).getName() - 1) * 4;
        laizi.setId(realId);
        laizi.setName(HandConstants.rankTable[realId]);
        laizi.setRank(laizi.getRank());
        laizi.setLaizi(true);
      }
      handCards.add(laizi);
    }

    if (hasPair(handCards)) {
      // 是对子的话, 那么处理结束
      state.hands[seat].handCards = new ArrayList();
      state.hands[seat].handCards.addAll(handCards);
      CardUtils.ascCardByRank(state.hands[seat].handCards);
      return 5;
    }
    // 散牌
    CardUtils.ascCardByRank(state.hands[seat].handCards);
    return 6;
  }

  /**
   * Returns an id, (name - 1) * 4, for the target rank name: name 7 gives 24. Callers pass the
   * name next to the lowest natural card.
   */
  private static int findFreeSuitBase(List cards, int rank, boolean increase) {
    boolean exists = false;
    for (int i = 0; i < cards.size(); i++) {
      if (((CardInfo) cards.get(i)).getName() == rank) {
        exists = true;
        break;
      }
    }
    // A held rank moves one rank on; with two other cards that rank is free. (findFreeRank
    // compares ids, not rank names.)
    if (exists) {
      if (increase) rank = rank + 1;
      else rank = rank - 1;
    }
    rank = (rank - 1) * 4;
    return rank;
  }

  /**
   * Ranks seats of one type by a card id. For a pair the id comes from the first card
   * CardUtils.arrangeHand returns; otherwise it is the first card of the resolved hand. Ties move
   * on to the second and then the third card, but only for tied seats whose compared card came
   * from a wild. Collecting stops at the first tied seat whose card did not (a card with no old
   * name counts as not wild); with none collected, or a tie after the third card, the first tied
   * seat wins. resolveHand runs here, so these seats' hands are
   * rewritten.
   */
  private static int pickBestSeat(String[] ids, TableState state) {
    int seat;
    Map<String, String> seatsByCard = new HashMap<String, String>();
    for (int j = 0; j < ids.length; j++) {
      seat = Integer.parseInt(ids[j]);
      // Sorting before resolveHand fixes the order the wild passes see. resolveHand then stores
      // the hand re-sorted by rank, which the card reads below use.
      CardUtils.descCard(state.hands[seat].handCards);
      int cardId;
      int judgeRet = resolveHand(state.hands[seat].handCards, seat, state);
      if (judgeRet == 5) {
        // 对子的话
        cardId = ((CardInfo) CardUtils.arrangeHand(CardUtils.simplifyCards(state.hands[seat].handCards)).get(0)).getId();
      } else {
        cardId = ((CardInfo) state.hands[seat].handCards.get(0)).getId();
      }
      if (seatsByCard.get(cardId + "") != null) {
        seatsByCard.put(cardId + "", seatsByCard.get(cardId + "") + seat + ",");
      } else {
        seatsByCard.put(cardId + "", seat + ",");
      }
    } 

    // 对tapMap排序
    List<Map.Entry<String, String>> cardList = new LinkedList<Map.Entry<String, String>>();
    cardList.addAll(seatsByCard.entrySet());
    // descMap orders the id groups, and the first entry is taken as the highest.
    CardUtils.descMap(cardList);

    // 确定牌值最大的
    String bestSeats = "";
    if (cardList.size() > 0) {
      bestSeats = cardList.get(0).getValue();
      // Cutting the trailing comma leaves "3" for one seat or "3,5" for a tie, which the comma
      // test below tells apart.
      bestSeats = bestSeats.substring(0, bestSeats.length() - 1);
    }
    if (bestSeats.indexOf(",") != -1) {
      // 有多个玩家牌值相同
      String[] tiedSeats = bestSeats.split(",");
      seatsByCard = new HashMap<String, String>();

      for (int j = 0; j < tiedSeats.length; j++) {
        seat = Integer.parseInt(tiedSeats[j]);
        // The wild test reads card 0 before this seat is re-sorted descending. The compared id
        // then comes from position 1 of the re-sorted hand.
        Integer x = ((CardInfo) state.hands[seat].handCards.get(0)).getOldName();
        if (("," + state.laiziList + ",").indexOf("," + x + ",") == -1) break; // 不是百搭

        CardUtils.descCard(state.hands[seat].handCards);
        int cardId = ((CardInfo) state.hands[seat].handCards.get(1)).getId();
        if (seatsByCard.get(cardId + "") != null) {
          seatsByCard.put(cardId + "", seatsByCard.get(cardId + "") + seat + ",");
        } else {
          seatsByCard.put(cardId + "", seat + ",");
        }
      } 

      // 对tapMap排序
      cardList = new LinkedList<Map.Entry<String, String>>();
      cardList.addAll(seatsByCard.entrySet());
      CardUtils.descMap(cardList);

      // 确定牌值最大的 (no wild among the tied cards: the first tied seat)
      bestSeats = tiedSeats[0];
      if (cardList.size() > 0) {
        bestSeats = cardList.get(0).getValue();
        bestSeats = bestSeats.substring(0, bestSeats.length() - 1);
      }

      if (bestSeats.indexOf(",") != -1) {
        // 有多个玩家牌值相同
        tiedSeats = bestSeats.split(",");
        seatsByCard = new HashMap<String, String>();

        for (int j = 0; j < tiedSeats.length; j++) {
          seat = Integer.parseInt(tiedSeats[j]);
          // The third-card round repeats the test on card 1's old name, again before re-sorting,
          // and groups seats by card 2's id.
          Integer x = ((CardInfo) state.hands[seat].handCards.get(1)).getOldName();
          if (("," + state.laiziList + ",").indexOf("," + x + ",") == -1) break; // 不是百搭

          CardUtils.descCard(state.hands[seat].handCards);
          int cardId = ((CardInfo) state.hands[seat].handCards.get(2)).getId();
          if (seatsByCard.get(cardId + "") != null) {
            seatsByCard.put(cardId + "", seatsByCard.get(cardId + "") + seat + ",");
          } else {
            seatsByCard.put(cardId + "", seat + ",");
          }
        }

        // 对tapMap排序
        cardList = new LinkedList<Map.Entry<String, String>>();
        cardList.addAll(seatsByCard.entrySet());
        CardUtils.descMap(cardList);

        // 确定牌值最大的
        bestSeats = tiedSeats[0];
        if (cardList.size() > 0) {
          bestSeats = cardList.get(0).getValue();
          bestSeats = bestSeats.substring(0, bestSeats.length() - 1);
        }
        if (bestSeats.indexOf(",") != -1) {
          // 有多个玩家牌值相同
          tiedSeats = bestSeats.split(",");
          for (int j = 0; j < tiedSeats.length; j++) {
            seat = Integer.parseInt(tiedSeats[j]);
            Integer x = ((CardInfo) state.hands[seat].handCards.get(2)).getOldName();
            if (("," + state.laiziList + ",").indexOf("," + x + ",") == -1) break; // 不是百搭
          }
          // Whatever the loop finds, the first tied seat is returned.
          return Integer.parseInt(tiedSeats[0]);
        } else {
          return Integer.parseInt(bestSeats);
        }
      } else {
        return Integer.parseInt(bestSeats);
      }
    } else {
      return Integer.parseInt(bestSeats);
    }
  }

  /**
   * Checks only the first rank index with a positive count. Three cards all of that rank return
   * true. Counts of 2 at rank 5 and 1 at rank 9 stop at rank 5 and return false.
   */
  public static boolean isTriple(List cards) {
    boolean ok = false;
    int val[] = CardUtils.countCardValues(cards);
    for (int i = 0; i < val.length; i++) {
      if (val[i] <= 0) continue;
      if (val[i] == 3) ok = true;
      break;
    }
    return ok;
  }

  /**
   * Requires one distinct id % 4 among ids above 0, then three consecutive counts of 1 starting at
   * the lowest counted index, which must be 12 or below. Q-K-A (12, 13, 14) passes. A-2-3 fails
   * because counting starts at 2 and 4 is empty; pickWinner handles those hands separately.
   */
  public static boolean isPureSequence(List cards) {
    boolean ok = false;
    Map<Integer, Integer> tmpMap = new HashMap<Integer, Integer>();
    for (int i = 0; i < cards.size(); i++) {
      if (((CardInfo) cards.get(i)).getId() <= 0) continue;

      int suit = ((CardInfo) cards.get(i)).getId() % 4;
      tmpMap.put(suit, suit);
    }
    // 统计是否花色相同
    if (tmpMap.size() == 1) {
      int val[] = CardUtils.countCardValues(cards);
      // 验证是顺子
      for (int i = 0; i < val.length; i++) {
        if (val[i] <= 0 || (i > 12)) continue;
        if (val[i] == 1 && val[i + 1] == 1) {
          i += 2;
          if (val[i] == 1) ok = true;
          break;
        } else break;

      }
    }
    return ok;
  }

  /**
   * The same run test as isPureSequence without the suit check. A hand whose lowest counted index
   * is above 12 is skipped to the end and returns false.
   */
  public static boolean isSequence(List cards) {
    boolean ok = false;
    int val[] = CardUtils.countCardValues(cards);
    // 验证是顺子
    for (int i = 0; i < val.length; i++) {
      if (val[i] <= 0 || i > 12) continue;
      if (val[i] == 1 && val[i + 1] == 1) {
        i += 2;
        if (val[i] == 1) ok = true;
      }
      break;
    }
    return ok;
  }

  /**
   * Returns false at once when any id is 53 or more, and ignores ids at or below 0. The rest must
   * share one id % 4: ids 6, 30 and 50 all give 2.
   */
  public static boolean isFlush(List cards) {
    boolean ok = false;
    Map<Integer, Integer> tmpMap = new HashMap<Integer, Integer>();
    for (int i = 0; i < cards.size(); i++) {
      if (((CardInfo) cards.get(i)).getId() >= 53) return ok;
      if (((CardInfo) cards.get(i)).getId() <= 0) continue;

      int suit = ((CardInfo) cards.get(i)).getId() % 4;
      tmpMap.put(suit, suit);
    }
    // 统计是否花色相同
    if (tmpMap.size() == 1) ok = true;
    return ok;
  }

  /**
   * True when any rank index counts exactly 2; a count of 3 does not match.
   */
  public static boolean hasPair(List cards) {
    boolean ok = false;
    int val[] = CardUtils.countCardValues(cards);
    // 验证对子
    for (int i = 0; i < val.length; i++) {
      if (val[i] <= 0) continue;
      if (val[i] == 2) {
        ok = true;
        break;
      }
    }

    return ok;
  }
}
