// Stand-in for linchaolong's ImagePicker cropper (see ImagePicker): the crop settings the app sets.
package com.linchaolong.android.imagepicker.cropper;

public final class CropImage {
    public static final class ActivityBuilder {
        public int aspectX, aspectY, requestedWidth, requestedHeight;
        /**
         * multiTouchEnabled, guidelines and cropShape are stored but never read by this stub's
         * ImagePicker, which shows no crop screen; in the library they set how that crop screen
         * looks and behaves.
         */
        public boolean multiTouchEnabled;
        public CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
        public CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;

        public ActivityBuilder setMultiTouchEnabled(boolean enabled) {
            multiTouchEnabled = enabled;
            return this;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            this.cropShape = cropShape;
            return this;
        }

        public ActivityBuilder setRequestedSize(int width, int height) {
            requestedWidth = width;
            requestedHeight = height;
            return this;
        }

        public ActivityBuilder setAspectRatio(int x, int y) {
            aspectX = x;
            aspectY = y;
            return this;
        }
    }
}
