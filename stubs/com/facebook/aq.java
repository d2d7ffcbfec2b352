// Stands in for the Facebook SDK's GraphRequestBatch: runs its stand-in Graph requests together.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public final class aq {

    private final GraphRequest[] requests;
    private final List<ar> callbacks = new ArrayList<ar>();

    public aq(GraphRequest... requests) {
        this.requests = requests;
    }

    public final void addCallback(ar callback) {
        callbacks.add(callback);
    }

    /**
     * Runs later on the main thread: each request answers its callback in order, then the batch
     * callbacks are told.
     */
    public final void a_4() {
        LocalStore.post(new Runnable() {
            @Override
            public void run() {
                for (GraphRequest request : requests) {
                    request.run();
                }
                for (ar callback : callbacks) {
                    callback.onBatchCompleted(aq.this);
                }
            }
        });
    }
}
