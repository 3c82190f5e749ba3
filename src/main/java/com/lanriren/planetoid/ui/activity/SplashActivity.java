/*
 * Splash screen: on first launch it hands over to `IntroActivity`. Otherwise it shows a Baidu
 * splash ad and moves on to `LoginActivity`. A failed ad jumps at once. A shown ad starts a
 * 3-second countdown on the skip label, and either the countdown or a tap on the label requests
 * the jump. Those requests pass through the `mCanJumpImmediately` gate shared with
 * `onPause`/`onResume`, so a jump requested while the screen is paused waits until it returns.
 */
package com.lanriren.planetoid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.ActivityCollector;
import com.lanriren.planetoid.global.Config;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * 百度开屏广告页
 */
public class SplashActivity extends AutoLayoutActivity {
    /**
     * Jump gate: `onResume` sets it `true` and `onPause` clears it. A jump request while it is
     * `true` leaves at once. A request while paused only sets it, and the next `onResume` sees
     * `true` and jumps.
     */
    public boolean mCanJumpImmediately = false;
    private FrameLayout mAdsParent;
    private SplashAd mSplashAd;
    private TextView mJumpAction;
    /**
     * Seconds left on the skip label. Starting from 3, the label reads 3, 2, 1 one second apart,
     * and the fourth run (3 s after the first) finds 0 and requests the jump.
     */
    private int mCount = 3;
    private Handler mHandler = new Handler();
    private Runnable mCountDown = new Runnable() {
        @Override
        public void run() {
            if (mCount > 0) {
                String content = String.format(getString(R.string.ad_jump_toast), mCount + "");
                mJumpAction.setText(content);
                mCount--;
                mHandler.postDelayed(mCountDown, 1000);
            } else {
                // Reset so a later `onAdPresent` starts the countdown from a full 3.
                mCount = 3;
                jumpWhenCanClick();
            }
        }
    }; //倒计时结束后自动跳转

    private void jumpWhenCanClick() {
        if (mCanJumpImmediately) {
            jump();
        } else {
            mCanJumpImmediately = true;
        }
    }

    /**
     * `finish()` after starting login keeps Back from returning to the splash.
     */
    private void jump() {
        final Intent loginIntent = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(loginIntent);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with `ActivityCollector` here and removed in `onDestroy`.
        ActivityCollector.addActivity(this);//添加到栈中
        //获得当前窗体对象
        View decorView = getWindow().getDecorView();
        //设置系统UI元素的可见性
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

        // First launch goes to the intro without setting a layout or creating the ad, so
        // `mSplashAd` stays `null`.
        if (Config.UserInfo.isFirstLaunch()) {
            final Intent introIntent = new Intent(SplashActivity.this, IntroActivity.class);
            startActivity(introIntent);
            finish();
        } else {
            AdSettings.setSupportHttps(true);

            setContentView(R.layout.activity_baidu_ad);
            mAdsParent = (FrameLayout) findViewById(R.id.ad_container);
            mJumpAction = (TextView) this.findViewById(R.id.click_jump);
            // The skip label goes through the same gate; after `onResume` the gate is `true`, so a
            // tap jumps immediately.
            mJumpAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpWhenCanClick();
                }
            });
            String adPlaceId = "YOUR_BAIDU_AD_PLACE_ID";
            // 开屏广告位
            mSplashAd = new SplashAd(this, mAdsParent, mADListener, adPlaceId, true);
        }
    }

    private final SplashAdListener mADListener = new SplashAdListener() {
        @Override
        public void onAdPresent() {
            // The skip label is shown only once an ad is actually displayed, and the countdown
            // restarts from 3.
            mJumpAction.setVisibility(View.VISIBLE);
            mCount = 3;
            mHandler.post(mCountDown);
        }

        @Override
        public void onAdClick() {
        }

        @Override
        public void onAdDismissed() {
        }

        @Override
        public void onAdFailed(String reason) {
            // Failure skips the gate and jumps straight to login.
            jump();
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        mCanJumpImmediately = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCanJumpImmediately) {
            jumpWhenCanClick();
        }
        mCanJumpImmediately = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // `null` when the first-launch path skipped creating the ad.
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
        ActivityCollector.removeActivity(this); //从ActivityCollector中移除当前活动
    }
}
