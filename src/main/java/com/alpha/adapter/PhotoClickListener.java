/*
 * Toggles one photo's selection when its tile is tapped, keyed by the path stored in the photo
 * view's tag. It shows or hides the mask and then notifies the adapter's callback.
 */
package com.alpha.adapter;

import android.view.View;

import com.coconuttec.teenpatti.offline.saga.R;

final class PhotoClickListener implements View.OnClickListener{
	
	final PhotoGridAdapter adapter;
	PhotoClickListener(PhotoGridAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View view) {

		String url = view.findViewById(R.id.imageview_photo).getTag().toString();
		if (adapter.selected.contains(url)) {
			view.findViewById(R.id.mask).setVisibility(View.GONE);
			adapter.selected.remove(url);
		} else {
			// Once maxNum paths are selected, a tap on an unselected tile is ignored and the
			// callback is not called.
			if (adapter.selected.size() >= adapter.maxNum) {
				return;
			}
			adapter.selected.add(url);
			view.findViewById(R.id.mask).setVisibility(View.VISIBLE);
		}
		if (adapter.photoCallback != null) {
			adapter.photoCallback.onPhotoClick();
		}

	}

}
