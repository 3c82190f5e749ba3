/*
 * Shows a share panel for a `JSShareEntity` passed in the launching intent. A tap shares it as a
 * web page to WeChat friends, WeChat Moments or QQ through ShareSDK, or opens font settings or the
 * report list, or posts a refresh event. `onCreate` reads the entity into `mEntity` before wiring
 * the buttons. Each share method loads its platform keys into the shared `mShareMap`, which
 * `onClick` clears first. ShareSDK is started in `onCreate`, started again with the app key in
 * each share method, and stopped in `onDestroy`. Every click ends with `finish()`, which closes
 * the panel without a transition animation.
 */
package com.lanriren.planetoid.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lanriren.planetoid.R;
import com.lanriren.planetoid.jscontrol.JSShareEntity;
import com.lanriren.planetoid.util.RefreshInfoEvent;
import com.lanriren.planetoid.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 分享主界面
 */
public class SharedActivity extends Activity implements View.OnClickListener {
    // 分享数据实体类
    private JSShareEntity mEntity = new JSShareEntity();

    /**
     * Developer info for the one platform being shared to, handed to
     * `ShareSDK.setPlatformDevInfo`; `onClick` clears it so keys such as `AppSecret` from an
     * earlier share don't leak into another platform's info.
     */
    private HashMap<String, Object> mShareMap = new HashMap<>();

    /**
     * Extra key written by `showShareActivity` and read by `parseIntent`; both must use the same
     * key.
     */
    private static final String HEADLINE_ENTITY = "headline_entity";

    /**
     * Static launcher that packs the entity into the intent under `HEADLINE_ENTITY`; it arrives as
     * a `Serializable` extra on the other side.
     */
    public static void showShareActivity(Context context, JSShareEntity entity) {
        Intent intent = new Intent(context, SharedActivity.class);
        intent.putExtra(HEADLINE_ENTITY, entity);
        context.startActivity(intent);
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param packageName：应用包名
     * @return true为安装了，false为未安装
     */
    private static boolean isValid(Context context, String packageName) {
        // `getPackageInfo` throws `NameNotFoundException` for a package that is not installed, and
        // the catch turns that into `null`, so the result is `false`.
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);//获取指定程序的包信息

        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        return packageInfo != null;//true为安装了，false为未安装
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 21 the status bar is made transparent: translucent status is cleared and
        // `FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS` is set, which `setStatusBarColor` needs before it
        // takes effect.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        setContentView(R.layout.activity_share_dialog);
        ShareSDK.initSDK(this);
        // The intent is parsed before the listeners exist, so `mEntity` is settled before any
        // button can be tapped.
        if (getIntent() != null) {
            parseIntent(getIntent());
        }
        initListener();
    }

    /**
     * 解析intent
     */
    private void parseIntent(Intent intent) {
        // `mEntity` is replaced only when the extra really is a `JSShareEntity`; a missing or
        // different extra leaves the default `new JSShareEntity()`, whose fields are then what
        // gets shared.
        Serializable serializable = intent.getSerializableExtra(HEADLINE_ENTITY);
        if (serializable instanceof JSShareEntity) {
            mEntity = (JSShareEntity) serializable;
        }
    }

