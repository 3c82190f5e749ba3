/*
 * Adds row click and long-click handling to a RecyclerView without the adapter's help. Two shared
 * listener objects are set on every row view as it attaches, and they forward to whichever
 * callbacks are set at click time, so callbacks can be changed at any moment.
 */
package com.lanriren.planetoid.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item click and long-click listeners for a RecyclerView; the position is the adapter position
 * of the clicked row.
 */
public class ItemClickSupport {

    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    /**
     * One instance shared by all rows; it reads the callback field at click time, so a callback
     * set later still applies.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getChildAdapterPosition gives NO_POSITION (-1) when the row has no current
                // adapter position, for example while it is being removed.
                mOnItemClickListener.onItemClicked(mRecyclerView, mRecyclerView.getChildAdapterPosition(v), v);
            }
        }
    };

    private final View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returns false without a callback, so the long press is not consumed and the click
            // can still follow.
            return mOnItemLongClickListener != null
                    && mOnItemLongClickListener.onItemLongClicked(mRecyclerView, mRecyclerView.getChildAdapterPosition(v), v);
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // Rows get the listeners each time they attach, so recycled views regain them after being
        // reused.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // This replaces any click listener the adapter itself set on the row's root view.
                view.setOnClickListener(mOnClickListener);
                view.setOnLongClickListener(mOnLongClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * Each call builds a new helper on the given view; keep the returned object to set callbacks.
     */
    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    /**
     * Returns this, so both callbacks can be set in one chained call.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClicked(RecyclerView recyclerView, int position, View v);
    }
}
