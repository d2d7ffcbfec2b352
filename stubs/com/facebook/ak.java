// Stands in for the Facebook SDK's GraphRequest.GraphJSONObjectCallback.
package com.facebook;

import org.json.JSONObject;

public interface ak {

    void onCompleted$6683b744(JSONObject object);
}
