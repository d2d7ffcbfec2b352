package com.alpha.game;

import java.util.ArrayList;
import java.util.List;

import com.alpha.util.GameUtils;
import com.talritia.ggg.data.GameConfig;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talromex.teenpatti.engine.CardDealer;
import com.talromex.teenpatti.engine.CardInfo;
import com.talromex.teenpatti.engine.HandConstants;
import com.talromex.teenpatti.engine.Player;
import com.talromex.teenpatti.engine.TableState;
import com.talromex.teenpatti.engine.WildHandResolver;

/**
 * Round hook called by the table when a hand begins.
 */
public final class RoundDealer {

	// Starts the round: deals three cards to every seated player, as CardDealer.main deals per mode.
	public static void onRoundStart() {
		int gameId = Game3Activity.getInstance().gameId;
		GameConfig config = GameConfig.getInstance();
		TableState state = TableState.getInstance();
		// Card id = (rank - 2) * 4 + suit + 1; royal (6) keeps ranks 10 to 14 only.
		int[][] cardsTable = new int[15][4];
		for (int rank = gameId == 6 ? 10 : 2; rank <= 14; rank++) {
			for (int suit = 0; suit < 4; suit++) {
				cardsTable[rank][suit] = (rank - 2) * 4 + suit + 1;
			}
		}
		List<Integer> names = new ArrayList<Integer>();
		for (int seat = 0; seat < 5; seat++) {
			state.hands[seat] = null;
			if (config.vector.get(seat) == null) {
				continue;
			}
			ArrayList ids = CardDealer.dealHandByType(GameUtils.random, cardsTable, 0);
			// joker (7): the first card becomes id 54
			if (gameId == 7) {
				ids.set(0, Integer.valueOf(54));
			}
			List<CardInfo> cards = new ArrayList<CardInfo>();
			for (int i = 0; i < ids.size(); i++) {
				CardInfo card = new CardInfo();
				card.setId((Integer) ids.get(i));
				card.setName(HandConstants.rankTable[card.getId()]);
				// ascending rank = strongest first
				card.setRank(HandConstants.deckSize - card.getId());
				cards.add(card);
				names.add(card.getName());
			}
			state.hands[seat] = new Player(seat + 1);
			state.hands[seat].setHandCards(cards);
		}
		// hukam (8): one dealt rank is wild in every suit
		int wildcard = names.get(GameUtils.random.nextInt(names.size()));
		state.laiziList = gameId == 7 ? "16" : gameId == 8 ? String.valueOf(wildcard) : "";
		config.setWildcard(wildcard);
		for (int seat = 0; seat < 5; seat++) {
			if (state.hands[seat] != null) {
				// resolveHand rewrites the seat's hand, so the dealt cards are put back
				List<CardInfo> cards = state.hands[seat].handCards;
				config.vector.get(seat).setCardModel(WildHandResolver.resolveHand(cards, seat, state));
				state.hands[seat].setHandCards(cards);
			}
		}
	}
}
