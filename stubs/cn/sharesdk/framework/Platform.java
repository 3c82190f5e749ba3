/* Stand-in for ShareSDK (cn.sharesdk, not served by a registry): no share service is reached; each share is recorded in ShareSDK.getShareHistory(). */
package cn.sharesdk.framework;

import android.graphics.Bitmap;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;

    public abstract String getName();

    /**
     * share() only records the params here; the real Platform.share sends the content through the
     * platform's app or service and reports the outcome to a PlatformActionListener, which this
     * stub has no way to set.
     */
    public void share(ShareParams params) {
        params.mPlatform = getName();
        ShareSDK.record(params);
    }

    public static class ShareParams {
        String mPlatform;
        private int mShareType;
        private String mTitle, mTitleUrl, mText, mImageUrl, mImagePath, mUrl;
        private Bitmap mImageData;

        public String getPlatform() {
            return mPlatform;
        }

        public void setShareType(int type) {
            mShareType = type;
        }

        public void setContentType(int type) {
            mShareType = type;
        }

        public int getShareType() {
            return mShareType;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setTitleUrl(String titleUrl) {
            mTitleUrl = titleUrl;
        }

        public void setText(String text) {
            mText = text;
        }

        public String getText() {
            return mText;
        }

        public void setImageData(Bitmap data) {
            mImageData = data;
        }

        public void setImageUrl(String imageUrl) {
            mImageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            mImagePath = imagePath;
        }

        public String getImagePath() {
            return mImagePath;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public String getUrl() {
            return mUrl != null ? mUrl : mTitleUrl;
        }
    }
}
