/*
 * Plain view that paints the ECG background. Each onDraw builds a new bitmap with EcgBgBitmapUtils
 * at the view's size, with the baseline at mid-height, and draws it at the origin. The calibration
 * pulse is on by default; setDrawCalibrationVoltage changes that and invalidates the view so the
 * next draw reflects it.
 */
package com.lanriren.common.view.ecgview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class EcgBgView extends View {

    private Paint mPaint = new Paint();


    private boolean isDrawCalibrationVoltage = true;


    public EcgBgView(Context context) {
        this(context,null);
    }

    public EcgBgView(Context context, AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public EcgBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Bitmap bitmap = EcgBgBitmapUtils.createEcgBgBitmap(getContext(),
                getWidth(),
                getHeight(),
                (float)getHeight()/ 2f,
                isDrawCalibrationVoltage,
                mPaint);

        canvas.drawBitmap(bitmap, 0, 0, mPaint);


    }



    public void setDrawCalibrationVoltage(boolean drawCalibrationVoltage){
        this.isDrawCalibrationVoltage = drawCalibrationVoltage;
        invalidate();
    }
}
