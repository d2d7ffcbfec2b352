// Stands in for the Facebook SDK's CallbackManager.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /**
     * Takes an activity result meant for a Facebook screen; true when it was one.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
