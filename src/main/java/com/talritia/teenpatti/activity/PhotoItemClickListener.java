package com.talritia.teenpatti.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talromex.teenpatti.engine.Photo;

final class PhotoItemClickListener implements AdapterView.OnItemClickListener {

    final PhotoPickerActivity activity;

    PhotoItemClickListener(PhotoPickerActivity activity) {
        this.activity = activity;
    }


    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // With a camera item shown, position 0 is that item rather than a photo; otherwise every
        // position is a photo.
        if (activity.adapter.hasCameraItem() && position == 0) {
            PhotoPickerActivity.access$2200(this.activity);
        } else {
            Photo item = activity.adapter.getItem(position);
            PhotoPickerActivity.access$1900(this.activity, item);
        }
    }
    
}
