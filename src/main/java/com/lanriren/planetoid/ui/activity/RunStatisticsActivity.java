/*
 * Shows three statistics pages (week, month, year) in a ViewPager kept in step with a RadioGroup.
 * init builds the pager and wires both directions: a swipe checks the matching radio button, and a
 * checked button moves the pager to the matching page. ITEM_IDS is the shared map between page
 * index and button id, so its order must match the order in which the fragments are added.
 */
package com.lanriren.planetoid.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.RunDetailsFragmentPagerAdapter;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.ui.fragment.RunMonthFragment;
import com.lanriren.planetoid.ui.fragment.RunWeekFragment;
import com.lanriren.planetoid.ui.fragment.RunYearFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Run statistics by week, month and year: one page each, chosen by the radio buttons or by
 * swiping.
 */
public class RunStatisticsActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Index i is page i: three ids for the three fragments added in init, so a page position
     * outside 0 to 2 would go past the end of this array in onPageSelected.
     */
    private static final int[] ITEM_IDS = {R.id.rdiobtn_run_statistics_week, R.id.rdiobtn_run_statistics_month,
            R.id.rdiobtn_run_statistics_year};

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.run_statistics_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.rdiogrp_run_statistics_items)
    RadioGroup mRdioGrpItems;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_run_statistics;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mTitleBar.setLeftImageResource(R.drawable.sl_back);
        mTitleBar.setTitle(R.string.run_statistics_title);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(RunWeekFragment.newInstance());
        fragments.add(RunMonthFragment.newInstance());
        fragments.add(RunYearFragment.newInstance());
        // A limit equal to the page count (3) keeps every other page alive, so switching tabs
        // never rebuilds a fragment.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new RunDetailsFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Checking the button fires onCheckedChanged, which asks for the page that is
                // already shown, so the pager stays where it is and the two listeners do not keep
                // calling each other.
                mRdioGrpItems.check(ITEM_IDS[position]);
            }
        });
        // The listener is set before the first check, so checking the week button also runs
        // onCheckedChanged and selects page 0.
        mRdioGrpItems.setOnCheckedChangeListener(this);
        mRdioGrpItems.check(ITEM_IDS[0]);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A linear search of the three ids; a checkedId not in ITEM_IDS, such as -1 when the group
        // is cleared, leaves the page unchanged.
        for (int i = 0; i < ITEM_IDS.length; i++) {
            if (ITEM_IDS[i] == checkedId) {
                mViewPager.setCurrentItem(i);
            }
        }
    }
}
