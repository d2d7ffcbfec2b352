package com.talritia.ggg.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The hall's "game initialization" progress dialog.
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context);
	}
}
