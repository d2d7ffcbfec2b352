// Stands in for the Facebook SDK's ImageResponse.
package com.facebook.internal;

import android.graphics.Bitmap;

public final class ImageResponse {

    private final Bitmap bitmap;

    ImageResponse(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }
}
