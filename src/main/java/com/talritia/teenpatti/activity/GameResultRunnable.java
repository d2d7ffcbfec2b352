/*
 * Ends a round locally by collecting seats 0 to 4 that are active and still in the game and asking
 * the wild-hand resolver to pick a winner among them. It builds a GAMERESULT custom request from
 * that winner, marks the round inactive, hides the action buttons and dispatches the request to
 * the activity.
 */
package com.talritia.teenpatti.activity;

import android.view.View;

import com.alpha.params.RequestParams;
import com.alpha.params.RequestParamsImpl;
import com.talritia.teenpatti.data.GameEventType;
import com.talritia.teenpatti.data.Request;
import com.talromex.teenpatti.engine.TableState;
import com.talromex.teenpatti.engine.WildHandResolver;

import java.util.ArrayList;
import java.util.HashMap;

final class GameResultRunnable implements Runnable {

    final Game3Activity activity;

    GameResultRunnable(Game3Activity activity) {
        this.activity = activity;
    }

    
    public final void run() {
        ArrayList<Integer> activePlayerIndexes = new ArrayList<Integer>();
        for (int index = 0; index < 5; index++) {
            // A seat counts only if the activity reports it active and its player entry says it is
            // in the game; the ternary skips reading the vector for inactive seats.
            boolean isActive = activity.isPlayerActive(index) ? activity.appData.vector.get(index).isIngame() : false;
            if (isActive) {
                activePlayerIndexes.add(Integer.valueOf(index));
            }
        }

        int winner = WildHandResolver.pickWinner(
                activePlayerIndexes,
                TableState.getInstance());

        HashMap gameResultData = new HashMap();
        RequestParams params = new RequestParamsImpl();
        params.put("over", true);
        gameResultData.put("params", params);
        gameResultData.put("cmd", "GAMERESULT");

        // The resolver returns a zero-based seat index, which is sent one higher, so seat 2
        // becomes winnerpid 3.
        params.put("winnerpid", winner + 1);
        params.put("potamount", activity.potAmount);
        params.put("ifovermaxlimit", false);
        params.put("cardpattern", -1);
        // The winner's coin total is their added coins plus the current bet amount; for example,
        // 500 plus 100 gives 600.
        params.put("usercoin", activity.appData.vector.get(winner)
                .getAddCoin() + activity.betState.getBetAmount());
        params.put("tableking", 0);
        params.put("played", 0);
        params.put("winned", 0);

        // This is cleared before dispatch, so the round is already marked over when the result
        // request is handled.
        activity.roundActive = false;
        activity.buttonLayout.setVisibility(View.INVISIBLE);

        Request gameResultRequest = new Request(GameEventType.CUSTOM, gameResultData);
        activity.dispatch(gameResultRequest);
    }
}
