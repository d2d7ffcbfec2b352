package com.alpha.facebook;

import com.alpha.app.ActivityHolder;
import com.facebook.aq;
import com.facebook.ar;

final class BatchCompletedListener implements ar {
    final FacebookManager owner;

    BatchCompletedListener(FacebookManager manager) {
        this.owner = manager;
    }

    /**
     * Scoreboard entries are fetched only after the whole request batch has completed.
     */
    @Override
    public final void onBatchCompleted(aq batch) {
        this.owner.fetchScoreboardEntries(ActivityHolder.activity);
    }
}
