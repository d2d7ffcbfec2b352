/*
 * Animation listener built with a ScreenShareHandler: when the animation ends it hides the
 * backgroundImage of that handler's dialog and, 300 ms later, delivers an empty what 0 message to
 * the dialog's handler. Start and repeat events are ignored.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;
import android.view.animation.Animation;

final class HideOnAnimationEndListener implements Animation.AnimationListener {
    final ScreenShareHandler host;

    HideOnAnimationEndListener(ScreenShareHandler screensharehandler) {
        host = screensharehandler;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        host.dialog.backgroundImage.setVisibility(View.INVISIBLE);
        host.dialog.handler.sendEmptyMessageDelayed(0, 300);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
