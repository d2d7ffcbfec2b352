/*
 * Posted by TongguanDialog 2000 ms after onCreate: it loads the tongguan animation with the
 * dialog's context, makes layout1 visible, since onCreate hid it, and plays the animation on it,
 * so this row is the last of the three to appear.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.coconuttec.teenpatti.offline.saga.R;

final class ShowLayout1Task implements Runnable {
    final TongguanDialog dialog;

    ShowLayout1Task(TongguanDialog tongguandialog) {
        dialog = tongguandialog;
    }

    @Override
    public final void run() {
        Animation animation = AnimationUtils.loadAnimation(
                dialog.context, R.anim.tongguan);
        dialog.layout1.setVisibility(View.VISIBLE);
        dialog.layout1.startAnimation(animation);
    }
}
