// Stands in for the analytics SDK's counted-event call: records it in the log.
package com.alpha.report;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class ValueEventReporter {

    public static void onEventValue(Context context, String event, Map<String, String> params, int value) {
        Log.d("ValueEventReporter", "onEventValue " + event + " " + params + " " + value);
    }
}
