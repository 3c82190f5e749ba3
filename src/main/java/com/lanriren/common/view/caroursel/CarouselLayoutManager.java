/*
 * mScrollOffset is the single scroll state: dividing it by mItemSize gives the fractional position
 * now in the middle. onLayoutChildren measures item 0 once to learn mItemSize, applies any pending
 * scrollToPosition and clamps the offset. scrollBy moves the offset, and both methods then call
 * fill, which rebuilds the small window of children around the middle. Every item is spaced by the
 * size of item 0.
 */
package com.lanriren.common.view.caroursel;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays equal-sized items out along one axis with the current item in the middle of the
 * RecyclerView, lets a {@link PostLayoutListener} transform each item by its distance to the
 * middle, and settles on the nearest item when a scroll stops.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int HORIZONTAL = OrientationHelper.HORIZONTAL;
    public static final int VERTICAL = OrientationHelper.VERTICAL;

    /**
     * Items laid out on each side of the middle one.
     */
    private static final int SIDE_ITEMS = 2;

    public interface PostLayoutListener {
        ItemTransformation transformChild(@NonNull View child, float itemPositionToCenterDiff, int orientation);
    }

    private final int mOrientation;
    private PostLayoutListener mPostLayoutListener;
    /**
     * Taken from the RecyclerView on attach. onScrollStateChanged needs it to build the settling
     * scroller and does nothing while it is null.
     */
    private Context mContext;
    /** Size of one item along the scroll axis, in px. */
    private int mItemSize;
    /** Scrolled distance in px; item p is in the middle at p * mItemSize. */
    private int mScrollOffset;
    /**
     * Position asked for by scrollToPosition. It is turned into mScrollOffset at the next layout
     * and then reset.
     */
    private int mPendingPosition = RecyclerView.NO_POSITION;

    public CarouselLayoutManager(int orientation) {
        mOrientation = orientation;
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        mPostLayoutListener = postLayoutListener;
        requestLayout();
    }

    /**
     * The adapter position of the item nearest the middle.
     */
    public int getCenterItemPosition() {
        // Rounds the fractional middle position: with mItemSize 200 and offset 450, 2.25 rounds to
        // 2. Before the first layout it returns the pending position, or 0.
        return mItemSize == 0 ? Math.max(mPendingPosition, 0) : Math.round(mScrollOffset / (float) mItemSize);
    }

    /**
     * How far the view is moved, along the scroll axis, to bring it to the middle.
     */
    public int getOffsetForCurrentView(View view) {
        // Example: with size 200 and offset 450, a view at position 3 lies 150 px past the middle
        // and gives 450 - 600 = -150.
        return mScrollOffset - getPosition(view) * mItemSize;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mContext = view.getContext();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mScrollOffset = 0;
            return;
        }
        // The item size is measured once, from position 0 with its margins and decorations, and
        // kept for later layouts even when the data changes.
        if (mItemSize == 0) {
            View first = recycler.getViewForPosition(0);
            addView(first);
            measureChildWithMargins(first, 0, 0);
            mItemSize = mOrientation == HORIZONTAL ? getDecoratedMeasuredWidth(first) : getDecoratedMeasuredHeight(first);
            removeAndRecycleView(first, recycler);
        }
        if (mPendingPosition != RecyclerView.NO_POSITION) {
            mScrollOffset = mPendingPosition * mItemSize;
            mPendingPosition = RecyclerView.NO_POSITION;
        }
        // Clamps to the last item's offset. Example: 5 items of 200 px allow 0 to 800, and a data
        // set that shrinks pulls the offset back.
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, (state.getItemCount() - 1) * mItemSize));
        fill(recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    @Override
    public void scrollToPosition(int position) {
        mPendingPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        CarouselSmoothScroller scroller = new CarouselSmoothScroller(recyclerView.getContext()) {
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0) {
            return null;
        }
        // Only the sign matters: +1 when the target lies past the middle, -1 before it, 0 when it
        // is already there.
        float direction = Math.signum(targetPosition * mItemSize - mScrollOffset);
        return mOrientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // settle on the nearest item
        if (state == RecyclerView.SCROLL_STATE_IDLE && mItemSize > 0 && mScrollOffset % mItemSize != 0 && mContext != null) {
            CarouselSmoothScroller scroller = new CarouselSmoothScroller(mContext) {
            };
            scroller.setTargetPosition(getCenterItemPosition());
            startSmoothScroll(scroller);
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        // Returning the consumed distance, which is less than delta at either end, lets
        // RecyclerView detect the edge. Example: offset 780 with a maximum of 800 and a delta of
        // 50 consumes 20.
        int offset = Math.max(0, Math.min(mScrollOffset + delta, (state.getItemCount() - 1) * mItemSize));
        int consumed = offset - mScrollOffset;
        mScrollOffset = offset;
        fill(recycler, state);
        return consumed;
    }

    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All children are scrapped and laid out again on every scroll step, so the views in scrap
        // are reused where the positions repeat.
        detachAndScrapAttachedViews(recycler);
        float center = mScrollOffset / (float) mItemSize;
        // Window of SIDE_ITEMS on each side of the middle. Example: offset 500 and size 200 give
        // centre 2.5 and positions 0 to 5, cut at the item count.
        int first = Math.max(0, (int) Math.floor(center) - SIDE_ITEMS);
        int last = Math.min(state.getItemCount() - 1, (int) Math.ceil(center) + SIDE_ITEMS);
        for (int position = first; position <= last; position++) {
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            float diff = position - center;
            // Item 3 at centre 2.5 gets a diff of 0.5 and is shifted 100 px past the middle along
            // the scroll axis.
            int shift = Math.round(diff * mItemSize);
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            if (mOrientation == HORIZONTAL) {
                left += shift;
            } else {
                top += shift;
            }
            layoutDecorated(child, left, top, left + width, top + height);
            if (mPostLayoutListener != null) {
                // The transform is applied through view properties after layout, so scaling and
                // translation do not change the laid-out bounds.
                ItemTransformation transformation = mPostLayoutListener.transformChild(child, diff, mOrientation);
                child.setScaleX(transformation.mScaleX);
                child.setScaleY(transformation.mScaleY);
                child.setTranslationX(transformation.mTranslationX);
                child.setTranslationY(transformation.mTranslationY);
            }
        }
        // Views left in scrap were not needed for this window. Copying the list avoids changing it
        // while iterating, since recycling removes them from scrap.
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
    }
}
