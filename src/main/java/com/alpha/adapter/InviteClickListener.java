/*
 * Handles the invite button for one friend row and keeps the row position it was built with. A
 * click passes the activity held in ActivityHolder to FacebookManager.sendInvites.
 */
package com.alpha.adapter;

import android.app.Activity;
import android.view.View;

import com.alpha.app.ActivityHolder;
import com.alpha.facebook.FacebookManager;
import com.alpha.facebook.FacebookPlayer;

final class InviteClickListener implements View.OnClickListener {
	
	final FriendListAdapter adapter;
	private final int position;
	InviteClickListener(FriendListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		FacebookManager.getInstance();
		Activity activity = ActivityHolder.activity;
		((FacebookPlayer) adapter.friends.get(position)).getFbId();
		FacebookManager.sendInvites(activity);
	}

}
