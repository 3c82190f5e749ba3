/*
 * Watches touches on a RecyclerView without consuming them. Each event is fed to a
 * GestureDetector, and when an event completes a single tap over a row, the listener gets that
 * row's view and a shifted position.
 */
package com.lanriren.planetoid.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a tap on a RecyclerView row. The position is counted after the list's first row, the
 * header of a pull-to-refresh list: that header is -1 and the first data row 0; callers on plain
 * lists add one back.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here makes the detector report true for the event that finishes a
                // tap, so one tap gives one callback.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            // Subtracts one from the adapter position: row 3 is reported as 2, and a row with no
            // adapter position (-1) is reported as -2.
            mListener.onItemClick(child, rv.getChildAdapterPosition(child) - 1);
        }
        // Returning false leaves every event to the RecyclerView, so scrolling and child clicks
        // still work and onTouchEvent below is never called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
