/* Stand-in for ShareSDK (cn.sharesdk, not served by a registry): no share service is reached; each share is recorded in ShareSDK.getShareHistory(). */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
