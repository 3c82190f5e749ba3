/* Stand-in for ShareSDK (cn.sharesdk, not served by a registry): no share service is reached; each share is recorded in ShareSDK.getShareHistory(). */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
