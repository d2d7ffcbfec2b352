package com.talritia.ggg.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * The default tap on a tips view: hides it and takes it off the window.
 */
final class TipsClickListener implements View.OnClickListener {

    private final ShowSquareTipsView tipsView;

    TipsClickListener(ShowSquareTipsView tipsView) {
        this.tipsView = tipsView;
    }

    @Override
    public void onClick(View v) {
        tipsView.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) tipsView.getParent();
        if (parent != null) {
            parent.removeView(tipsView);
        }
    }
}
