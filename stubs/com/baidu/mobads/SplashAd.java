/*
 * Stand-in for the Baidu mobile ads SDK's splash ad (not served; ads are not rebuilt): it shows a
 * plain placeholder in the given container and, like the SDK once its ad is shown, reports
 * onAdPresent on the main thread; a tap on it reports onAdClick. No network, no real ad.
 */
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ViewGroup mContainer;
    private TextView mPlaceholder;

    public SplashAd(Context context, ViewGroup container, final SplashAdListener listener, String adPlaceId,
                    boolean canClick) {
        mContainer = container;
        mPlaceholder = new TextView(context);
        mPlaceholder.setText("AD");
        mPlaceholder.setTextSize(48);
        mPlaceholder.setTextColor(Color.WHITE);
        mPlaceholder.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
        mPlaceholder.setGravity(Gravity.CENTER);
        if (canClick) {
            mPlaceholder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick();
                }
            });
        }
        container.addView(mPlaceholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Only onAdPresent is ever reported; unlike the SDK, which calls onAdDismissed when its
        // splash closes and onAdFailed when none loads, neither comes here.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mContainer != null) {
                    listener.onAdPresent();
                }
            }
        });
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (mContainer != null) {
            mContainer.removeView(mPlaceholder);
            mContainer = null;
        }
    }
}
