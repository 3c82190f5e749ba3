/*
 * Only forwards to FragmentAdapter, so its pages behave exactly like that adapter's and are served
 * from the fragment list in order.
 */
package com.lanriren.planetoid.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The run details' pages: one page per fragment, in list order, as on the home screen.
 */
public class RunDetailsFragmentPagerAdapter extends FragmentAdapter {

    public RunDetailsFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
