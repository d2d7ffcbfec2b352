/*
 * Merges the Graph friends list into the shared FacebookManager.friendsMap, keyed by display name,
 * and starts each friend's head image download.
 */
package com.alpha.facebook;

import com.facebook.GraphRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FriendsListCallback implements GraphRequest.GraphJSONArrayCallback {
    final FacebookManager owner;

    FriendsListCallback(FacebookManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onCompleted(JSONArray friends) {
        try {
            for (int i = 0; i < friends.length(); i++) {
                // A friend lacking name or id is skipped on its own; the outer catch swallows
                // anything else, including a null array.
                try {
                    JSONObject friend = friends.getJSONObject(i);
                    String name = friend.getString("name");
                    String fbId = friend.getString("id");
                    // Friends with the same name share one entry. An existing entry, such as one
                    // made from the picture list with the name as id, gets the real id, which
                    // moves its later head downloads to the profile-picture path.
                    if (FacebookManager.friendsMap.containsKey(name)) {
                        ((FacebookPlayer) FacebookManager.friendsMap.get(name)).setFBId(fbId);
                        ((FacebookPlayer) FacebookManager.friendsMap.get(name)).setPlayer(true);
                    } else {
                        // New entries have no image URL and score 0, so level 1 and no coins.
                        FacebookPlayer player = new FacebookPlayer(fbId, name, 0, null, true);
                        FacebookManager.friendsMap.put(name, player);
                    }
                    ((FacebookPlayer) FacebookManager.friendsMap.get(name)).downloadHeadImg(null);
                } catch (JSONException e) {
                }
            }
        } catch (Exception e) {
        }
    }
}
