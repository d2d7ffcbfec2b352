// Stands in for the Facebook SDK's SharePhoto.Builder.
package com.facebook.share.model;

import android.graphics.Bitmap;

public final class n {

    private Bitmap bitmap;

    public final n a(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public final SharePhoto a_4() {
        return new SharePhoto(bitmap);
    }
}