    public void initListener() {
        //微信好友
        findViewById(R.id.wechat_friends).setOnClickListener(this);
        //微信朋友圈
        findViewById(R.id.wechat_circle).setOnClickListener(this);
        //qq好友
        findViewById(R.id.qq_friends).setOnClickListener(this);
        //设置字体
        findViewById(R.id.font_settings).setOnClickListener(this);
        //举报
        findViewById(R.id.share_report).setOnClickListener(this);
        //取消分享
        findViewById(R.id.share_cancel).setOnClickListener(this);
        //空白区域
        findViewById(R.id.header_layout).setOnClickListener(this);
        //刷新 share_reload
        findViewById(R.id.share_reload).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mShareMap.size() != 0) {
            mShareMap.clear();
        }
        // `header_layout` and `share_cancel` fall through to `default`, so tapping either only
        // closes the panel.
        switch (v.getId()) {
            case R.id.wechat_friends:
                shareFriends();
                break;
            case R.id.wechat_circle:
                shareCircle();
                break;
            case R.id.qq_friends:
                shareQQFriends();
                break;
            case R.id.font_settings:
                final Intent font = new Intent(this,FontSettingActivity.class);
                startActivity(font);
                break;
            case R.id.share_report:
                ReportListActivity.showReportListActivity(this, mEntity);
                break;
            case R.id.share_reload:
                refresh();
                break;
            default:
                break;
        }
        // Reached for every button: the share call or the new activity is issued first, then this
        // panel closes at once.
        finish();
    }

    private void refresh() {
        // Only posts a `RefreshInfoEvent` on the default `EventBus`; whatever subscribes to that
        // event does the reloading.
        EventBus.getDefault().post(new RefreshInfoEvent());
    }


    /**
     * 微信朋友圈分享
     */
    private void shareCircle() {
        final Platform circle = ShareSDK.getPlatform(WechatMoments.NAME);

        // WeChat must be installed (`com.tencent.mm`); otherwise only a toast is shown and nothing
        // is shared.
        if (!isValid(SharedActivity.this, "com.tencent.mm")) {
            ToastUtils.show("分享失败，请先安装微信");
        } else {
            // Order matters here: dev info is registered first, then the SDK is initialised with
            // the app key, and only then is the share sent.
            mShareMap.put("AppId", "YOUR_WECHAT_APP_ID");
            mShareMap.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
            mShareMap.put("Enable", "true");
            mShareMap.put("BypassApproval", "false");
            ShareSDK.setPlatformDevInfo(WechatMoments.NAME, mShareMap);
            ShareSDK.initSDK(SharedActivity.this, "YOUR_SHARESDK_APP_KEY");

            // Shared as a web page: title, text from `digest_content`, image from the `pic` URL
            // and link from `url`, with image data `null` and image path empty.
            final WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setTitle(mEntity.title);
            sp.setText(mEntity.digest_content);
            sp.setImageData(null);
            sp.setImageUrl(mEntity.pic);
            sp.setImagePath("");
            sp.setUrl(mEntity.url);
            circle.share(sp);
        }
    }

    /**
     * 微信好友分享
     */
    private void shareFriends() {
        // Same flow as Moments, but the platform comes from `getPlatform(this, ...)` and the dev
        // info carries no `AppSecret`.
        final Platform circle = ShareSDK.getPlatform(this, Wechat.NAME);

        if (!isValid(SharedActivity.this, "com.tencent.mm")) {
            ToastUtils.show("分享失败，请先安装微信");
        } else {
            mShareMap.put("AppId", "YOUR_WECHAT_APP_ID");
            mShareMap.put("Enable", "true");
            mShareMap.put("BypassApproval", "false");
            ShareSDK.setPlatformDevInfo(Wechat.NAME, mShareMap);
            ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
            final Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setTitle(mEntity.title);
            sp.setText(mEntity.digest_content);
            sp.setImageData(null);
            sp.setImageUrl(mEntity.pic);
            sp.setImagePath("");
            sp.setUrl(mEntity.url);
            circle.share(sp);
        }
    }

    /**
     * qq好友分享
     */
    private void shareQQFriends() {
        // QQ requires `com.tencent.mobileqq`; its dev info holds `AppId` and `AppKey` but no
        // `BypassApproval`.
        final Platform circle = ShareSDK.getPlatform(this, QQ.NAME);
        if (!isValid(SharedActivity.this, "com.tencent.mobileqq")) {
            ToastUtils.show("分享失败，请先安装QQ");
        } else {
            mShareMap.put("AppId", "YOUR_QQ_APP_ID");
            mShareMap.put("AppKey", "YOUR_QQ_APP_KEY");
            mShareMap.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(QQ.NAME, mShareMap);
            ShareSDK.initSDK(SharedActivity.this, "YOUR_SHARESDK_APP_KEY");
            // Unlike the WeChat shares, the link goes in through `setTitleUrl` rather than
            // `setUrl`, and image data is not set.
            final QQ.ShareParams sp = new QQ.ShareParams();
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setTitle(mEntity.title);
            sp.setTitleUrl(mEntity.url);
            sp.setText(mEntity.digest_content);
            sp.setImageUrl(mEntity.pic);
            sp.setImagePath("");
            circle.share(sp);
        }
    }


    /**
     * Overridden so every close path, including each `onClick`, ends with transitions 0/0, which
     * suppresses the exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // An event is logged through ShareSDK before the SDK is stopped, and both happen before
        // `super.onDestroy()`.
        ShareSDK.logDemoEvent(2, null);
        // 结束ShareSDK
        ShareSDK.stopSDK(SharedActivity.this);
        super.onDestroy();
    }
}
