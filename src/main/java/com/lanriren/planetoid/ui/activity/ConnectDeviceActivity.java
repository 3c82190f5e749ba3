/*
 * Offers two choices before the app is used: go on to device scanning in first-scan mode, or skip
 * straight to MainActivity.
 */
package com.lanriren.planetoid.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class ConnectDeviceActivity extends BaseActivity {
    @BindView(R.id.bt_next)
    Button mBtNext;
    @BindView(R.id.tv_skip_connect)
    TextView mTvSkipConnect;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_device;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleBar();
    }

    private void initTitleBar() {
        mTitleBar.setLeftImageResource(R.drawable.global_btn_left);
        mTitleBar.setTitle(getString(R.string.conncet_device));
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Both bound views share this handler, and the view id picks the action; any other id does
     * nothing.
     */
    @OnClick({R.id.bt_next, R.id.tv_skip_connect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                goNext();
                break;
            case R.id.tv_skip_connect:
                skipConnect();
                break;
        }
    }

    /**
     * 跳过连接，进入主界面
     */
    private void skipConnect() {
        openActivity(MainActivity.class);
    }

    /**
     * 跳转添加设备界面
     */
    private void goNext() {
        // Sets EXTRA_IS_FIRST_SCAN to true so AddDeviceActivity shows its skip action and passes
        // the flag on after connecting.
        Map<String,Boolean> hashMap = new HashMap<>();
        hashMap.put(AddDeviceActivity.EXTRA_IS_FIRST_SCAN,true);
        openActivity(AddDeviceActivity.class,hashMap);
    }
}
