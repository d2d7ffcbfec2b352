/*
 * Posted by TongguanDialog 1000 ms after onCreate: it loads the tongguan animation with the
 * dialog's context, makes layout2 visible, since onCreate hid it, and plays the animation on it,
 * between layout3 and layout1.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.coconuttec.teenpatti.offline.saga.R;

final class ShowLayout2Task implements Runnable {
    final  TongguanDialog dialog;

    ShowLayout2Task(TongguanDialog tongguandialog) {
        dialog = tongguandialog;
    }

    @Override
    public final void run() {
        Animation animation = AnimationUtils.loadAnimation(
                dialog.context, R.anim.tongguan);
        dialog.layout2.setVisibility(View.VISIBLE);
        dialog.layout2.startAnimation(animation);
    }
}
