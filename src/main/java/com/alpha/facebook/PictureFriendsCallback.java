/*
 * Merges friends and their picture URLs from a Graph JSON array into FacebookManager.friendsMap by
 * display name, and starts each head download.
 */
package com.alpha.facebook;

import com.facebook.GraphRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PictureFriendsCallback implements GraphRequest.GraphJSONArrayCallback {
    final FacebookManager owner;

    PictureFriendsCallback(FacebookManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onCompleted(JSONArray friends) {
        try {
            for (int i = 0; i < friends.length(); i++) {
                try {
                    JSONObject friend = friends.getJSONObject(i);
                    String name = friend.getString("name");
                    // A friend without a name or picture.data.url throws JSONException and is
                    // skipped on its own.
                    String imageUrl = friend.getJSONObject("picture").getJSONObject("data").getString("url");
                    if (FacebookManager.friendsMap.containsKey(name)) {
                        ((FacebookPlayer) FacebookManager.friendsMap.get(name)).setImg(imageUrl);
                    } else {
                        // New entries use the name as fbId and are not flagged as players, so
                        // downloadHeadImg fetches imageUrl directly on a HeadDownloadThread;
                        // existing entries keep their id and only get the URL.
                        FacebookPlayer player = new FacebookPlayer(name, name, 0, imageUrl, false);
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
