package com.alpha.async;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * The disk cache's cleanup step, run on its executor while holding the cache's lock.
 */
final class CleanupTask implements Callable {
    final DiskLruCache owner;

    CleanupTask(DiskLruCache cache) {
        super();
        owner = cache;
    }

    private Void execute()
        throws IOException {
        synchronized (owner) {
            // With no journal open the call does nothing.
            if (owner.journalWriter != null) {
                owner.trimToSize();
                // The count resets only after the rebuild, and only when one is required.
                if (owner.journalRebuildRequired()) {
                    owner.rebuildJournal();
                    owner.redundantOpCount = 0;
                }
            }
        }
        return null;
    }

    @Override
    public final Object call()
        throws IOException {
        return execute();
    }
}
