/*
 * Handles the logged-in user's Graph profile: it stores the name once in preferences, renames the
 * hall's player, and merges the user into FacebookManager.friendsMap by name before fetching the
 * head image. The head callback reloads the hall's Facebook head when the image is saved.
 */
package com.alpha.facebook;

import android.net.Uri;

import com.facebook.GraphRequest;
import com.facebook.internal.ImageRequest;
import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.activity.GameHallActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class ProfileRequestCallback implements GraphRequest.GraphJSONObjectCallback {
    final FacebookManager owner;

    ProfileRequestCallback(FacebookManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onCompleted(JSONObject profile) {
        try {
            // The name is written only when no fbname is stored yet, so a later login never
            // overwrites a kept name.
            if (!GGGApplication.prefs.contains("fbname")) {
                GGGApplication.prefsEditor.putString("fbname", profile.getString("name"));
                GGGApplication.prefsEditor.commit();
                if (GameHallActivity.currentInstance != null) {
                    GameHallActivity.currentInstance.changeName(profile.getString("name"));
                }
            }
            Uri imageUri = ImageRequest.getProfilePictureUri(profile.getString("id"), 100, 100);
            String name = profile.getString("name");
            String fbId = profile.getString("id");
            if (FacebookManager.friendsMap.containsKey(name)) {
                ((FacebookPlayer) FacebookManager.friendsMap.get(name)).setFBId(fbId);
                ((FacebookPlayer) FacebookManager.friendsMap.get(name)).setPlayer(true);
            } else {
                // The 100 by 100 URI is only stored; unless the id equals the name,
                // downloadHeadImg fetches the 64 by 64 profile picture instead.
                FacebookPlayer player = new FacebookPlayer(fbId, name, 0, imageUri.toString(), true);
                FacebookManager.friendsMap.put(name, player);
            }
            ((FacebookPlayer) FacebookManager.friendsMap.get(name)).downloadHeadImg(new HeadImageCallback(this));
        } catch (JSONException e) {
            // A missing name or id is only printed; if only the id is missing, the name may
            // already be in preferences.
            e.printStackTrace();
        }
    }
}
