/* Stand-in for ShareSDK (cn.sharesdk, not served by a registry): no share service is reached; each share is recorded in ShareSDK.getShareHistory(). */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
