// Stands in for the Facebook SDK's Profile: the signed-in user of the local store's session.
package com.facebook;

import org.json.JSONObject;

public final class Profile {

    private final String name;

    private Profile(String name) {
        this.name = name;
    }

    /**
     * The current profile, or null when nobody is signed in.
     */
    public static Profile getCurrentProfile() {
        JSONObject session = LocalStore.session();
        return session == null ? null : new Profile(session.optString("name", null));
    }

    /**
     * The user's name.
     */
    public final String getName() {
        return name;
    }
}
