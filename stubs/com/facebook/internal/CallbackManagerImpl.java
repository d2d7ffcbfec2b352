// Stands in for the Facebook SDK's CallbackManagerImpl. The stand-in sign-in and share dialogs
// open no activity and answer their callbacks directly, so no activity result belongs to it.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

public final class CallbackManagerImpl implements CallbackManager {

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
