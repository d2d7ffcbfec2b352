/*
 * Caches one grid cell's name and icon views so a recycled cell needs no fresh lookups.
 */
package com.talritia.teenpatti.dialog;

import android.widget.ImageView;
import android.widget.TextView;

final class MoreGameViewHolder {
	TextView name;
	ImageView icon;
	final MoreGameAdapter adapter;

	MoreGameViewHolder(MoreGameAdapter adapter) {
		this.adapter = adapter;
	}
}
