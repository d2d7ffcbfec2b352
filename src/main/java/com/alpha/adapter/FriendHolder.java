/*
 * Holds the child views of one friend row so FriendListAdapter.getView can rebind a recycled row
 * without looking each view up again.
 */
package com.alpha.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

 final class FriendHolder {

	 final FriendListAdapter adapter;
	 TextView nameText;
	 TextView chipNumber;
	 TextView itemText;
	 ImageView head;
	 ImageView chipLevel;
	 Button inviteButton;
	 View row;

	FriendHolder(FriendListAdapter adapter){
		this.adapter = adapter;
	}
	
}
