package com.alpha.async;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Runs one load step while holding the owner's lock.
 */
final class LoadTask implements Callable {
    final LoadManager owner;

    LoadTask(LoadManager loadtask) {
        super();
        owner = loadtask;
    }

    private Void execute()
        throws IOException {
        synchronized (owner) {
            // With nothing pending the call does nothing.
            if (owner.pending != null) {
                owner.prepare();
                // access$2200 runs only after finish, and only when isReady holds.
                if (owner.isReady()) {
                    owner.finish();
                    LoadManager.access$2200(owner);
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
