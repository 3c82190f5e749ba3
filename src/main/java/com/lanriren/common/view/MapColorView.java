/*
 * Fills the view with a diagonal gradient built from a set of speeds. setSpeeds copies the values
 * and speedDraw sorts them ascending, maps each one to a colour through
 * ColorConvertUtils.getPaceColor, and sets a LinearGradient shader at the measured size.
 * onSizeChanged rebuilds the shader for the new size, and onDraw draws nothing until speeds have
 * been set.
 */
package com.lanriren.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.lanriren.planetoid.util.ColorConvertUtils;

import java.util.Arrays;

public class MapColorView extends View
{
    private Paint mPaint;

    private double[] mSpeeds;

    public MapColorView(Context context)
    {
        super(context);
        init();
    }

    public MapColorView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public MapColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {

    }

    public void setSpeeds(double[] speeds)
    {
        // Copies the array so the sort in speedDraw does not reorder the caller's array.
        mSpeeds = Arrays.copyOf(speeds, speeds.length);
        speedDraw(speeds.length);
    }

    public void setSpeeds(Double[] speeds)
    {
        int len = speeds.length;
        mSpeeds = new double[len];
        for (int i = 0; i < len; i++)
        {
            // Each element is unboxed, so a null entry throws NullPointerException.
            mSpeeds[i] = speeds[i];
        }

        speedDraw(len);
    }

    private void speedDraw(int size)
    {
        // Sorting means the colours run from lowest to highest speed, not in recorded order.
        Arrays.sort(mSpeeds);
        int[] colors = new int[size];
        for (int i = 0; i < size; i++)
        {
            // The value passed is 1 / (speed * 60 / 1000); speed 4 gives 1 / 0.24, about 4.17. A
            // zero speed passes 0 to avoid dividing by zero.
            colors[i] = ColorConvertUtils.getPaceColor(Double.compare(mSpeeds[i], 0) == 0 ? 0 : 1 / (mSpeeds[i] * 60 / 1000));
        }
        // LinearGradient needs at least two colours: no speeds give two zero (transparent)
        // colours, and one speed is repeated.
        if (size < 2)
        {
            colors = size == 0 ? new int[2] : new int[]{colors[0], colors[0]};
        }


        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        // The gradient uses the measured size; it is rebuilt when the view's size changes.
        int x = this.getMeasuredWidth();
        int y = this.getMeasuredHeight();
        // Runs from the top-left to the bottom-right corner; null positions spread the colours
        // evenly, and CLAMP repeats the end colours outside that span.
        LinearGradient linearGradient = new LinearGradient(0, 0, x, y, colors, null, Shader.TileMode.CLAMP);
        mPaint.setShader(linearGradient);

        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mSpeeds != null)
        {
            speedDraw(mSpeeds.length);
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // This also guards mPaint, which stays null until a setSpeeds call.
        if (mSpeeds == null || mSpeeds.length <= 0)
        {
            return;
        }

        canvas.drawRect(0, 0, getWidth(), getMeasuredHeight(), mPaint);

    }
}
