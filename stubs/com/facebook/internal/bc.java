// Stands in for the Facebook SDK's ImageRequest: a profile picture to load, from the local store.
package com.facebook.internal;

import android.net.Uri;

import com.facebook.LocalStore;

import org.json.JSONObject;

public final class bc {

    final Uri uri;
    final be callback;

    bc(Uri uri, be callback) {
        this.uri = uri;
        this.callback = callback;
    }

    /**
     * The user's picture: the image file the store lists under "pictures", or an empty Uri.
     */
    public static Uri a(String userId, int width, int height) {
        JSONObject store = LocalStore.read();
        JSONObject pictures = store == null ? null : store.optJSONObject("pictures");
        return Uri.parse(pictures == null ? "" : pictures.optString(userId));
    }
}
