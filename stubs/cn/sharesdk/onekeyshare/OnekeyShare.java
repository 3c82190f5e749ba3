/* Stand-in for ShareSDK (cn.sharesdk, not served by a registry): no share service is reached; each share is recorded in ShareSDK.getShareHistory(). */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/** show() offers the platforms in a plain list; the one picked gets the content. */
public class OnekeyShare {
    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, SinaWeibo.NAME};
    private String mTitle, mTitleUrl, mText, mImagePath, mUrl, mSite, mSiteUrl;
    private ShareContentCustomizeCallback mCallback;

    /**
     * This does nothing in the stub. In ShareSDK it makes authorization go through a web page
     * instead of the platform's own client app.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleUrl(String titleUrl) {
        mTitleUrl = titleUrl;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setSite(String site) {
        mSite = site;
    }

    public void setSiteUrl(String siteUrl) {
        mSiteUrl = siteUrl;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        mCallback = callback;
    }

    public void show(Context context) {
        new AlertDialog.Builder(context).setItems(PLATFORMS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                share(ShareSDK.getPlatform(PLATFORMS[which]));
            }
        }).show();
    }

    private void share(Platform platform) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(mTitle);
        sp.setTitleUrl(mTitleUrl);
        sp.setText(mText);
        sp.setImagePath(mImagePath);
        sp.setUrl(mUrl);
        if (mCallback != null) {
            mCallback.onShare(platform, sp);
        }
        platform.share(sp);
    }
}
