/*
 * Shows an H5 page in a WebView and links it to native features through a two-way message bridge.
 * The page calls JsBridge.postMessage, which moves onto the UI thread and passes the action and
 * JSON to handle. handle reads request_id, dispatches by action and answers through reply, which
 * runs window.onAppMessage in the page. EventBus events for font changes and refresh requests push
 * a message or a reload into the same WebView. mWebView exists only between onCreateView and
 * onDestroyView, so every later path checks it for null.
 */
package com.lanriren.planetoid.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.WebFragmentInterface;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.global.Constants;
import com.lanriren.planetoid.http.bean.DoctorHotlineCall;
import com.lanriren.planetoid.jscontrol.CookieEntity;
import com.lanriren.planetoid.jscontrol.JSCallPhoneEntity;
import com.lanriren.planetoid.jscontrol.JSConstance;
import com.lanriren.planetoid.jscontrol.JSEntity;
import com.lanriren.planetoid.jscontrol.JSFontEntity;
import com.lanriren.planetoid.jscontrol.JSGoBackEntity;
import com.lanriren.planetoid.jscontrol.JSRefreshEntity;
import com.lanriren.planetoid.jscontrol.JSShareEntity;
import com.lanriren.planetoid.ui.activity.MyMoneyChargeActivity;
import com.lanriren.planetoid.ui.activity.MyShopCallServiceActivity;
import com.lanriren.planetoid.ui.activity.SharedActivity;
import com.lanriren.planetoid.util.AppUtils;
import com.lanriren.planetoid.util.EcgNetWorkUtils;
import com.lanriren.planetoid.util.FileUtils;
import com.lanriren.planetoid.util.FontSettingEvent;
import com.lanriren.planetoid.util.HttpUtils;
import com.lanriren.planetoid.util.IOUtils;
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.RefreshInfoEvent;
import com.lanriren.planetoid.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileReader;

/**
 * 家庭医生 H5 页面。页面通过 JS 桥 window.planetoid.postMessage(action, json) 调用应用，
 * 应用以 window.onAppMessage(action, json) 回复（action 见 JSConstance）。
 */
public class TheFamilyDoctorFragment extends Fragment implements WebFragmentInterface {

    /**
     * The name under which JsBridge is exposed to page script; the page must call through the same
     * name or its messages never arrive.
     */
    public static final String JS_BRIDGE = "planetoid";

    /**
     * Non-null only between onCreateView and onDestroyView; bridge calls and event callbacks can
     * come outside that span.
     */
    protected WebView mWebView;
    /**
     * Set by the host through setInitListener; until then full-screen and exit-screen actions are
     * ignored.
     */
    private ScreenListener mScreenListener;
    /**
     * One instance parses incoming requests and serializes every reply.
     */
    private final Gson mGson = new Gson();

    /**
     * Also serves as the reference origin in isTrustedPage, so changing it changes which pages
     * receive the INIT/READY data.
     */
    protected String getUrl() {
        return HttpUtils.getBaseUrlH5() + "/h5/familydoctor";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, which outlives the view, so event handlers must
        // cope with a null mWebView.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_web, container, false);
        mWebView = (WebView) root.findViewById(R.id.wv_web);
        // JavaScript is needed for the bridge to be reachable; DOM storage lets the page use
        // localStorage.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        // Added before loadUrl so the bridge object is present on the first page load.
        mWebView.addJavascriptInterface(new JsBridge(), JS_BRIDGE);
        mWebView.loadUrl(getUrl());
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroyed and nulled so late callbacks see null and return instead of touching a dead
        // view.
        mWebView.destroy();
        mWebView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        mWebView.goBack();
    }

    @Override
    public boolean canGoBack() {
        return mWebView != null && mWebView.canGoBack();
    }

    @Override
    public void setInitListener(ScreenListener listener) {
        mScreenListener = listener;
    }

    /** 字体设置改变（FontSettingActivity）：通知页面 */
    public void onEventMainThread(FontSettingEvent event) {
        // App-initiated, so this FONT message carries no request_id, unlike the reply built in
        // handle.
        reply(JSConstance.FONT, new JSFontEntity());
    }

