// Stands in for the Facebook SDK's ImageRequest: a profile picture to load, from the local store.
package com.facebook.internal;

import android.content.Context;
import android.net.Uri;

import com.facebook.LocalStore;

import org.json.JSONObject;

public final class ImageRequest {

    public interface Callback {

        void onCompleted(ImageResponse response);
    }

    public static final class Builder {

        private final Uri uri;
        private Callback callback;

        public Builder(Context context, Uri uri) {
            this.uri = uri;
        }

        /**
         * Whether cached redirects may be used; local files have none.
         */
        public final Builder setAllowCachedRedirects(boolean allowCachedRedirects) {
            return this;
        }

        public final Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public final ImageRequest build() {
            return new ImageRequest(uri, callback);
        }
    }

    final Uri uri;
    final Callback callback;

    ImageRequest(Uri uri, Callback callback) {
        this.uri = uri;
        this.callback = callback;
    }

    /**
     * The user's picture: the image file the store lists under "pictures", or an empty Uri.
     */
    public static Uri getProfilePictureUri(String userId, int width, int height) {
        JSONObject store = LocalStore.read();
        JSONObject pictures = store == null ? null : store.optJSONObject("pictures");
        return Uri.parse(pictures == null ? "" : pictures.optString(userId));
    }
}
