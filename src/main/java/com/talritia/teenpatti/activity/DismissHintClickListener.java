/*
 * Handles a tap on a guide hint by passing the tap on to the view the hint points at, hiding the
 * hint and logging the guide step under the given text.
 */
package com.talritia.teenpatti.activity;

import android.view.View;

import com.alpha.util.Analytics;
import com.alpha.app.ActivityHolder;

final class DismissHintClickListener implements View.OnClickListener {

    private final View view;
    final Game3Activity activity;
    private final String text;

    DismissHintClickListener(Game3Activity activity, View view, String text) {
        this.activity = activity;
        this.view = view;
        this.text = text;
    }

    
    public final void onClick(View v) {
        // performClick runs the target view's own click listener as if the user had tapped that
        // view directly.
        view.performClick();
        activity.tipsView.setVisibility(View.GONE);
        Analytics.guidStepAction(ActivityHolder.activity, text);
    }
}