    /** 分享面板的“刷新” */
    public void onEventMainThread(RefreshInfoEvent event) {
        // The event can arrive after onDestroyView, when there is no view to reload.
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /**
     * Delivers a message to the page by loading a javascript: URL; the action goes in quotes and
     * the entity as a JSON literal argument.
     */
    private void reply(String action, Object entity) {
        if (mWebView != null) {
            // The leading "window.onAppMessage &&" makes the call a no-op when the page has not
            // defined the handler, instead of a script error.
            mWebView.loadUrl("javascript:window.onAppMessage && window.onAppMessage('" + action + "', "
                    + mGson.toJson(entity) + ")");
        }
    }

    /**
     * Runs on the UI thread via JsBridge; returns early once the fragment is detached or its view
     * is destroyed.
     */
    void handle(String action, String json) {
        if (getActivity() == null || mWebView == null) {
            return;
        }
        // An empty payload becomes an empty object, so there is no request_id and the typed
        // entities parse with their default fields.
        if (TextUtils.isEmpty(json)) {
            json = "{}";
        }
        String requestId = null;
        // request_id is read as a string, so a numeric 7 from the page comes back as "7"; absent
        // or JSON null leaves it null.
        JsonObject request = mGson.fromJson(json, JsonObject.class);
        if (request != null && request.has("request_id") && !request.get("request_id").isJsonNull()) {
            requestId = request.get("request_id").getAsString();
        }
        switch (action) {
            case JSConstance.INIT:
            case JSConstance.READY:
                // The app identifiers, secret and cookie are sent only when the current page
                // shares scheme, host and port with getUrl(); otherwise the page gets no answer at
                // all.
                if (isTrustedPage()) {
                    reply(action, makeEntity(requestId));
                }
                break;
            case JSConstance.SHARE:
                SharedActivity.showShareActivity(getActivity(), mGson.fromJson(json, JSShareEntity.class));
                break;
            case JSConstance.GO_BACK:
                // The page's own message is echoed back after going back, and the reply is sent
                // even when there was no history to go back to.
                JSGoBackEntity goBack = mGson.fromJson(json, JSGoBackEntity.class);
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
                reply(action, goBack);
                break;
            case JSConstance.RELOAD:
                JSRefreshEntity refresh = mGson.fromJson(json, JSRefreshEntity.class);
                mWebView.reload();
                reply(action, refresh);
                break;
            case JSConstance.FONT:
                // A fresh font entity carries the request_id so the page can match this reply to
                // its request.
                JSFontEntity font = new JSFontEntity();
                font.request_id = requestId;
                reply(action, font);
                break;
            case JSConstance.CALL:
                // The server check runs on a background thread; see callPhone.
                callPhone(mGson.fromJson(json, JSCallPhoneEntity.class));
                break;
            case JSConstance.CHARGE:
                startActivity(new Intent(getActivity(), MyMoneyChargeActivity.class));
                break;
            case JSConstance.FULL_SCREEN:
                if (mScreenListener != null) {
                    mScreenListener.onEntry();
                }
                break;
            case JSConstance.EXIT_SCREEN:
                if (mScreenListener != null) {
                    mScreenListener.onExit();
                }
                break;
            case JSConstance.LOGIN:
                AppUtils.jump2Login(getActivity());
                break;
            default:
                // Unhandled actions are only logged; the page receives no reply.
                L.getLogger().tag("Zero").i("js action not handled: " + action);
                break;
        }
    }

    /** 当前页面是否与 H5 基础地址同源 */
    private boolean isTrustedPage() {
        // Null before anything has loaded, which counts as no match.
        String url = mWebView.getUrl();
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(getUrl());
        // Scheme must match exactly, host ignoring case, and port exactly; Uri.getPort gives -1
        // when the URL names no port, so an explicit 443 does not match a URL that omits it.
        return TextUtils.equals(page.getScheme(), base.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost())
                && page.getPort() == base.getPort();
    }

    /**
     * Gathers the INIT/READY payload; getString needs an attached fragment, which handle has
     * checked.
     */
    private JSEntity makeEntity(String requestId) {
        JSEntity entity = new JSEntity();
        entity.request_id = requestId;
        entity.data.app_id = Constants.AppInfo.APP_ID;
        entity.data.app_name = getString(R.string.app_name);
        entity.data.jim_app_id = Constants.AppInfo.JIM_APP_ID;
        entity.data.jim_app_secret = Constants.AppInfo.JIM_APP_SECRET;
        entity.data.api_url = HttpUtils.getBaseUrl();
        entity.data.cookie = readCookie();
        entity.data.font_style.font_size = Config.getJSFont();
        entity.data.font_style.font_weight = Config.getJSBold();
        // timeDiff is narrowed to int for the page.
        entity.data.delta_t = (int) EcgNetWorkUtils.getServerTimestampDiff().timeDiff;
        return entity;
    }

    /** 客户端的 cookie（FileUtils.getCookieFile() 中的 CookieEntity 列表），以 name=value; 连接 */
    private String readCookie() {
        File file = FileUtils.getCookieFile();
        StringBuilder cookie = new StringBuilder();
        FileReader reader = null;
        try {
            // A missing cookie file gives an empty string; a read or parse failure is logged and
            // whatever was joined so far is returned.
            if (file.isFile()) {
                reader = new FileReader(file);
                CookieEntity[] cookies = mGson.fromJson(reader, CookieEntity[].class);
                for (CookieEntity c : cookies) {
                    cookie.append(cookie.length() > 0 ? "; " : "").append(c.Name).append('=').append(c.Value);
                }
            }
        } catch (Exception e) {
            L.getLogger().tag("Zero").e(e);
        } finally {
            // reader is still null when there was no file; closeQuietly ignores that.
            IOUtils.closeQuietly(reader);
        }
        return cookie.toString();
    }

    /** 拨打医生热线：先问服务器能否拨打，服务包不足时去购买 */
    private void callPhone(final JSCallPhoneEntity entity) {
        // The hotline check is a network call, so it runs off the main thread and the result is
        // applied on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final DoctorHotlineCall call = EcgNetWorkUtils.getDoctorHotlineCall();
                // The fragment may detach while the request runs, so attachment is checked before
                // posting and again when the posted code runs.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        // Checked in order: no service package opens the purchase screen, a server
                        // error shows its message, and only an allowed call with a number from the
                        // page opens the dialer.
                        if (call.isNotService()) {
                            startActivity(new Intent(getActivity(), MyShopCallServiceActivity.class));
                        } else if (call.hasError) {
                            ToastUtils.show(call.message);
                        } else if (call.canCall && entity != null && entity.data != null) {
                            // ACTION_DIAL only fills in the number in the dialer; the user still
                            // places the call.
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + entity.data.phone)));
                        }
                    }
                });
            }
        }).start();
    }

    private class JsBridge {
        @JavascriptInterface
        public void postMessage(final String action, final String json) {
            // Messages that arrive while the fragment is detached are dropped.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handle(action, json);
                    }
                });
            }
        }
    }
}
