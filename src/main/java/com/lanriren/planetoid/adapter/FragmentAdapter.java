/*
 * Serves pages straight from a fixed list of fragments. FragmentPagerAdapter calls getItem only
 * when its FragmentManager holds no fragment for that position yet, so later list changes do not
 * replace pages already made.
 */
package com.lanriren.planetoid.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页 ViewPager 的页面：按列表顺序显示各 Fragment
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
