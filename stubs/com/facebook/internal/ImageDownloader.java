// Stands in for the Facebook SDK's ImageDownloader: decodes the picture file of an ImageRequest.
package com.facebook.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.LocalStore;

import java.io.File;

public final class ImageDownloader {

    /**
     * Later on the main thread; the callback runs only when the file decodes.
     */
    public static void downloadAsync(final ImageRequest request) {
        LocalStore.post(new Runnable() {
            @Override
            public void run() {
                File file = new File(String.valueOf(request.uri.getPath()));
                Bitmap bitmap = file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
                if (bitmap != null && request.callback != null) {
                    request.callback.onCompleted(new ImageResponse(bitmap));
                }
            }
        });
    }
}
