package com.talritia.ggg.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The hall's "game initialization" progress dialog.
 */
public class LoadingDialog extends ProgressDialog {

	/**
	 * The byte only marks this constructor; its value is not used.
	 */
	public LoadingDialog(Context context, byte marker) {
		super(context);
	}
}
