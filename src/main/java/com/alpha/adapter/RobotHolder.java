/*
 * Holds the child views of one robot row; RobotListAdapter.getView stores it as the row tag for
 * reuse.
 */
package com.alpha.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

 final class RobotHolder {

	 final RobotListAdapter adapter;
	 TextView nameText;
	 TextView chipNumber;
	 TextView itemText;
	 ImageView head;
	 ImageView chipLevel;
	 View row;

	RobotHolder(RobotListAdapter adapter){
		this.adapter = adapter;
	}
	
}
