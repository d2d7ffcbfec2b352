// Stands in for the Facebook SDK's LoginManager: signs in the profile the run configures with the
// system properties fb.user.id and fb.user.name, keeping the session in the local store.
package com.facebook.login;

import android.app.Activity;

import com.facebook.LocalStore;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class LoginManager {

    /**
     * A long-lived token lasts 60 days.
     */
    private static final long TOKEN_LIFE = 60L * 24 * 60 * 60 * 1000;
    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Registers the callback that gets every sign-in result.
     */
    public final void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Sign-in asking read permissions.
     */
    public final void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(permissions);
    }

    /**
     * Sign-in asking publish permissions.
     */
    public final void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn(permissions);
    }

    /**
     * Later on the main thread: an error when no store (fb.store) can be read, cancelled when no
     * profile (fb.user.id) is configured; otherwise the session gets the asked permissions on top
     * of those the same user was granted before.
     */
    private void logIn(final Collection<String> permissions) {
        LocalStore.post(new Runnable() {
            @Override
            public void run() {
                String id = System.getProperty("fb.user.id");
                JSONObject store = LocalStore.read();
                if (store == null) {
                    callback.onError(new FacebookException("no readable store (system property fb.store)"));
                    return;
                }
                if (id == null) {
                    callback.onCancel();
                    return;
                }
                try {
                    Set<String> granted = new LinkedHashSet<String>(permissions);
                    JSONObject old = store.optJSONObject("session");
                    if (old != null && id.equals(old.optString("id"))) {
                        JSONArray had = old.getJSONArray("permissions");
                        for (int i = 0; i < had.length(); i++) {
                            granted.add(had.getString(i));
                        }
                    }
                    store.put("session", new JSONObject().put("id", id).put("name", System.getProperty("fb.user.name", id))
                            .put("permissions", new JSONArray(granted)).put("expires", System.currentTimeMillis() + TOKEN_LIFE));
                    LocalStore.write(store);
                } catch (Exception e) {
                    callback.onError(new FacebookException(e.toString()));
                    return;
                }
                callback.onSuccess(new LoginResult());
            }
        });
    }
}
