/*
 * Runs on the activity's main looper and, for message 0x200, applies the values that
 * CommonAlertDialog.show stored in static fields to the shared dialog, then shows it. The dialog
 * comes from CommonAlertDialog.getDialog, which replaces it when the activity has changed, and the
 * result is written back to CommonAlertDialog.dialog. Any exception during setup is printed and
 * swallowed.
 */
package com.alpha.app;

import android.os.Handler;
import android.os.Message;

import com.alpha.util.Logger;

final class AlertDialogHandler extends Handler {
	
    private final String tag = getClass().getSimpleName();
    
    public AlertDialogHandler() {
        // ActivityHolder.init must have run first, because construction reads the held activity's
        // looper.
        super(ActivityHolder.activity.getMainLooper());
    }
    
    @Override
	public final void handleMessage(Message message) {
    	
    	try {
    		
            if (message.what == 0x200) {
            	
            	CommonAlertDialog.dialog = CommonAlertDialog.getDialog();
                // A dialog that is already showing is left as it is, so a second show while it is
                // up has no visible effect until it is closed.
                if (CommonAlertDialog.dialog != null && !CommonAlertDialog.dialog.isShowing()) {
                	Logger.debug(tag, "CommonAlertDialog show.");
                	
                	// Zero resource ids and null listeners are skipped, so a reused dialog keeps
                	// any image or listener that an earlier show set.
                	if (CommonAlertDialog.positiveResId > 0) {
                		CommonAlertDialog.dialog.setPositiveImage(CommonAlertDialog.positiveResId);
                	}
                	
                	if (CommonAlertDialog.negativeResId > 0) {
                		CommonAlertDialog.dialog.setNegativeImagev(CommonAlertDialog.negativeResId);
                	}
                	
                	if (CommonAlertDialog.neutralResId > 0) {
                		CommonAlertDialog.dialog.setNeutralImagev(CommonAlertDialog.neutralResId);
                	}
                	
                	if (CommonAlertDialog.positiveListener != null) {
                		CommonAlertDialog.dialog.setPositiveImageListener(CommonAlertDialog.positiveListener);
                	}
                	
                	if (CommonAlertDialog.negativeListener != null) {
                		CommonAlertDialog.dialog.setNegativeImagevListener(CommonAlertDialog.negativeListener);
                	}
                	
                	if (CommonAlertDialog.neutralListener != null) {
                		CommonAlertDialog.dialog.setNeutralImagevListener(CommonAlertDialog.neutralListener);
                	}
                	
                	CommonAlertDialog.dialog.setMessage(CommonAlertDialog.message);
                	CommonAlertDialog.dialog.setCancelable(true);
                	CommonAlertDialog.dialog.setCanceledOnTouchOutside(false);
                	CommonAlertDialog.dialog.show();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
