// Stands in for the Facebook SDK's GraphRequestBatch: runs its stand-in Graph requests together.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public final class GraphRequestBatch {

    public interface Callback {

        void onBatchCompleted(GraphRequestBatch batch);
    }

    private final GraphRequest[] requests;
    private final List<Callback> callbacks = new ArrayList<Callback>();

    public GraphRequestBatch(GraphRequest... requests) {
        this.requests = requests;
    }

    public final void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    /**
     * Runs later on the main thread: each request answers its callback in order, then the batch
     * callbacks are told.
     */
    public final void executeAsync() {
        LocalStore.post(new Runnable() {
            @Override
            public void run() {
                for (GraphRequest request : requests) {
                    request.run();
                }
                for (Callback callback : callbacks) {
                    callback.onBatchCompleted(GraphRequestBatch.this);
                }
            }
        });
    }
}
