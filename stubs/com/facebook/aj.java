// Stands in for the Facebook SDK's GraphRequest.GraphJSONArrayCallback.
package com.facebook;

import org.json.JSONArray;

public interface aj {

    void onCompleted$69c006a(JSONArray array);
}
