/*
 * Rules screen: `BaseActivity` is given the `activity_zeetion_rules` layout, and `init` sets up
 * the title bar with a back icon, the charge-rule title and a back action.
 */
package com.lanriren.planetoid.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.BaseActivity;

public class ZeetionRulesActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_zeetion_rules;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleBar();
        initData();
    }

    private void initData() {
    }

    /**
     * `titleBar` is `null` until `ButterKnife.bind` has run, so this must be reached only after
     * binding.
     */
    private void initTitleBar() {
        titleBar.setLeftImageResource(R.drawable.sl_back);
        titleBar.setTitle(R.string.userinfocenter_charge_rule);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's back icon behaves exactly like the system Back key.
                onBackPressed();
            }
        });
    }

    @BindView(R.id.title_bar)
    TitleBar titleBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after `super.onCreate`, which fills the `@BindView` fields from the
        // current view.
        ButterKnife.bind(this);
    }

}
