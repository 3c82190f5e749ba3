/*
 * Exercises the home screen's web tabs under the Chinese locale. Each tab fragment loads a page
 * from the test server into a WebView, and the page talks to the app by calling postMessage on the
 * JS bridge, which post() does here by reflection. The app answers by loading javascript: URLs
 * into the same WebView, which the shadow records as its last loaded URL. The second test drives
 * the share sheet that a share_action message starts, through sharing, reload, font settings and
 * reporting; the report's photo is uploaded and its complaint is read back from the HomeRoutes
 * area.
 */
package com.lanriren.planetoid.ui.activity;

import static com.lanriren.planetoid.Screens.action;
import static com.lanriren.planetoid.Screens.click;
import static com.lanriren.planetoid.Screens.home;
import static com.lanriren.planetoid.Screens.idleUntil;
import static com.lanriren.planetoid.Screens.next;
import static com.lanriren.planetoid.Screens.start;
import static com.lanriren.planetoid.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import cloud.HomeRoutes;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanriren.planetoid.CloudRule;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.jscontrol.JSShareEntity;
import com.lanriren.planetoid.ui.fragment.HealthInformationsFragment;
import com.lanriren.planetoid.ui.fragment.TheFamilyDoctorFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

/** From the launcher in Chinese: the web tabs and their JS bridge, the share sheet, font setting and reporting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class WebJobsTest {
    /**
     * Provides the test server: its url() prefixes the tabs' pages, and its areas record
     * complaints and uploaded files.
     */
    @Rule public CloudRule cloud = new CloudRule();

    @Test
    public void webTabsLoadTheirPagesAndTheBridgeReachesTheApp() throws Exception {
        MainActivity main = home(cloud);
        RecyclerView tabs = (RecyclerView) main.findViewById(R.id.tab);
        assertEquals(5, tabs.getAdapter().getItemCount());
        tap(tabs, 0);
        // The doctor tab hides the app's title bar.
        assertEquals(View.GONE, main.findViewById(R.id.title_bar).getVisibility());
        WebView doctor = web(main, TheFamilyDoctorFragment.class);
        assertEquals(cloud.server().url() + HomeRoutes.FAMILY_DOCTOR_PAGE, shadowOf(doctor).getLastLoadedUrl());
        tap(tabs, 1);
        assertEquals(cloud.server().url() + HomeRoutes.HEADLINE_PAGE, shadowOf(web(main, HealthInformationsFragment.class)).getLastLoadedUrl());
        // Switches back to the doctor tab, which the back press below goes to.
        tap(tabs, 0);

        // The ready message carries a request_id that the answer must echo.
        post(doctor, "ready", "{\"request_id\":\"1\"}");
        String answer = shadowOf(doctor).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:") && answer.contains("onAppMessage('ready', "));
        // The answer has the form javascript:onAppMessage('ready', {...}); cutting from the first
        // brace up to the last parenthesis leaves just the JSON object.
        JsonObject ready = JsonParser.parseString(answer.substring(answer.indexOf('{'), answer.lastIndexOf(')'))).getAsJsonObject();
        assertEquals("1", ready.get("request_id").getAsString());
        assertEquals(17, ready.getAsJsonObject("data").get("app_id").getAsInt());
        // The data holds the app id and a cookie starting with session=.
        assertTrue(ready.getAsJsonObject("data").get("cookie").getAsString().startsWith("session="));

        // Fullscreen slides the tab bar down by its own height, so its translation equals its
        // height. A second of looper time lets the slide finish, and exit brings it back to 0.
        post(doctor, "fullscreen", "{}");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(tabs.getHeight(), tabs.getTranslationY(), 0.5f);
        post(doctor, "exit_fullscreen", "{}");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0f, tabs.getTranslationY(), 0.5f);

        // When the page has history, the back key goes back in the WebView instead of leaving the
        // screen.
        shadowOf(doctor).setCanGoBack(true);
        main.onBackPressed();
        assertEquals(1, shadowOf(doctor).getGoBackInvocations());
        post(doctor, "reload", "{}");
        assertEquals(1, shadowOf(doctor).getReloadInvocations());

        // A call_phone for the hotline opens the call-service screen. The start can come later
        // than the single idle in post(), so the test waits for it.
        post(doctor, "call_phone", "{\"data\":{\"phone\":\"" + HomeRoutes.HOTLINE + "\"}}");
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(MyShopCallServiceActivity.class.getName(), next().getComponent().getClassName());

        // The share entity built from the message reaches the started screen under
        // headline_entity.
        post(doctor, "share_action", "{\"id\":\"7\",\"title\":\"Headline\"}");
        JSShareEntity entity = (JSShareEntity) next().getSerializableExtra("headline_entity");
        assertEquals("Headline", entity.title);
    }

    @Test
    public void shareSheetSharesSetsTheFontAndReportsWithPhotos() throws Exception {
        MainActivity main = home(cloud);
        tap((RecyclerView) main.findViewById(R.id.tab), 1);
        WebView news = web(main, HealthInformationsFragment.class);
        // Installing WeChat lets the sheet's WeChat shares go through; QQ stays missing until
        // later.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(main.getPackageManager()).installPackage(wechat);
        String share = "{\"id\":\"7\",\"title\":\"Headline\",\"url\":\"http://127.0.0.1/a7\"}";

        post(news, "share_action", share);
        Activity sheet = start(next());
        click(sheet, R.id.wechat_friends);
        // The last entry of the share history is the latest share; it carries the platform and the
        // message's url.
        Platform.ShareParams shared = ShareSDK.getShareHistory().get(ShareSDK.getShareHistory().size() - 1);
        assertEquals(Wechat.NAME, shared.getPlatform());
        assertEquals("http://127.0.0.1/a7", shared.getUrl());
        // The sheet closes after sharing, so every further action posts share_action again to get
        // a fresh sheet.
        assertTrue(sheet.isFinishing());
        post(news, "share_action", share);
        click(start(next()), R.id.wechat_circle);
        assertEquals(WechatMoments.NAME, ShareSDK.getShareHistory().get(ShareSDK.getShareHistory().size() - 1).getPlatform());
        post(news, "share_action", share);
        // Without QQ installed, the share is refused with the install-QQ toast and nothing is
        // added to the history.
        click(start(next()), R.id.qq_friends);
        assertEquals("分享失败，请先安装QQ", ShadowToast.getTextOfLatestToast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(main.getPackageManager()).installPackage(qq);
        post(news, "share_action", share);
        click(start(next()), R.id.qq_friends);
        assertEquals(QQ.NAME, ShareSDK.getShareHistory().get(ShareSDK.getShareHistory().size() - 1).getPlatform());

        post(news, "share_action", share);
        click(start(next()), R.id.share_reload);
        assertEquals(1, shadowOf(news).getReloadInvocations());

        post(news, "share_action", share);
        click(start(next()), R.id.font_settings);
        Activity font = start(next());
        ((SeekBar) font.findViewById(R.id.font_size_bar)).setProgress(4);
        // Progress 4 on the size bar selects font-huge, which is stored in Config and pushed to
        // the page as font_size in a loaded URL.
        assertEquals("font-huge", com.lanriren.planetoid.global.Config.getJSFont());
        assertTrue(shadowOf(news).getLastLoadedUrl().contains("\"font_size\":\"font-huge\""));
        // Clicking the switch's last child turns bold on, which stores font-bolder and pushes it
        // to the page as font_weight.
        View bold = font.findViewById(R.id.font_bold_switch);
        ((ViewGroup) bold).getChildAt(((ViewGroup) bold).getChildCount() - 1).performClick();
        assertEquals("font-bolder", com.lanriren.planetoid.global.Config.getJSBold());
        assertTrue(shadowOf(news).getLastLoadedUrl().contains("\"font_weight\":\"font-bolder\""));

        post(news, "share_action", share);
        click(start(next()), R.id.share_report);
        Activity list = start(next());
        // The report goes through a type list to the editor, whose add-photo button starts the
        // photo picker for a result.
        click(list, R.id.fraud_type);
        Activity editor = start(next());
        click(editor, R.id.add_photo);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PhotoPicker.REQUEST_CODE, pick.requestCode);
        Intent picker = pick.intent;
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo("report.jpg"));
        // The picker's answer is faked with one JPEG written by photo(), which the editor shows as
        // one child of its photo container.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos));
        LinearLayout container = (LinearLayout) editor.findViewById(R.id.photo_container);
        idleUntil(() -> container.getChildCount() == 1);

        ((EditText) editor.findViewById(R.id.report_content)).setText("Advertising a fake cure");
        // The editor's first action submits the report; the editor finishes with RESULT_OK once
        // the server has it.
        click(action(editor, 0));
        idleUntil(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        JsonObject complaint = cloud.server().area(HomeRoutes.class).complaints.get(0);
        // HeadlineId comes from the shared id 7, and the last path segment of the attachment URL
        // names a non-empty file uploaded to the server.
        assertEquals(7, complaint.get("HeadlineId").getAsLong());
        assertEquals("Advertising a fake cure", complaint.get("Content").getAsString());
        String url = complaint.getAsJsonArray("Attachement").get(0).getAsString();
        assertTrue(cloud.server().file(url.substring(url.lastIndexOf('/') + 1)).length > 0);
        assertEquals(editor.getString(R.string.report_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Finds a tab's WebView by fragment class, matching on the direct superclass. The shown
     * fragments must therefore directly extend the given class, and a HealthInformationsFragment
     * subclass does not match a search for TheFamilyDoctorFragment. Null entries in the fragment
     * list are skipped, and an absent fragment fails the test.
     */
    private static WebView web(MainActivity main, Class<? extends TheFamilyDoctorFragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getClass().getSuperclass() == type) return (WebView) f.getView().findViewById(R.id.wv_web);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** What the page does: a call on the app's JS bridge. */
    private static void post(WebView web, String action, String json) throws Exception {
        // Fetches the object registered under the bridge name and calls its postMessage(action,
        // json) as the page script would; setAccessible lets the call through even when the bridge
        // class is not public.
        Object bridge = shadowOf(web).getJavascriptInterface(TheFamilyDoctorFragment.JS_BRIDGE);
        java.lang.reflect.Method m = bridge.getClass().getMethod("postMessage", String.class, String.class);
        m.setAccessible(true);
        m.invoke(bridge, action, json);
        // Runs whatever the message posted to the main thread, such as the app's answer or a
        // started screen.
        ShadowLooper.idleMainLooper();
    }

    /** A picture in the phone's Pictures folder. */
    private static String photo(String name) throws Exception {
        // The Pictures folder may not exist in fresh test storage, so mkdirs() creates it first.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 64 by 64 bitmap compressed as JPEG at quality 90 gives the upload real,
            // non-empty bytes.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The absolute path is the form in which the picker returns a selected photo.
        return file.getAbsolutePath();
    }
}
