/*
 * Draws a horizontal health scale. When the index is nonzero, three coloured bands (119, 104 and
 * 69 dp wide) with rounded ends and centred labels are rendered once into a cached bitmap, and a
 * marker image is drawn at a position proportional to the index. When the index is zero, the view
 * draws a gray round-capped line instead. setHealthIndex stores the value and requests a redraw.
 */
package com.lanriren.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lanriren.planetoid.R;
import com.lanriren.planetoid.util.ScreenUtils;

public class HealthIndexView extends View
{
    //圆的半径
    private float radius;
    //三个刻度条各自的宽度
    private float unhealthWidth;
    private float subhealthWidth;
    private float healthWidth;
    private float textSize;
    private float barHeight;

    /**
     * Treated as a 0 to 100 value when positioned in onDraw; exactly 0 selects the gray empty bar.
     */
    private float mHealthIndex = 0;
    private Paint bgPaint = new Paint();
    /**
     * bgBitmap is built from the measured size on the first nonzero draw and reused for every
     * later draw.
     */
    private Bitmap indexBitmap;
    private Bitmap bgBitmap;
    private Paint textPaint = new Paint();

    public HealthIndexView(Context context)
    {
        this(context, null);
    }

    public HealthIndexView(Context context, AttributeSet attrs)
    {
        // Passes -1 as defStyleAttr.
        this(context, attrs, -1);
    }

    public HealthIndexView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init()
    {
        // Half of the 16 dp bar height, so the round end caps match the bar thickness.
        radius = ScreenUtils.dp2px(getContext(), 16) / 2f;
        unhealthWidth = ScreenUtils.dp2px(getContext(), 119);
        subhealthWidth = ScreenUtils.dp2px(getContext(), 104);
        healthWidth = ScreenUtils.dp2px(getContext(), 69);
        textSize = ScreenUtils.dp2px(getContext(), 11);
        barHeight = ScreenUtils.dp2px(getContext(), 16);

        indexBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ecg_pic_health);

        initPaint();
    }

    private void initPaint()
    {
        bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bgPaint.setDither(true);
        bgPaint.setAntiAlias(true);


        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);
    }

    public void setHealthIndex(float healthIndex)
    {
        mHealthIndex = healthIndex;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        if (mHealthIndex != 0)
        {
            if (bgBitmap == null)
            {
                bgBitmap = createBgBitmap(measuredWidth, measuredHeight);
            }
            canvas.drawBitmap(bgBitmap, 0, 0, bgPaint);

            float indexHeight = indexBitmap.getHeight();


            int left = getLeft();
            int right = getRight() - measuredWidth;

            // The marker's left edge is placed at index / 100 of the summed band width (292 dp),
            // so an index of 50 puts it 146 dp from the left.
            float x = (mHealthIndex / 100) * (unhealthWidth + subhealthWidth + healthWidth);
            //   绘制指示器的图片
            canvas.drawBitmap(indexBitmap, x, (measuredHeight - indexHeight) / 2, bgPaint);
        }
        else
        {
            // The round cap and a stroke as thick as the view make a pill shape. The caps extend
            // half the height past each endpoint, so the line covers 0 to width - height/2.
            bgPaint.setStrokeCap(Paint.Cap.ROUND);
            bgPaint.setColor(Color.parseColor("#cccccc"));
            bgPaint.setStrokeWidth(measuredHeight);
            canvas.drawLine(measuredHeight / 2, measuredHeight / 2, measuredWidth - measuredHeight, measuredHeight / 2, bgPaint);
        }
    }

    private Bitmap createBgBitmap(int measuredWidth, int measuredHeight)
    {
        // ARGB_8888 at the measured size; createBitmap throws if either dimension is zero, so this
        // relies on the view already being measured.
        Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);


        float startLeft = 0;
        // Top and bottom centre the 16 dp bar vertically in the view.
        float top = (measuredHeight - barHeight) / 2;
        float bottom = (measuredHeight + barHeight) / 2;

        // The text baseline is centred vertically using bgPaint's font metrics, with 0.5 added
        // before the float is used as a coordinate.
        float baseline = (measuredHeight - bgPaint.getFontMetrics().bottom - bgPaint.getFontMetrics().top) / 2 + 0.5f;

        //绘制不健康的区域
        bgPaint.setStrokeWidth(0);
        bgPaint.setColor(Color.parseColor("#f68f79"));
        // Left rounded end: a circle centred at x = radius, after which startLeft moves past it to
        // begin the first band.
        canvas.drawCircle(radius, measuredHeight / 2f, radius, bgPaint);
        startLeft += radius;

        canvas.drawRect(new RectF(startLeft, top, startLeft + unhealthWidth, bottom), bgPaint);
        startLeft += unhealthWidth;
        // startLeft / 2 is the midpoint of the left circle plus the unhealthy band, (radius +
        // unhealthWidth) / 2.
        canvas.drawText(getResources().getString(R.string.ecg_sickness), startLeft / 2, baseline, textPaint);
        //绘制亚健康区域
        bgPaint.setColor(Color.parseColor("#f5ce79"));

        canvas.drawRect(new RectF(startLeft, top, startLeft + subhealthWidth, bottom), bgPaint);

        startLeft += subhealthWidth;
        // Centred in the subhealthy band: its right edge minus half its width.
        canvas.drawText(getResources().getString(R.string.ecg_subhealth), startLeft - subhealthWidth / 2, baseline, textPaint);
//绘制健康区域

        bgPaint.setColor(Color.parseColor("#7cca67"));
        canvas.drawRect(new RectF(startLeft, top, startLeft + healthWidth, bottom), bgPaint);

        startLeft += healthWidth;
        // Right rounded end: a circle centred on the right edge of the healthy band, drawn in the
        // same green.
        canvas.drawCircle(startLeft, measuredHeight / 2f, radius, bgPaint);


        // Centred over the healthy band plus the right half-circle: right edge (startLeft +
        // radius) minus half of (radius + healthWidth).
        canvas.drawText(getResources().getString(R.string.ecg_health), startLeft + radius - (radius + healthWidth) / 2, baseline, textPaint);

        return bitmap;
    }
}
