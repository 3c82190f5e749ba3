/*
 * Runs the introduction pager: three IntroFragment pages are built up front in init and served by
 * position through the inner IntroAdapter. The screen has two entry points. Normally it shows
 * login and register buttons; when opened with EXTRA_START_FROM_HELP set, it shows only a skip
 * link. Every button closes the intro, after starting the button's target screen where it has one.
 */
package com.lanriren.planetoid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.ui.fragment.IntroFragment;
import com.lanriren.planetoid.util.AppUtils;

public class IntroActivity extends BaseActivity {
    /**
     * Boolean extra key built from the class name; callers set it to true to open the intro from
     * help.
     */
    public static final String EXTRA_START_FROM_HELP = IntroActivity.class.getName() + ".extra" +
            ".START_FROM_HELP";
    @BindView(R.id.viewpager) ViewPager mViewPager;
    @BindView(R.id.btn_login) Button mBtnLogin;
    @BindView(R.id.btn_register) Button mBtnRegister;
    @BindView(R.id.ll_login_register) LinearLayout mLlLoginRegister;
    @BindView(R.id.tv_skip) TextView mTvSkip;
    private IntroFragment[] mFragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intro;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Asks for the manifest's permissions before the pages are shown, when AppUtils decides a
        // request is needed.
        AppUtils.requestAllManifestPermissionsIfNecessary(this);
        // The array length and each index must match NUM_ITEMS, because getItem reads the array
        // directly by pager position.
        mFragments = new IntroFragment[NUM_ITEMS];
        mFragments[0] = IntroFragment.newInstance(R.string.intro_running_title, R.string
                .intro_running_desc, R.string.intro_running_desc_sec, R.drawable.loading_pic01, R
                .drawable.intro_running_bg);
        mFragments[1] = IntroFragment.newInstance(R.string.intro_heart_title, R.string
                .intro_heart_desc, R.string.intro_heart_desc_sec, R.drawable.loading_pic02, R
                .drawable.intro_heart_bg);
        mFragments[2] = IntroFragment.newInstance(R.string.intro_heart_electric_title, R.string
                .intro_heart_electric_desc, R.string.intro_heart_electric_desc_sec, R.drawable
                .loading_pic03, R.drawable.intro_heart_elctric_bg);
        mViewPager.setAdapter(new IntroAdapter(getSupportFragmentManager()));

        // The default of false keeps the login and register buttons visible and hides skip.
        boolean startFromHelp = getIntent().getBooleanExtra(EXTRA_START_FROM_HELP, false);
        mLlLoginRegister.setVisibility(startFromHelp ? View.GONE : View.VISIBLE);
        mTvSkip.setVisibility(startFromHelp ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.btn_login, R.id.btn_register, R.id.tv_skip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                openActivity(LoginActivity.class);
                break;
            case R.id.btn_register:
                Intent intent = new Intent(this, RegisterActivity.class);
                // 标识是否从引导页跳转过去
                intent.putExtra("isfromIntro", true);
                startActivity(intent);
                break;
            case R.id.tv_skip:
                // 什么都不需要做，执行后面的finish()即可
                break;
        }
        // This runs after every branch, so login, register and skip all close the intro; skip does
        // nothing else.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the fragment references before the activity is torn down.
        mFragments = null;
        super.onDestroy();
    }

    static final int NUM_ITEMS = 3;

    class IntroAdapter extends FragmentPagerAdapter {

        IntroAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public IntroFragment getItem(int position) {
            // Returns the prebuilt fragment for positions 0 to 2; the pager asks only for
            // positions below getCount.
            return mFragments[position];
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }
    }
}
