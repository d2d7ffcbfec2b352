package com.talritia.teenpatti.activity;

import android.view.View;

import com.alpha.protocol.DataObject;
import com.alpha.protocol.MapDataObject;
import com.talritia.teenpatti.data.EventType;
import com.talritia.teenpatti.data.GameEvent;
import com.talromex.teenpatti.engine.GameEngine;
import com.talromex.teenpatti.engine.WinnerPicker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Ends the round locally by picking a winner among players still in play and dispatching a
 * GAMERESULT event.
 */
final class GameResultRunnable implements Runnable {

    final Game3Activity activity;

    GameResultRunnable(Game3Activity activity) {
        this.activity = activity;
    }

    
    public final void run() {
        ArrayList<Integer> activePlayerIndexes = new ArrayList<Integer>();
        // Checks seats 0 to 4; a seat counts only if it is active and its player is still in game.
        for (int index = 0; index < 5; index++) {
            boolean isActive = activity.isPlayerActive(index) ? activity.appData.players.get(index).isIngame() : false;
            if (isActive) {
                activePlayerIndexes.add(Integer.valueOf(index));
            }
        }

        int winner = WinnerPicker.pickWinner(
                activePlayerIndexes,
                GameEngine.getInstance());

        HashMap gameResultData = new HashMap();
        DataObject params = new MapDataObject();
        params.put("over", true);
        gameResultData.put("params", params);
        gameResultData.put("cmd", "GAMERESULT");

        // Seats are zero-based here, the winner id is one-based: seat 2 is sent as winnerpid 3.
        params.put("winnerpid", winner + 1);
        params.put("potamount", activity.potAmount);
        params.put("ifovermaxlimit", false);
        params.put("cardpattern", -1);
        // usercoin is the winner's added coin plus the current bet amount.
        params.put("usercoin", activity.appData.players.get(winner)
                .getAddCoin() + activity.betState.getBetAmount());
        params.put("tableking", 0);
        params.put("played", 0);
        params.put("winned", 0);

        // The round flag is cleared and the buttons hidden before the result event is dispatched.
        activity.roundActive = false;
        activity.buttonLayout.setVisibility(View.INVISIBLE);

        GameEvent gameResultRequest = new GameEvent(EventType.GAME_RESULT, gameResultData);
        activity.dispatch(gameResultRequest);
    }
}
