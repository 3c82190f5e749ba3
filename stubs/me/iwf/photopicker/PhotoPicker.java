// Stand-in for PhotoPicker (me.iwf.photopicker), a multi-photo picker screen that no served package
// provides. Only the members the app calls: the builder starts PhotoPickerActivity for a result,
// which hands back the chosen files' paths under KEY_SELECTED_PHOTOS.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

public class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_GIF = "SHOW_GIF";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Intent mIntent = new Intent();

        public Builder setPhotoCount(int count) {
            mIntent.putExtra(EXTRA_MAX_COUNT, count);
            return this;
        }

        public Builder setShowCamera(boolean show) {
            // Ignored, so no camera entry is ever offered, unlike the library's picker, which
            // shows one when this is set.
            return this;
        }

        public Builder setShowGif(boolean show) {
            mIntent.putExtra(EXTRA_SHOW_GIF, show);
            return this;
        }

        public Builder setPreviewEnabled(boolean enabled) {
            // Ignored; the library's picker opens a full-screen preview of a tapped photo when
            // this is enabled.
            return this;
        }

        public void start(Activity activity, int requestCode) {
            mIntent.setClass(activity, PhotoPickerActivity.class);
            activity.startActivityForResult(mIntent, requestCode);
        }
    }
}
