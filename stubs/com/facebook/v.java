// Stands in for the Facebook SDK's app-activation logging: records the call in the log.
package com.facebook;

import android.util.Log;

public final class v {

    public static void a_9() {
        Log.d("FacebookAppEvents", "activateApp");
    }
}
