/*
 * Displays the user protocol page from its layout, under a title bar whose back icon closes the
 * screen through onBackPressed.
 */
package com.lanriren.planetoid.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.BaseActivity;

public class ProtocolActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleBar();
    }

    /**
     * Sets the back icon and the protocol title; the left click goes through onBackPressed, so the
     * normal back behaviour applies.
     */
    private void initTitleBar() {
        mTitleBar.setLeftImageResource(R.drawable.sl_back);
        mTitleBar.setTitle(getString(R.string.user_protocol));
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
