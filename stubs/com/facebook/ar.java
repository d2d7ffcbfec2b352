// Stands in for the Facebook SDK's GraphRequestBatch.Callback.
package com.facebook;

public interface ar {

    void onBatchCompleted(aq batch);
}
