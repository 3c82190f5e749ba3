/*
 * Draws a battery icon from a drawable and fills its inside with a horizontal bar whose length
 * follows a 0–100 charge value. setBatteryValue stores the fraction and invalidates, and onDraw
 * paints the bitmap and then one thick line over it.
 */
package com.lanriren.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lanriren.planetoid.R;
import com.lanriren.planetoid.util.ScreenUtils;

public class BatteryView extends View {

    private Paint mPaint = new Paint();
    private float ratio = 0.0f;
    private Bitmap mBgBitmap;

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();

        mBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.equipment_ic_battery);
    }

    private void initPaint() {
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The view is sized to the bitmap's pixel dimensions, replacing whatever size
        // super.onMeasure picked from the parent's specs.
        final int measureWitdh = MeasureSpec.makeMeasureSpec(mBgBitmap.getWidth(), MeasureSpec.EXACTLY);
        final int measureHeight = MeasureSpec.makeMeasureSpec(mBgBitmap.getHeight(), MeasureSpec.EXACTLY);
        setMeasuredDimension(measureWitdh, measureHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(mBgBitmap, 0, 0, mPaint);

        float padding2px = ScreenUtils.dp2px(getResources(), 2.0f);
        float padding3px = ScreenUtils.dp2px(getResources(), 3.0f);

        // A stroke is centred on its line, so a width of the height minus 4dp leaves a 2dp gap
        // above and below the bar.
        mPaint.setStrokeWidth(getHeight() - 2.0f * padding2px);

        final float startX = padding2px;
        final float y = getHeight() / 2.0f;
        // The bar starts at a 2dp inset and can reach a 3dp right inset. For example, at 2 px per
        // dp with a width of 100px and ratio 0.5, endX = 4 + 0.5 * (100 - 4 - 6) = 49.
        final float endX = startX + ratio * (getWidth() - padding2px - padding3px);

        canvas.drawLine(startX, y, endX, y, mPaint);
    }

    /**
     * @param value 电量百分比 [0~100]
     */
    public void setBatteryValue(int value) {
        // For example, 50 becomes 0.5, which onDraw uses as the filled fraction of the bar.
        ratio = value / 100.0f;

        invalidate();
    }
}
