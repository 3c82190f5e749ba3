// Stand-in for linchaolong's ImagePicker cropper (see ImagePicker): the option types the app names.
package com.linchaolong.android.imagepicker.cropper;

public class CropImageView {
    public enum Guidelines { OFF, ON_TOUCH, ON }

    public enum CropShape { RECTANGLE, OVAL }
}
