/*
 * Draws a legend entry for one movement state: a small colour bar followed by that state's label,
 * with the colour from StatusUtils.getColor and the text from string resources. Nothing is drawn
 * until setType supplies a non-null state, and each setType call invalidates the view so it
 * redraws.
 */
package com.lanriren.common.view.sportstatus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lanriren.planetoid.R;
import com.lanriren.planetoid.global.Constants.StateType;
import com.lanriren.planetoid.util.FontUtils;
import com.lanriren.planetoid.util.ScreenUtils;

public class SportStatusTextView extends View {
    private Paint mPaint = new Paint();
    private StateType mType;

    public SportStatusTextView(Context context) {
        this(context, null);
    }

    public SportStatusTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SportStatusTextView(Context context, AttributeSet attrs, int defAttr) {
        super(context, attrs, defAttr);
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        // The bar and the text share one Paint, so FontUtils.repaceFont is applied once here;
        // onDraw only changes the colour, alignment and size.
        FontUtils.repaceFont(getContext(), mPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mType != null) {
            // The bar is 10dp by 5dp, placed at the left padding and vertically centred in the
            // height left after top and bottom padding.
            float barWidth = ScreenUtils.dp2px(getResources(), 10);
            float barHeight = ScreenUtils.dp2px(getResources(), 5);
            float left =  getPaddingLeft();
            float top = (getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - barHeight) / 2;

            float right = left + barWidth;
            float bottom = top + barHeight;

            RectF rectF = new RectF(left, top, right, bottom);
            mPaint.setColor(StatusUtils.getColor(mType));
            canvas.drawRect(rectF, mPaint);

            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.setTextSize(ScreenUtils.dp2px(getResources(), 12));
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();

            float padding = ScreenUtils.dp2px(getResources(), 10);
            float textX = rectF.right + padding;
            // Centres the text on the full view height, since ascent is negative: height 40,
            // ascent -12 and descent 3 give a baseline of (40 - (-9)) / 2 = 24.5.
            float textY = (getHeight() - (fontMetrics.descent + fontMetrics.ascent)) / 2;
            canvas.drawText(getText(mType), textX, textY, mPaint);
        }
    }

    private String getText(StateType type) {
        // Falls back to the static label when the switch matches no case.
        int resid = R.string.ecg_static;
        switch (type) {
            case STATIC:
                resid = R.string.ecg_static;
                break;
            case NORNAL_MOVEMENT:
                resid = R.string.ecg_normal_movement;
                break;
            case SHARPLY_MOVEMENT:
                resid = R.string.ecg_sharply_movement;
                break;
            case STRENUOUS_EXERCISE:
                resid = R.string.ecg_strenuous_exercise;
                break;
        }
        return getResources().getString(resid);
    }

    public void setType(StateType type) {
        mType = type;
        invalidate();
    }
}
