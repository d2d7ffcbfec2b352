// Stands in for the Facebook SDK's GraphRequest: one Graph API call, answered from the local store
// (LocalStore) when its batch (GraphRequestBatch) runs.
package com.facebook;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "me" answers the signed-in user {id, name}. Any other path answers the store's list named by its
 * last segment ("me/friends" gives "friends", "{appId}/scores" gives "scores"): a GET as
 * {"data": list}, a POST puts the parameters with "user": me into that list in place of the
 * user's earlier entry.
 */
public class GraphRequest {

    public interface Callback {

        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONArrayCallback {

        void onCompleted(JSONArray array);
    }

    public interface GraphJSONObjectCallback {

        void onCompleted(JSONObject object);
    }

    private final AccessToken token;
    private final String graphPath;
    private Bundle parameters;
    private final String httpMethod;
    private final Object callback;

    public GraphRequest(AccessToken token, String graphPath, Bundle parameters, String httpMethod, Callback callback) {
        this(token, graphPath, parameters, httpMethod, (Object) callback);
    }

    private GraphRequest(AccessToken token, String graphPath, Bundle parameters, String httpMethod, Object callback) {
        this.token = token;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    /**
     * The signed-in user's profile.
     */
    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, "me", null, "GET", callback);
    }

    /**
     * Friends who use the app.
     */
    public static GraphRequest newMyFriendsRequest(AccessToken token, GraphJSONArrayCallback callback) {
        return new GraphRequest(token, "me/friends", null, "GET", callback);
    }

    /**
     * Friends who can be invited.
     */
    public static GraphRequest newInvitableFriendsRequest(AccessToken token, GraphJSONArrayCallback callback) {
        return new GraphRequest(token, "me/invitable_friends", null, "GET", callback);
    }

    public final void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Without a token or a signed-in session a Callback gets an error; the JSON callbacks get
     * nothing.
     */
    final void run() {
        JSONObject store = LocalStore.read();
        JSONObject session = store == null || token == null ? null : store.optJSONObject("session");
        try {
            if (session == null) {
                throw new JSONException("nobody is signed in to the local store");
            }
            JSONObject me = new JSONObject(session, new String[] { "id", "name" });
            String key = graphPath.substring(graphPath.lastIndexOf('/') + 1);
            JSONArray list = store.optJSONArray(key);
            if (list == null) {
                list = new JSONArray();
            }
            if (callback instanceof GraphJSONObjectCallback) {
                ((GraphJSONObjectCallback) callback).onCompleted(me);
            } else if (callback instanceof GraphJSONArrayCallback) {
                ((GraphJSONArrayCallback) callback).onCompleted(list);
            } else if ("POST".equals(httpMethod)) {
                JSONObject entry = new JSONObject().put("user", me);
                for (String name : parameters.keySet()) {
                    entry.put(name, parameters.get(name));
                }
                JSONArray kept = new JSONArray();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject user = list.getJSONObject(i).optJSONObject("user");
                    if (user == null || !me.getString("id").equals(user.optString("id"))) {
                        kept.put(list.getJSONObject(i));
                    }
                }
                store.put(key, kept.put(entry));
                LocalStore.write(store);
                ((Callback) callback).onCompleted(new GraphResponse(new JSONObject().put("success", true), null));
            } else {
                ((Callback) callback).onCompleted(new GraphResponse(new JSONObject().put("data", list), null));
            }
        } catch (Exception e) {
            if (callback instanceof Callback) {
                ((Callback) callback).onCompleted(new GraphResponse(null, new FacebookRequestError(e.getMessage())));
            }
        }
    }
}
