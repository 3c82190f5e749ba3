/*
 * Base list adapter for the swipe-menu list: it reads rows straight from the list it was given, so
 * count, items and ids always reflect that list's current contents.
 */
package com.lanriren.planetoid.base;

import android.content.Context;
import android.view.LayoutInflater;

import com.lanriren.common.view.swipemenulistview.BaseSwipListAdapter;

import java.util.List;

/**
 * A list adapter over the caller's own list: the list is kept by reference, so callers change
 * it and then call notifyDataSetChanged.
 */
public abstract class AbsBaseAdapter<T> extends BaseSwipListAdapter {

    protected Context mContext;
    private List<T> mList;
    private final LayoutInflater mInflater;

    public AbsBaseAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return mContext;
    }

    protected LayoutInflater getLayoutInflater() {
        return mInflater;
    }

    public List<T> getList() {
        return mList;
    }

    public void setList(List<T> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list, for example before setList is called, shows as an empty list.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when rows are inserted or
        // removed before it.
        return position;
    }
}
