// Stands in for the Facebook SDK's ImageResponse.
package com.facebook.internal;

import android.graphics.Bitmap;

public final class bf {

    private final Bitmap bitmap;

    bf(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final Bitmap a() {
        return bitmap;
    }
}
