package com.alpha.adapter;

/**
 * Set on PhotoGridAdapter; fired only after a toggle is accepted.
 */
public interface PhotoClickCallback {

	/** Called after a photo's selection changes */
	void onPhotoClick();

}
