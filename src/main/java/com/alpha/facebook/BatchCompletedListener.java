/*
 * Once every request in a Graph request batch has completed, asks FacebookManager to fetch the
 * scoreboard entries, using the activity currently held by ActivityHolder.
 */
package com.alpha.facebook;

import com.alpha.app.ActivityHolder;
import com.facebook.GraphRequestBatch;

final class BatchCompletedListener implements GraphRequestBatch.Callback {
    final FacebookManager owner;

    BatchCompletedListener(FacebookManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onBatchCompleted(GraphRequestBatch batch) {
        this.owner.fetchScoreboardEntries(ActivityHolder.activity);
    }
}
