/*
 * Copies images into the app photo folder as downscaled JPEG thumbnails on a background thread,
 * then reports the new paths. doInBackground makes sure FileUtils.APP_PHOTO exists and clears any
 * stale copy for each source. It then calls saveThumbnailFile, which decodes the image at a sample
 * size from calculateInSampleSize and compresses it. onPostExecute hands the path list to the
 * SaveCallback on the main thread.
 */
package com.lanriren.planetoid.ui.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.lanriren.planetoid.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SaveBitmapTask extends AsyncTask<Void, Void, List<String>> {
    /**
     * May be null; in that case the result list is simply dropped.
     */
    private final SaveCallback mListener;
    private final List<String> mPaths;

    public SaveBitmapTask(List<String> paths, SaveCallback listener) {
        mPaths = paths;
        mListener = listener;
    }

    @Override
    protected List<String> doInBackground(Void... params) {
        File targetDir = new File(FileUtils.APP_PHOTO);
        //如果不存在根目录文件夹，则创建
        if (targetDir != null && !targetDir.exists()) {
            targetDir.mkdirs();
        }

        List<String> newPaths = new ArrayList<>();

        for (int i = 0; i < mPaths.size(); i++) {
            File source = new File(mPaths.get(i));
            // APP_PHOTO ends with a slash, so plain concatenation yields photo/<name>. Two sources
            // that share a file name map to the same target.
            String newFilePath = FileUtils.APP_PHOTO + source.getName();
            File target = new File(newFilePath);
            if (target.exists() && !target.getAbsolutePath().equals(source.getAbsolutePath())) {
                // The old copy, unless it is the source itself, is deleted first because
                // saveThumbnailFile returns early when the target exists.
                target.delete();
            }
            // The path is added before the save, so it is listed whether or not saveThumbnailFile
            // succeeds.
            newPaths.add(newFilePath);
            saveThumbnailFile(mPaths.get(i), newFilePath);
        }
        return newPaths;
    }

    @Override
    protected void onPostExecute(List<String> result) {
        if (mListener != null) {
            mListener.onComplete(result);
        }
    }

    public interface SaveCallback {
        void onComplete(List<String> paths);
    }

    /**
     * Returns 1 when the image already fits the requested box in both dimensions; otherwise it
     * returns the smaller of the rounded height and width ratios. Example: 1000 high and 800 wide
     * against 250x250 gives round(4.0)=4 and round(3.2)=3, so the result is 3. outHeight and
     * outWidth must already be filled by a bounds-only decode.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    private boolean saveThumbnailFile(String oriPath, String targetPath) {
        int quality = 100;
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: it fills outWidth and outHeight without allocating pixels, so the
        // sample size can be worked out before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(oriPath, options);

        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, 250, 250);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        // Null when the file cannot be decoded; that case returns false below without creating the
        // target.
        bitmap = BitmapFactory.decodeFile(oriPath, options);
        // 压缩好比例大小后再进行质量压缩
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        OutputStream stream = null;
        File file = new File(targetPath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // An existing target counts as success and is not rewritten; this includes the case where
        // source and target are the same file.
        if (file.exists()) {
            return true;
        } else {
            if (bitmap == null) {
                return false;
            }
            try {
                stream = new FileOutputStream(targetPath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            // Quality 100 is JPEG's highest setting, so the size reduction comes only from
            // sampling.
            boolean result = bitmap.compress(format, quality, stream);
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }
    }
}
