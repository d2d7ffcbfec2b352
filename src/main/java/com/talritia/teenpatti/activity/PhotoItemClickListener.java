/*
 * Routes a grid tap: if the adapter shows a camera tile, position 0 opens the camera; any other
 * position is looked up in the adapter and handed to the activity as the selected photo.
 */
package com.talritia.teenpatti.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talromex.teenpatti.engine.ImageItem;

final class PhotoItemClickListener implements AdapterView.OnItemClickListener {

    final PhotoPickerActivity activity;

    PhotoItemClickListener(PhotoPickerActivity activity) {
        this.activity = activity;
    }


    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Position 0 is the camera tile only when isShowCamera is true; otherwise it is an
        // ordinary photo.
        if (activity.adapter.isShowCamera() && position == 0) {
            PhotoPickerActivity.openCamera(this.activity);
        } else {
            ImageItem item = activity.adapter.getItem(position);
            PhotoPickerActivity.onPhotoSelected(this.activity, item);
        }
    }
    
}
