// Stands in for the Facebook SDK's SharePhoto: one bitmap to share.
package com.facebook.share.model;

import android.graphics.Bitmap;

public final class SharePhoto {

    public static final class Builder {

        private Bitmap bitmap;

        public final Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public final SharePhoto build() {
            return new SharePhoto(bitmap);
        }
    }

    final Bitmap bitmap;

    SharePhoto(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
