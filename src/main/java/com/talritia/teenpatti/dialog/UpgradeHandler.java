/*
 * Runs the per-player steps that UpgradeDialog schedules. A what 1 message pulses row arg1 to 1.3
 * times its size and back over 800 ms, attaches ItemFlashListener, and queues playerRank minus
 * arg1 what 2 messages, 700 ms apart. Each what 2 message slides one row below the pulsed row up
 * by rowHeight, and the dialog's animIndex keeps these steps in order.
 */
package com.talritia.teenpatti.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.alpha.util.Logger;

/**
 * 升级Handler
 * 
 *
 */
final class UpgradeHandler extends Handler {
    final UpgradeDialog dialog;

    UpgradeHandler(UpgradeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        int j = 0;
        switch (msg.what) {
            case 1:
                View view = dialog.itemViews[msg.arg1];
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(view,
                        "scaleX", 1.0F,
                        1.3F, 1.0F);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(view,
                        "scaleY", 1.0F,
                        1.3F, 1.0F);
                AnimatorSet animatorset = new AnimatorSet();
                animatorset.setDuration(800L);
                animatorset.play(scaleX).with(scaleY);
                animatorset.addListener(new ItemFlashListener(dialog, view,
                        msg.arg1));
                animatorset.start();
                // E.g. with playerRank 3 and row 0 pulsed, three messages go out at 0, 700 and
                // 1400 ms, with arg1 0, 1 and 2 and arg2 0.
                for (; j < dialog.playerRank - msg.arg1; j++) {
                    Message message = new Message();
                    message.arg1 = j;
                    message.arg2 = msg.arg1;
                    message.what = 2;
                    Logger.error("", "共发送了几次消息");
                    dialog.animHandler.sendMessageDelayed(message, j * 700);
                }
                break;
            case 2:
                // A step acts only when its arg1 equals animIndex; any other is dropped, so the
                // steps run in index order.
                if (msg.arg1 == dialog.animIndex) {
                    // The row is arg2 + animIndex + 1: in the example, rows 1, 2 and 3 slide up,
                    // each after a 1000 ms start delay.
                    View view1 = dialog.itemViews[(msg.arg2 + dialog.animIndex)
                            + 1];
                    ObjectAnimator slideUp = ObjectAnimator.ofFloat(
                            view1, "translationY",
                            view1.getTranslationY(), view1.getTranslationY()
                                    - dialog.rowHeight);
                    slideUp.setDuration(dialog.animDuration);
                    slideUp.setStartDelay(1000);
                    slideUp.setInterpolator(new AccelerateInterpolator());
                    Logger.error("", "是否执行robotsAnimator");
                    slideUp
                            .addListener(new ItemCounterDecrementListener(
                                    dialog, view1));
                    slideUp.start();
                    dialog.animIndex++;
                    Logger.error("", "j此时的值" + dialog.animIndex);
                    // After the last step for this row, animIndex returns to 0, ready for the next
                    // picked player.
                    if (dialog.animIndex == dialog.playerRank - msg.arg2) {
                        dialog.animIndex = 0;
                    }
                }
                break;
        }
    }
}
