/*
 * Dismisses a guide tip: a click is forwarded to tipTarget, then tipView is hidden and cleared
 * against the hall, and the step named by tipKey is logged.
 */
package com.talritia.teenpatti.activity;

import android.view.View;

import com.alpha.app.ActivityHolder;
import com.alpha.util.Analytics;
import com.talritia.ggg.view.ShowTipsView;

final class TipDismissListener implements View.OnClickListener {
	
	final GameHallActivity hall;
	private final View tipTarget;
	private final ShowTipsView tipView;
	private final String tipKey;

	TipDismissListener(GameHallActivity hall, View target,
			ShowTipsView view, String key) {
		this.hall = hall;
		this.tipTarget = target;
		this.tipView = view;
		this.tipKey = key;
	}

	@Override
	public final void onClick(View v) {
		// performClick runs tipTarget's own click handling first, so the guided action happens
		// before the tip disappears.
		this.tipTarget.performClick();
		this.tipView.setVisibility(View.GONE);
		this.tipView.clearView(this.hall);
		Analytics.guidStepAction(ActivityHolder.activity, this.tipKey);
	}
}
