/*
 * Makes each added child a zero-width cell with column weight 1, so GridLayout splits its width
 * evenly across the columns.
 */
package com.lanriren.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

/**
 * A GridLayout whose columns share its width equally, for tiles added at run time.
 */
public class AutoGridLayout extends GridLayout {

    public AutoGridLayout(Context context) {
        super(context);
    }

    public AutoGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        // Params that are already of the GridLayout type are changed in place, so the caller's own
        // object ends up with the new width and column spec.
        LayoutParams lp = params instanceof LayoutParams ? (LayoutParams) params : new LayoutParams(params);
        lp.width = 0;
        lp.columnSpec = spec(UNDEFINED, 1f);
        super.addView(child, index, lp);
    }
}
