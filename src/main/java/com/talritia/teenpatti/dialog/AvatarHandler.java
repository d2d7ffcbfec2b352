/*
 * Polls for the head bitmap of the first cached Facebook player and, once it exists, shows it in
 * the ChangeNameDialog's friendBestImage; the message contents are ignored.
 */
package com.talritia.teenpatti.dialog;

import android.os.Handler;
import android.os.Message;

import com.alpha.facebook.FacebookManager;
import com.alpha.facebook.FacebookPlayer;

/**
 * 更换头像定时器
 * 
 *
 */
final class AvatarHandler extends Handler {
    final ChangeNameDialog dialog;

    AvatarHandler(ChangeNameDialog changenamedialog) {
        super();
        dialog = changenamedialog;
    }

    @Override
    public final void handleMessage(Message message) {
        // The first entry is read with no size check, so a non-null cachedList must hold at least
        // one player.
        if (FacebookManager.cachedList != null
                && ((FacebookPlayer) FacebookManager.cachedList.get(0)).getHeadBitmap() != null) {
            dialog.friendBestImage.setImageBitmap(((FacebookPlayer) FacebookManager.cachedList
                    .get(0)).getHeadBitmap());
        } else {
            // The bitmap is not there yet, so an empty what 0 message goes to the dialog's handler
            // 2000 ms later for another check.
            dialog.handler.sendEmptyMessageDelayed(0, 2000);
        }
    }
}
