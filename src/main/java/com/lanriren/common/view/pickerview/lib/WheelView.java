/*
 * scrollOffset is the only position state. Drags change it directly through the GestureDetector,
 * flings and snaps run it through the Scroller, and computeScroll copies the Scroller's position
 * back each frame. Once a drag ends or the Scroller finishes, settle snaps to the nearest multiple
 * of itemHeight and only then tells the listener, so setCurrentItem and setAdapter move the wheel
 * without any callback. In cyclic mode the offset is unbounded and indices wrap by modulo.
 */
package com.lanriren.common.view.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.lanriren.common.view.pickerview.adapter.WheelAdapter;
import com.lanriren.common.view.pickerview.listener.OnItemSelectedListener;

/**
 * A scrolling wheel of items: drag or fling it, and it settles on the item at its centre line and
 * reports that item's index.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 7;

    private WheelAdapter adapter;
    private boolean cyclic;
    private String label;
    private OnItemSelectedListener onItemSelectedListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private final float itemHeight;
    /** How far the wheel is turned, in pixels; item i is at the centre when it is i × itemHeight. */
    private float scrollOffset;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    public WheelView(Context context) {
        super(context);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        // The row height is 2.2 times the 18 sp text size, and onMeasure makes the view
        // VISIBLE_ITEMS rows tall.
        itemHeight = textSize * 2.2f;
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which turns later items toward
                // the centre.
                scrollOffset = clamp(scrollOffset + distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Halved int limits leave room for the offset without overflow in cyclic mode. The
                // velocity is negated because the offset grows opposite to the finger's movement.
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : (int) maxOffset();
                scroller.fling(0, (int) scrollOffset, 0, (int) -velocityY, 0, 0, min, max);
                invalidate();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Keeps the current index for the new adapter, clamped to its last item. An empty adapter
        // resets the wheel to 0.
        setCurrentItem(Math.min(getCurrentItem(), Math.max(0, getCount() - 1)));
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        scrollOffset = index * itemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getCount();
        if (count == 0) {
            return 0;
        }
        int index = Math.round(scrollOffset / itemHeight);
        // Cyclic indices wrap into range. Example: 12 items and a rounded index of -1 give 11.
        return cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float maxOffset() {
        return Math.max(0, getCount() - 1) * itemHeight;
    }

    private float clamp(float offset) {
        return cyclic ? offset : Math.max(0, Math.min(maxOffset(), offset));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored; the height is always VISIBLE_ITEMS rows.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                (int) (itemHeight * VISIBLE_ITEMS));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        // A drag released without a fling leaves the Scroller finished, so the snap starts here.
        // After a fling, computeScroll settles when the fling ends.
        if (event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
            settle();
        }
        return handled;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollOffset = clamp(scroller.getCurrY());
            if (scroller.isFinished()) {
                // When the Scroller finishes, settle either starts a snap or, if the wheel is
                // within a pixel of an item, reports that item.
                settle();
            }
            invalidate();
        }
    }

    /**
     * Turns the wheel onto the nearest item, then reports it.
     */
    private void settle() {
        // Example: itemHeight 88 and offset 130 round to item 1, so the Scroller moves by -42. The
        // next settle call, from computeScroll, then reports index 1.
        float target = Math.round(scrollOffset / itemHeight) * itemHeight;
        if (Math.abs(target - scrollOffset) >= 1) {
            scroller.startScroll(0, (int) scrollOffset, 0, (int) (target - scrollOffset));
            invalidate();
            return;
        }
        scrollOffset = target;
        if (onItemSelectedListener != null && getCount() > 0) {
            onItemSelectedListener.onItemSelected(getCurrentItem());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float centerY = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        if (count == 0) {
            return;
        }
        paint.setTextAlign(Paint.Align.CENTER);
        int center = Math.round(scrollOffset / itemHeight);
        // One extra row past each visible edge draws the partly shown rows as the wheel turns.
        for (int k = center - VISIBLE_ITEMS / 2 - 1; k <= center + VISIBLE_ITEMS / 2 + 1; k++) {
            int index = cyclic ? ((k % count) + count) % count : k;
            if (index < 0 || index >= count) {
                continue;
            }
            // At offset 0, row k sits k rows below the centre, and scrollOffset moves it up.
            // Adding a third of the text size to the baseline roughly centres the glyphs.
            float y = centerY + k * itemHeight - scrollOffset;
            boolean selected = k == center;
            paint.setTextSize(selected ? textSize * 1.1f : textSize);
            paint.setColor(selected ? Color.parseColor("#2a2a2a") : Color.parseColor("#a8a8a8"));
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, y + textSize / 3, paint);
        }
        if (label != null) {
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(textSize * 0.8f);
            paint.setColor(Color.parseColor("#2a2a2a"));
            canvas.drawText(label, getWidth() * 0.7f, centerY + textSize / 3, paint);
        }
    }
}
