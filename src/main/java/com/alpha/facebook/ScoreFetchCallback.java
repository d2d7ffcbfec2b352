/*
 * Turns the Graph scores response into the ranking list. Each score entry becomes a FacebookPlayer
 * whose packed score gives its coins and level. Matching friends are removed from friendsMap, so
 * only friends without a score are appended, unsorted, after the sorted scored entries. The result
 * replaces FacebookManager.cachedList, feeds the hall's Facebook panel and rankPlayers, then fires
 * the one-shot loginCallback and shows the like view.
 */
package com.alpha.facebook;

import android.view.View;

import com.alpha.util.Logger;
import com.facebook.FacebookRequestError;
import com.facebook.GraphResponse;
import com.talritia.teenpatti.activity.GameHallActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

final class ScoreFetchCallback implements FbResultCallback {
    private final Callback resultCallback;
    ArrayList scoreList;
    final FacebookManager owner;

    ScoreFetchCallback(FacebookManager manager) {
        this.owner = manager;
        resultCallback = null;
        this.scoreList = new ArrayList();
    }

    @Override
    public final void handleError(FacebookRequestError error) {
        Logger.error("MyFacebookUtil", error.toString());
    }

    @Override
    public final void handleResponse(GraphResponse response) {
        // cachedList is reset before the loop, so while it is built it holds only this response's
        // entries.
        FacebookManager.cachedList = new ArrayList();
        JSONArray dataArray = response.getJSONObject().optJSONArray("data");
        int i = 0;
        while (i < dataArray.length()) {
            JSONObject entry = dataArray.optJSONObject(i);
            // Example: a score of 3101 decodes to level 10 and 1,000,000 coins.
            int score = entry.optInt("score");
            JSONObject user = entry.optJSONObject("user");
            String fbId = user.optString("id");
            String name = user.optString("name");
            FacebookPlayer player = new FacebookPlayer(fbId, name, score, "", true);
            scoreList.add(player);
            FacebookManager.cachedList.add(player);
            // Removing the friend here keeps it from being appended a second time below; the
            // removal from the shared map is permanent.
            if (FacebookManager.friendsMap.containsKey(name)) {
                ((FacebookPlayer) FacebookManager.friendsMap.get(name)).setPlayer(true);
                FacebookManager.friendsMap.remove(name);
            }
            i++;
        }
        // This needs FacebookPlayer to be Comparable; its natural order is already descending.
        Collections.sort(scoreList);
        if (resultCallback != null) {
            resultCallback.exe(scoreList);
        }
        // Friends left in the map have no score and are added after the sorted part, in the map's
        // own iteration order.
        Iterator keyIterator = FacebookManager.friendsMap.keySet().iterator();
        while (keyIterator.hasNext()) {
            scoreList.add((FacebookPlayer) FacebookManager.friendsMap.get((String) keyIterator.next()));
        }
        FacebookManager.cachedList = scoreList;
        // Without a hall yet, its Facebook panel takes cachedList when it is built.
        if (GameHallActivity.currentInstance != null) {
            GameHallActivity.currentInstance.facebookPanel.initFbList(FacebookManager.cachedList);
        }
        this.owner.rankPlayers(FacebookManager.cachedList);
        // Fired once, then cleared.
        if (this.owner.loginCallback != null) {
            this.owner.loginCallback.onFinish();
            this.owner.loginCallback = null;
        }
        if (GameHallActivity.currentInstance != null) {
            GameHallActivity.currentInstance.likeView.setVisibility(View.VISIBLE);
        }
    }
}
