/*
 * Stand-in for the Baidu mobile ads SDK's splash ad callbacks (not served; ads are not rebuilt).
 */
package com.baidu.mobads;

public interface SplashAdListener {

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String reason);
}
