// Stands in for the Facebook SDK's AccessToken: the stand-in sign-in's session kept in the local
// store (LocalStore "session"), so it lasts across restarts as the SDK's cached token does.
package com.facebook;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

public final class AccessToken {

    private final Set<String> permissions = new HashSet<String>();
    private final long expires;

    private AccessToken(JSONObject session) {
        JSONArray granted = session.optJSONArray("permissions");
        for (int i = 0; granted != null && i < granted.length(); i++) {
            permissions.add(granted.optString(i));
        }
        expires = session.optLong("expires");
    }

    /**
     * The current token, or null when nobody is signed in.
     */
    public static AccessToken getCurrentAccessToken() {
        JSONObject session = LocalStore.session();
        return session == null ? null : new AccessToken(session);
    }

    /**
     * Granted permissions.
     */
    public final Set<String> getPermissions() {
        return permissions;
    }

    /**
     * Whether the token has expired.
     */
    public final boolean isExpired() {
        return System.currentTimeMillis() > expires;
    }
}
