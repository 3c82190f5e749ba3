/*
 * Builds a view-sized ARGB bitmap of an ECG grid. It fills the bitmap with a resource colour, then
 * draws vertical and horizontal lines one small cell apart, with every fifth line thicker. When
 * requested, it also draws a calibration pulse on the baseline. The supplied Paint is reused and
 * left with whatever colour, stroke width and style the last step set.
 */
package com.lanriren.common.view.ecgview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.lanriren.planetoid.R;

/**
 * 生成心电图背景（底色、网格及可选的定标电压）的Bitmap。
 */

public class EcgBgBitmapUtils {


    public static Bitmap createEcgBgBitmap(Context context,
                                           int viewWidth, int viewHeight,
                                           float baseline,
                                           boolean isDrawCalibrationVoltage,
                                           Paint paint) {


        Resources res = context.getResources();
        // Bitmap.createBitmap rejects a zero width or height, so the view must already have a
        // size.
        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        drawBgColor(canvas, res.getColor(R.color.common_default_bg), paint);
        drawGrid(canvas, viewWidth, viewHeight, Color.parseColor("#FD6060"), paint);
        if (isDrawCalibrationVoltage) {
            drawCalibrationVoltage(canvas, viewWidth, res.getColor(android.R.color.black), baseline, paint);
        }

        return bitmap;

    }

    private static void drawBgColor(Canvas canvas, int bgColor, Paint paint) {
        paint.setColor(bgColor);
        // drawPaint fills the whole canvas whatever the paint's style.
        canvas.drawPaint(paint);
    }

    private static void drawGrid(Canvas canvas,
                                 int viewWidth, int viewHeight, int gridColor,
                                  Paint paint) {

        paint.setColor(gridColor);
        int cellCount = 0;
        float pixelsPerSmallCell = EcgTools.getPixelsPerSmallCell(viewWidth);

        // 绘制竖线，每个大格的边线加粗
        for (float x = 0f; x <= viewWidth; x += pixelsPerSmallCell) {
            // Width 750 gives a 10 px small cell and lines at 0, 10, …, 750, which is 76 lines;
            // those at 0, 50, 100, … use stroke width 2.
            if (cellCount % EcgTools.GREAT_GRID_SIZE == 0) {
                paint.setStrokeWidth(2);
            } else {
                paint.setStrokeWidth(1);
            }
            canvas.drawLine(x, 0, x, viewHeight, paint);
            cellCount++;
        }

        // 绘制横线
        cellCount = 0;
        // Horizontal spacing also comes from the width, so the cells stay square whatever the
        // height.
        for (float y = 0f; y <= viewHeight; y += pixelsPerSmallCell) {
            if (cellCount % EcgTools.GREAT_GRID_SIZE == 0) {
                paint.setStrokeWidth(2);
            } else {
                paint.setStrokeWidth(1);
            }
            canvas.drawLine(0, y, viewWidth, y, paint);
            cellCount++;
        }


    }

    private static void drawCalibrationVoltage(Canvas canvas, int viewWidth, int lineColor, float baseline, Paint paint) {


        paint.setColor(lineColor);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);

        float width = EcgTools.getPixelsPerSmallCell(viewWidth);
        float height = EcgTools.getPixelsPerGreatCell(viewWidth);

        // 绘制标准定标电压(矩形波)，高两个大格，宽两个小格

        PointF[] points = new PointF[6];

        // Width 750 gives a 10 px small cell and a 50 px great cell: the pulse runs flat from x 5
        // to 13, rises 100 px above the baseline, runs flat to x 33, drops back and ends at 41.
        points[0] = new PointF(0.5f * width, 0);
        points[1] = new PointF(points[0].x + 0.8f * width, 0);
        points[2] = new PointF(points[1].x, -2 * height);
        points[3] = new PointF(points[2].x + 2 * width, points[2].y);
        points[4] = new PointF(points[3].x, 0);
        points[5] = new PointF(points[4].x + 0.8f * width, 0);

        Path path = new Path();
        // The points are relative to the baseline, and negative y lies above it because screen y
        // grows downward.
        path.moveTo(points[0].x, points[0].y + baseline);
        for (int i = 1; i < points.length; i++) {
            path.lineTo(points[i].x, points[i].y + baseline);
        }

        canvas.drawPath(path, paint);
    }
}
