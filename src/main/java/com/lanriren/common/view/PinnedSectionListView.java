/*
 * After the normal list is drawn, dispatchDraw finds the nearest pinned-type row at or above the
 * first visible one. It binds that row into a view the list keeps between draws and paints the
 * view over the top edge. The pinned view is only drawn and never added as a child, so it gets no
 * touch events. The next pinned row coming up from below shifts the drawn copy upward.
 */
package com.lanriren.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * A ListView that keeps the section header of the rows on screen pinned at its top. Sections are
 * the rows whose view type the adapter calls pinned; any other adapter is a plain list.
 */
public class PinnedSectionListView extends ListView {

    private View mPinnedView;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unwraps adapter wrappers, such as the one ListView adds for header and footer views, until
     * it reaches a pinned adapter. Returns null for a plain adapter.
     */
    private PinnedSectionListAdapter getPinnedAdapter() {
        ListAdapter adapter = getAdapter();
        while (adapter instanceof WrapperListAdapter && !(adapter instanceof PinnedSectionListAdapter)) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        PinnedSectionListAdapter adapter = getPinnedAdapter();
        // Adapter position of the top child. It is negative while list header views are still at
        // the top, and that case skips pinning.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (adapter == null || first < 0 || first >= adapter.getCount() || getChildCount() == 0) {
            return;
        }
        int section = first;
        while (section >= 0 && !adapter.isItemViewTypePinned(adapter.getItemViewType(section))) {
            section--;
        }
        // Nothing to pin before the first header, or while the header itself sits at the top.
        if (section < 0 || (section == first && getChildAt(0).getTop() >= 0)) {
            return;
        }
        // Bound again on every draw, so the pinned copy follows data changes.
        mPinnedView = adapter.getView(section, mPinnedView, this);
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        mPinnedView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mPinnedView.layout(0, 0, mPinnedView.getMeasuredWidth(), mPinnedView.getMeasuredHeight());
        // The next header pushes the pinned one up as it arrives.
        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            // Once first is 0 or more, no header view is left on screen, so child i shows adapter
            // position first + i. Footer rows fail the count check.
            int position = first + i;
            if (position < adapter.getCount() && adapter.isItemViewTypePinned(adapter.getItemViewType(position))) {
                // Example: a pinned copy 40 px tall with the next header's top at 25 px gives an
                // offset of -15. At 40 px or more the offset stays 0.
                offset = Math.min(0, getChildAt(i).getTop() - mPinnedView.getHeight());
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        mPinnedView.draw(canvas);
        canvas.restore();
    }

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }
}
