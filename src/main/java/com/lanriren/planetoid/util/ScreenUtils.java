/*
 * Converts between dp, sp and pixels using the display metrics of the given resources, and reports
 * the screen size in pixels. It also renders views into bitmaps for sharing. The sized capture
 * lays a view out first and then reuses the plain capture, which draws at the view's current size.
 * saveBitmap writes the result as a JPEG to the single image path from FileUtils.
 */
package com.lanriren.planetoid.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenUtils {

    public static float dp2px(Context context, float dp) {
        return dp2px(context.getResources(), dp);
    }

    public static float dp2px(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static float sp2px(Resources resources, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.getDisplayMetrics());
    }

    public static float px2dip(Context context, float px) {
        // The inverse of dp2px: it divides by the density scale, so at density 3.0, 90 px is 30
        // dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 截取已布局视图的内容
     */
    public static Bitmap getBitmapFromView(View view) {
        // A view that has not been laid out has width or height 0, and createBitmap throws for a
        // zero size. The sized overload below exists for such views.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 按给定大小布局视图（如未显示的视图）后截取
     */
    public static Bitmap getBitmapFromView(View view, int width, int height) {
        // EXACTLY specs force the given size whatever the layout params say, and the layout at the
        // origin makes the drawing fill the whole bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        return getBitmapFromView(view);
    }

    /**
     * 保存到 FileUtils.getImagePath()，分享时使用
     */
    public static void saveBitmap(Bitmap bitmap) {
        File file = new File(FileUtils.getImagePath());
        // An already existing directory is fine. Every save overwrites the same file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting; JPEG stores no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // An I/O failure is only logged, so the caller gets no signal and the file may be
            // missing or partial.
            L.getLogger().tag("Zero").e(e);
        }
    }
}
