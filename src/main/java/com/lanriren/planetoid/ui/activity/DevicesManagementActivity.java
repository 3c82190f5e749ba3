/*
 * Hosts the device-management screen. init first puts the fragment into its container, then sets
 * up the title bar, whose back icon calls onBackPressed so that the title-bar back and the system
 * back behave the same. The activity keeps no state of its own beyond the bound title bar.
 */
package com.lanriren.planetoid.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.BindView;

import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.ui.fragment.DevicesManagementFragment;

/**
 *
 * 设备管理界面
 *
 */

public class DevicesManagementActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_devices_management;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initData();
        initTitleBar();
    }

    /**
     * Adds the device-management fragment to the container unless one is already there, so the fragment carries
     * the screen content and this activity only hosts it and the title bar.
     */
    private void initData() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a configuration change or a process restore, the fragment manager brings back the
        // earlier fragment itself, so adding it again here would stack a second copy.
        if (fragmentManager.findFragmentById(R.id.fl_devs_mng_fragment_container) != null) {
            return;
        }
        fragmentManager
                .beginTransaction()
                .add(R.id.fl_devs_mng_fragment_container, DevicesManagementFragment.newInstance())
                .commit();
    }

    private void initTitleBar() {
        mTitleBar.setTitle(getString(R.string.devs_mng_title));
        mTitleBar.setLeftImageResource(R.drawable.sl_back);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
}
