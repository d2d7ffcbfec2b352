// Stands in for the Facebook SDK's AppInviteDialog: writes the invite into the local store
// ("invites").
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.LocalStore;
import com.facebook.share.model.AppInviteContent;

import java.io.IOException;

public final class AppInviteDialog {

    /**
     * Invites can be sent while a local store is readable.
     */
    public static boolean canShow() {
        return LocalStore.read() != null;
    }

    public static void show(Activity activity, AppInviteContent content) {
        try {
            LocalStore.append("invites", content.record);
        } catch (IOException e) {
            Log.w("AppInviteDialog", "invite not written", e);
        }
    }
}
