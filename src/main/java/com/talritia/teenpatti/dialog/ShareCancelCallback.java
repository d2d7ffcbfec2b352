/*
 * Facebook Callback whose exe and onFinish both do nothing; it only keeps a reference to its
 * ChangeNameDialog.
 */
package com.talritia.teenpatti.dialog;

import com.alpha.facebook.Callback;

final class ShareCancelCallback implements Callback {
    final ChangeNameDialog owner;

    ShareCancelCallback(ChangeNameDialog changenamedialog) {
        super();
        owner = changenamedialog;
    }

    @Override
    public void exe(Object obj) {  }
    @Override
    public void onFinish() {  }
}
