// Stand-in for linchaolong's ImagePicker (not served by a registry): picks an image through the
// system's chooser and, when cropping is on, crops it itself (centre crop to the aspect ratio,
// scaled to the requested size, saved as a JPEG in the cache) instead of opening a crop screen.
package com.linchaolong.android.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.linchaolong.android.imagepicker.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImagePicker {
    public static final int PICK_IMAGE_REQUEST_CODE = 0x1A01;

    private boolean cropImage;
    private Callback callback;

    public void setCropImage(boolean cropImage) {
        this.cropImage = cropImage;
    }

    public void startChooser(Activity activity, Callback callback) {
        this.callback = callback;
        // Only apps that hand back an existing image are offered here, whereas the library's own
        // chooser also lists the camera for taking a new photo.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(Intent.createChooser(pick, null), PICK_IMAGE_REQUEST_CODE);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE_REQUEST_CODE || resultCode != Activity.RESULT_OK || callback == null
                || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        callback.onPickImage(uri);
        if (!cropImage) return;
        CropImage.ActivityBuilder builder = new CropImage.ActivityBuilder();
        callback.cropConfig(builder);
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Bitmap src = BitmapFactory.decodeStream(in);
            if (src == null) return;
            int w = src.getWidth(), h = src.getHeight();
            if (builder.aspectX > 0 && builder.aspectY > 0) {
                w = Math.min(w, h * builder.aspectX / builder.aspectY);
                h = Math.min(h, w * builder.aspectY / builder.aspectX);
            }
            Bitmap crop = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
            if (builder.requestedWidth > 0 && builder.requestedHeight > 0) {
                crop = Bitmap.createScaledBitmap(crop, builder.requestedWidth, builder.requestedHeight, true);
            }
            File out = new File(activity.getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                crop.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            callback.onCropImage(Uri.fromFile(out));
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    /** The stand-in asks for no permission of its own. */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public abstract static class Callback {
        public abstract void onPickImage(Uri imageUri);

        public void onCropImage(Uri imageUri) {
        }

        public void cropConfig(CropImage.ActivityBuilder builder) {
        }

        public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
        }
    }
}
