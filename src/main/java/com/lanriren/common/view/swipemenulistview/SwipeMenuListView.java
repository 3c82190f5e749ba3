/*
 * Adds nothing to PinnedSectionListView. Both constructors only pass their arguments on, so all
 * list and pinned-header behaviour comes from the parent class.
 */
package com.lanriren.common.view.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;

import com.lanriren.common.view.PinnedSectionListView;

/**
 * The app's record lists: rows with pinned section headers where the adapter has them. No
 * screen gives it a SwipeMenuCreator, so it shows no swipe menus.
 */
public class SwipeMenuListView extends PinnedSectionListView {

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
