/*
 * Completion callback that TongguanDialog registers on the guide when a story plays after it
 * closes; when the story ends it calls returnMain(false) on Game3Activity and logs.
 */
package com.talritia.teenpatti.dialog;

import com.alpha.util.Logger;
import com.alpha.guide.GuideCallback;
import com.talritia.teenpatti.activity.Game3Activity;

/**
 * 剧情结束
 * 
 * 
 */
final class StoryEndCallback implements GuideCallback {
    final TongguanDialog dialog;

    StoryEndCallback(TongguanDialog tongguandialog) {
        dialog = tongguandialog;
    }

    @Override
    public final void onComplete() {
        Game3Activity.getInstance().returnMain(false);
        Logger.error("剧情结束", "调用goon");
    }
}
