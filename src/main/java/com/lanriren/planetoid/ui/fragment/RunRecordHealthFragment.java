/*
 * Supplies the health page layout to BaseFragment; init does nothing, so no views are bound and no
 * data is loaded here.
 */
package com.lanriren.planetoid.ui.fragment;

import android.os.Bundle;

import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.BaseFragment;

public class RunRecordHealthFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_run_record_health;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

}
