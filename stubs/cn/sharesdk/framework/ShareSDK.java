/* Stand-in for ShareSDK (cn.sharesdk, not served by a registry): no share service is reached; each share is recorded in ShareSDK.getShareHistory(). */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareSDK {
    private static final List<Platform.ShareParams> sHistory = new ArrayList<>();
    private static final HashMap<String, HashMap<String, Object>> sDevInfo = new HashMap<>();

    /**
     * Both initSDK forms do nothing in this stub. The real ShareSDK sets itself up here and takes
     * the app key.
     */
    public static void initSDK(Context context) {
    }

    public static void initSDK(Context context, String appKey) {
    }

    public static void stopSDK(Context context) {
    }

    public static void logDemoEvent(int type, Object data) {
    }

    public static void setPlatformDevInfo(String name, HashMap<String, Object> info) {
        sDevInfo.put(name, new HashMap<>(info));
    }

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }

    public static Platform getPlatform(String name) {
        switch (name) {
            case Wechat.NAME:
                return new Wechat();
            case WechatMoments.NAME:
                return new WechatMoments();
            case QQ.NAME:
                return new QQ();
            case SinaWeibo.NAME:
                return new SinaWeibo();
        }
        return null;
    }

    /** What has been shared so far, oldest first; each entry names its platform. */
    public static List<Platform.ShareParams> getShareHistory() {
        return sHistory;
    }

    static void record(Platform.ShareParams params) {
        sHistory.add(params);
    }
}
