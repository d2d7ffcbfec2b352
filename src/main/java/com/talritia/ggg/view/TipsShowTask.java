package com.talritia.ggg.view;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts a tips view over the whole window of onto, with its highlight on the target's rectangle.
 */
final class TipsShowTask implements Runnable {

    private final ShowSquareTipsView tipsView;
    private final Activity onto;

    TipsShowTask(ShowSquareTipsView tipsView, Activity onto) {
        this.tipsView = tipsView;
        this.onto = onto;
    }

    @Override
    public void run() {
        ViewGroup parent = (ViewGroup) onto.getWindow().getDecorView();
        parent.addView(tipsView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        tipsView.setVisibility(View.VISIBLE);

        // The overlay lies on the decor view, so the target's window position is its position in
        // the overlay.
        int[] location = new int[2];
        tipsView.target.getLocationInWindow(location);
        tipsView.halfWidth = tipsView.target.getWidth() / 2;
        tipsView.halfHeight = tipsView.target.getHeight() / 2;
        tipsView.anchor = new Point(location[0] + tipsView.halfWidth, location[1] + tipsView.halfHeight);

        // The overlay fills the decor view, so it takes the decor view's height before its own
        // layout has run.
        tipsView.height = parent.getHeight();
        ShowSquareTipsView.addTipsText(tipsView);
    }
}
