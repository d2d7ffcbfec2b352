/*
 * On confirm, appends the adapter's currently selected photos to the activity's selected paths,
 * then has the activity return its result.
 */
package com.talritia.teenpatti.activity;

import android.view.View;

final class ConfirmSelectionClickListener implements View.OnClickListener {

    final PhotoPickerActivity activity;

    ConfirmSelectionClickListener(PhotoPickerActivity activity) {
        this.activity = activity;
    }

    
    public final void onClick(View v) {
        
        // The selection is added before returnResult runs, so the returned result already includes
        // it.
        activity.selectedPaths.addAll(activity.adapter.getSelected());
        activity.returnResult();
    }

}
