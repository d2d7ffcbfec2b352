/*
 * Mutable holder tying an avatar bitmap to its URL and its target ImageView; the URL can be set
 * but has no getter, and no field is checked for null.
 */
package com.alpha.facebook;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class AvatarHolder {
    private Bitmap bitmap;
    private String url;
    private ImageView view;

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final ImageView getView() {
        return this.view;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setView(ImageView view) {
        this.view = view;
    }
}
