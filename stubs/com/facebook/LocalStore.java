// Not an SDK class: the local JSON store that the Facebook stand-ins (sign-in, Graph requests,
// share, invite, like, profile pictures) answer from and write into.
package com.facebook;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The store is the JSON file named by the system property fb.store. Keys read: "friends"
 * [{id,name}], "invitable_friends" [{name,picture:{data:{url}}}], "scores" [{score,user:{id,name}}],
 * "pictures" {userId: image file path}. Keys written: "session" (sign-in), "scores", "shares",
 * "invites", "likes".
 */
public final class LocalStore {

    private static final String TAG = "LocalStore";

    private LocalStore() {
    }

    /**
     * The store's content: an empty object while the file does not exist yet, null when no store
     * is named or the file cannot be read.
     */
    public static JSONObject read() {
        String path = System.getProperty("fb.store");
        if (path == null) {
            return null;
        }
        File file = new File(path);
        try {
            return file.exists() ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : new JSONObject();
        } catch (IOException | JSONException e) {
            Log.w(TAG, "cannot read " + path, e);
            return null;
        }
    }

    public static void write(JSONObject store) throws IOException {
        Files.write(new File(System.getProperty("fb.store")).toPath(), store.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Adds one entry to the list under key.
     */
    public static void append(String key, JSONObject entry) throws IOException {
        JSONObject store = read();
        if (store == null) {
            throw new IOException("no readable store (system property fb.store)");
        }
        JSONArray list = store.optJSONArray(key);
        if (list == null) {
            list = new JSONArray();
            try {
                store.put(key, list);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        list.put(entry);
        write(store);
    }

    /**
     * The signed-in user {id, name, permissions, expires}, or null.
     */
    static JSONObject session() {
        JSONObject store = read();
        return store == null ? null : store.optJSONObject("session");
    }

    /**
     * Results arrive later on the main thread, as the SDK's asynchronous calls deliver them.
     */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
