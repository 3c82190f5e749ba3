/*
 * Turns a ViewPager into a slide-to-unlock control with two pages: an empty page 0 and a hint page
 * 1 that holds an arrow and a shimmering label. The control opens on page 1, and reaching page 0
 * calls the OnSildeUnlockListener. Callers call resetView() to go back to page 1.
 * UnlockPagerAdapter serves the two prebuilt views by identity. SlideTextView redraws itself on a
 * timer, sliding a bright band across its text.
 */
package com.lanriren.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanriren.planetoid.R;
import com.lanriren.planetoid.util.ScreenUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SlideUnlockView extends ViewPager {
    private static String TAG = "SliderRelativeLayout";
    private Context mContext = null;
    private PagerAdapter mPagerAdapter;
    private OnSildeUnlockListener mSlideUnlockListener;

    public SlideUnlockView(Context context) {
        this(context, null);
    }

    public SlideUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mContext must be set before initViewPager(), because the child views and SlideTextView's
        // field initializers use it for dp conversion.
        this.mContext = context;
        initViewPager();
        resetView();
    }

    public void resetView() {
        // Page 1 is the resting state; the page-change listener only acts on position 0, so this
        // never triggers unlock.
        this.setCurrentItem(1);
    }

    private void initViewPager() {
        mPagerAdapter = new UnlockPagerAdapter(getChildViews());
        this.setAdapter(mPagerAdapter);
        this.addOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Fires every time page 0 is selected; the pager stays there until resetView() is
                // called.
                if (mSlideUnlockListener != null && position == 0) {
                    mSlideUnlockListener.unlock();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private List<View> getChildViews() {
        List<View> list = new ArrayList<>();
        // preView
        View preView = new View(mContext);
        ViewGroup.LayoutParams preViewLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        preView.setLayoutParams(preViewLayoutParams);
        // container1
        LinearLayout linearLayout = new AutoLinearLayout(mContext);
        ViewGroup.LayoutParams linearLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(linearLayoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        // iv arrow
        ImageView ivArrow = new ImageView(mContext);
        LinearLayout.LayoutParams arrowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        arrowLayoutParams.setMargins((int) ScreenUtils.dp2px(mContext, 84), 0, 0, 0);
        ivArrow.setLayoutParams(arrowLayoutParams);
        ivArrow.setImageResource(R.drawable.run_ic_sliding);
        // hint
        SlideTextView slideTextView = new SlideTextView(mContext);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hintParams.setMargins((int) ScreenUtils.dp2px(mContext, 12), 0, 0, 0);
        slideTextView.setLayoutParams(hintParams);

        linearLayout.addView(ivArrow);
        linearLayout.addView(slideTextView);
        // add to list
        list.add(preView);
        list.add(linearLayout);

        return list;
    }

    public void setOnSildeUnlockListener(OnSildeUnlockListener mListener) {
        this.mSlideUnlockListener = mListener;
    }

    public interface OnSildeUnlockListener {
        public void unlock();
    }

    private static class UnlockPagerAdapter extends PagerAdapter {
        private List<View> items = new ArrayList<>();

        public UnlockPagerAdapter(List<View> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key returned by instantiateItem is the view itself, so identity is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = items.get(position);
            // The same view objects are added and removed again instead of being rebuilt, so each
            // view must be detached by destroyItem before it is added again.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(items.get(position));
        }
    }

    /**
     * An inner class, so it reads the outer mContext in its field initializers.
     */
    private class SlideTextView extends View {
        private String showText = getResources().getString(R.string.run_slideunlock_hint);
        private int firstLineOffset = 0;
        private int extraPaddingTop = (int) ScreenUtils.dp2px(mContext, 1);
        private int textSize = (int) ScreenUtils.dp2px(mContext, 18);
        private int textColor = 0xFFFFFFFF;
        // text
        private Paint paint;
        private int textWidth;
        private int textHeight;
        // shader
        private Matrix trans;
        // for mask update
        private int cycleNum = 0;
        private int circulationNum = 30;
        private float maxXDistance;
        private float rangeArea;
        private int darkColor;
        // actual text
        private String actualText;

        public SlideTextView(Context context) {
            this(context, null);
        }

        public SlideTextView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public SlideTextView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.LEFT);
            Rect rect = new Rect();

            paint.getTextBounds("欧", 0, 1, rect);// 需要测量一个标准字体
            // The reference glyph's bounds give its height above the baseline; adding 1dp gives
            // the baseline y that onDraw uses.
            firstLineOffset = rect.height() - rect.bottom + extraPaddingTop;
            textWidth = (int) paint.measureText(showText);
            textHeight = textSize;
            rangeArea = 0.5f;
            actualText = showText;
            // The band centre travels over a range of 1 + 2*0.5 = 2, from -0.5 to 1.5, so the band
            // fully enters and leaves the text.
            maxXDistance = 1f + 2 * rangeArea;
            darkColor = getResources().getColor(R.color.running_slideunlock_font);
            trans = new Matrix();
            // The gradient runs along y from 0 to textWidth; rotating by -90 turns it to run along
            // x across the text.
            trans.setRotate(-90);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Schedules the next frame before drawing, so the animation keeps itself going for as
            // long as onDraw runs.
            updateMask();
            int currentNum = (cycleNum % circulationNum) + 1;
            // For frames 1 to 30, centerX = -0.5 + 2*k/30: k=1 gives about -0.433, and k=30 gives
            // 1.5.
            float centerX = -rangeArea + maxXDistance * currentNum / circulationNum;
            Shader shader = new LinearGradient(
                    0,
                    0,
                    0,
                    textWidth,
                    new int[]{darkColor, darkColor, 0xFFFFFFFF, darkColor, darkColor},
                    new float[]{-1.0f, centerX - rangeArea, centerX, centerX + rangeArea, 2},
                    android.graphics.Shader.TileMode.CLAMP);
            shader.setLocalMatrix(trans);
            paint.setShader(shader);
            canvas.drawText(actualText, getPaddingLeft(), getPaddingTop() + firstLineOffset, paint);
        }

        private void updateMask() {
            cycleNum += 1;
            // Every 30th count waits 1200ms and the others wait 40ms. When cycleNum is 30, the
            // frame drawn is currentNum 1, so the pause holds the band near the left start before
            // the next sweep.
            if (cycleNum > 0 && cycleNum % circulationNum == 0) {
                postInvalidateDelayed(1200);
            } else {
                postInvalidateDelayed(40);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The given measure specs are ignored: the width is the measured text width plus
            // padding, and the height is the text size plus padding.
            int finalWidth = textWidth;
            int finalHeight = textHeight;
            finalWidth += getPaddingLeft() + getPaddingRight();
            finalHeight += getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(finalWidth, finalHeight);
        }
    }
}
