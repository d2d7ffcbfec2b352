/*
 * Full-screen overlay, hidden at first, that shows tutorial dialogue. show(state) asks
 * GuideManager whether the current step fits that state. If it does, show fills one of two speaker
 * layouts, advances guidStep and remembers the state. Tapping the dialogue hides it, saves the
 * advanced step to preferences and calls show again with the same state, so matching steps play
 * one after another. When show finds no step and a callback is set, the callback fires once and is
 * cleared.
 */
package com.alpha.guide;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alpha.facebook.FacebookManager;
import com.coconuttec.teenpatti.offline.saga.R;

public final class GuideView extends RelativeLayout implements View.OnClickListener {

	/**
	 * Handled on the looper of the thread that built this view; posting any message runs show(3).
	 */
	public Handler handler = new GuideHandler(this);
	RelativeLayout guidLayout;
	TextView text1, text2, nameText2, nameText1;
	ImageView head2, head1;
	Context context;
	/**
	 * False while a callback waits to hear that the sequence has ended. setCallBack clears it, and
	 * the no-step branch of show sets it back.
	 */
	boolean idle = true;
	GuideCallback callback;
	/**
	 * State passed to the last successful show, reused when the user taps to go on.
	 */
	int pendingTrigger;

	public GuideView(Context context) {
		super(context);
		this.context = context;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		this.setLayoutParams(params);

		View view = LayoutInflater.from(context).inflate(R.layout.guidview,
				null);
		view.setLayoutParams(params);
		this.addView(view);

		guidLayout = (RelativeLayout) view.findViewById(R.id.guid_layout);
		text1 = (TextView) view.findViewById(R.id.guid_text1);
		text2 = (TextView) view.findViewById(R.id.guid_text2);
		nameText2 = (TextView) view.findViewById(R.id.guid_name2);
		nameText1 = (TextView) view.findViewById(R.id.guid_name1);
		head2 = (ImageView) view.findViewById(R.id.guid_head2);
		head1 = (ImageView) view.findViewById(R.id.guid_head1);
		head1.setVisibility(View.INVISIBLE);
		guidLayout.setOnClickListener(this);
		this.setVisibility(View.INVISIBLE);
	}

	public final boolean show(int state) {
		if (GuideManager.getInstance().shouldShow(state)) {
			this.setVisibility(View.VISIBLE);
			GuideManager manager = GuideManager.getInstance();
			// Read before guidStep is advanced at the end of this branch, so every lookup here
			// refers to the step being shown.
			String role = ((GuideStep) manager.steps.get(manager.guidStep)).role;
			if (manager.faceMap.containsKey(role)) {
				// faceKeys[0] is the player: the player speaks on the head2/text1 side, and other
				// roles on the head1/text2 side.
				if (role.equals(manager.faceKeys[0])) {
					// the player speaks: use the player's own picture when available
					head2.setVisibility(View.VISIBLE);
					head2.setImageResource(((Integer) manager.faceMap.get(role)));
					// The drawable face set just above stays in place when no Facebook bitmap is
					// available.
					if (FacebookManager.getInstance().getFacebookBitmap() != null) {
						head2.setImageBitmap(FacebookManager.getInstance()
								.getFacebookBitmap());
					}
					head1.setVisibility(View.INVISIBLE);
					nameText1.setVisibility(View.INVISIBLE);

					String talk = ((GuideStep) manager.steps
							.get(manager.guidStep)).talk;
					// Example: "Hi %1$s" becomes "Hi " plus the player's name. In the
					// other-speaker branch the speaker's mapped name is used instead.
					if (talk.indexOf("%1$s") >= 0) {
						talk = String.format(talk, manager.playerNames[0]);
					}
					text1.setText(talk);
					text1.setVisibility(View.VISIBLE);
					text2.setVisibility(View.INVISIBLE);

					nameText2.setVisibility(View.VISIBLE);
					nameText2
							.setText((CharSequence) manager.nameMap.get(((GuideStep) manager.steps
									.get(manager.guidStep)).role));
				} else {
					head1.setVisibility(View.VISIBLE);
					head1.setImageResource(((Integer) manager.faceMap.get(role)));
					head2.setVisibility(View.INVISIBLE);
					nameText2.setVisibility(View.INVISIBLE);

					String talk = ((GuideStep) manager.steps
							.get(manager.guidStep)).talk;
					if (talk.indexOf("%1$s") >= 0) {
						talk = String
								.format(talk,
										manager.nameMap
												.get(((GuideStep) manager.steps
														.get(manager.guidStep)).role));
					}
					text2.setText(talk);
					text2.setVisibility(View.VISIBLE);
					text1.setVisibility(View.INVISIBLE);

					nameText1.setVisibility(View.VISIBLE);
					nameText1
							.setText((CharSequence) manager.nameMap.get(((GuideStep) manager.steps
									.get(manager.guidStep)).role));
				}
			} else {
				// A role with no face entry shows text only: both heads are cleared and the text
				// goes into text1.
				head2.setImageBitmap(null);
				head1.setImageBitmap(null);
				nameText2.setVisibility(View.INVISIBLE);
				nameText1.setVisibility(View.INVISIBLE);

				String talk = ((GuideStep) manager.steps
						.get(manager.guidStep)).talk;
				if (talk.indexOf("%1$s") >= 0) {
					talk = String.format(talk, manager.playerNames[0]);
				}
				text1.setText(talk);
				text1.setVisibility(View.VISIBLE);
				text2.setVisibility(View.INVISIBLE);
			}
			// Advanced only in memory here; onClick writes it to preferences.
			manager.guidStep++;
			pendingTrigger = state;
			return true;
		}
		// Reached when no step matches. Only a pending callback is notified, and visibility is
		// left as it was.
		if (!idle && callback != null) {
			idle = true;
			callback.onComplete();
			callback = null;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guid_layout:
			// Hidden first; show() makes it visible again only if another step matches. The
			// step after the one tapped away is kept, so a later start goes on from there.
			this.setVisibility(View.INVISIBLE);
			GuideManager.getInstance().prefs.edit().putInt("guidStep", GuideManager.getInstance().guidStep).commit();
			show(this.pendingTrigger);
			break;
		}
	}

	/**
	 * Arms a one-time completion notice; calling again before it fires replaces the earlier
	 * callback.
	 */
	public void setCallBack(GuideCallback callback) {
		idle = false;
		this.callback = callback;
	}

}
