/*
 * Shop entry screen with a title bar whose left button goes back, and three cards. One card opens
 * the doctor hotline product list, one opens the ECG service product list, and the third is
 * handled with no action.
 */
package com.lanriren.planetoid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.BaseActivity;

public class MyShopActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_shop;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleBar();
        initData();
    }

    /**
     * Nothing is loaded here; the screen's content comes from the layout alone.
     */
    private void initData() {

    }

    @BindView(R.id.title_bar)
    TitleBar titleBar;


    private void initTitleBar() {

        titleBar.setLeftImageResource(R.drawable.sl_back);
        titleBar.setTitle(R.string.pc_shop_tl);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Each card id is dispatched in the switch below. The cv_immortal case only breaks, so tapping
     * that card does nothing.
     */
    @OnClick({R.id.cv_doctor_service, R.id.cv_ecg_service, R.id.cv_immortal})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.cv_doctor_service:

                 // Each list screen starts without extras, because it fetches its own product list
                 // when it opens.
                 intent = new Intent(this, MyShopCallServiceActivity.class);
                startActivity(intent);
                break;
            case R.id.cv_ecg_service:
                 intent = new Intent(this, MyShopEcgServiceActivity.class);
                startActivity(intent);
                break;
            case R.id.cv_immortal:
                break;
        }
    }
}
