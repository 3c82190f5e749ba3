package com.lanriren.planetoid.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cloud.AccountRoutes;
import cloud.HomeRoutes;

import com.lanriren.planetoid.CloudRule;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.database.RealmHelper;
import com.lanriren.planetoid.database.model.News;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.global.GlobalData;
import com.lanriren.planetoid.util.HttpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.realm.Realm;

import prinetia.Prinetia;
import prinetia.RegisterParams;

/** Jobs 5, 6 and 24, from the launcher: the home tabs, the news carousel, the user centre, help and about. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    @Rule public CloudRule cloud = new CloudRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tabsSwitchPagesTitlesAndHistory() throws Exception {
        MainActivity main = startHome();
        ViewPager pager = (ViewPager) main.findViewById(R.id.tab_viewpager);
        RecyclerView tabs = (RecyclerView) main.findViewById(R.id.tab);
        assertEquals(3, tabs.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Run", title(main));

        tap(tabs, 0);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Me", title(main));
        assertEquals(View.GONE, history(main).getVisibility());
        tap(tabs, 2);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("ECG", title(main));
        history(main).performClick();
        assertEquals(EcgRecordListActivity.class.getName(), next().getComponent().getClassName());
        pager.setCurrentItem(1);
        history(main).performClick();
        assertEquals(RunRecordListActivity.class.getName(), next().getComponent().getClassName());
        tap(tabs, 1); // the run tab, already shown, opens the run settings
        assertEquals(RunSettingActivity.class.getName(), next().getComponent().getClassName());

        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.double_click_back_button_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void newsTurnInTheCarouselOpenTheArticleAndStayOffline() throws Exception {
        HomeRoutes home = cloud.server().area(HomeRoutes.class);
        for (int i = 1; i <= 4; i++) {
            home.addNews("News " + i, cloud.server().url() + "/files/thumb" + i + ".png", "http://127.0.0.1/article" + i);
        }
        MainActivity main = startHome();
        ViewPager carousel = (ViewPager) main.findViewById(R.id.hicvp_run);
        idleUntil(() -> "News 4".equals(shown(carousel)));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, carousel.getCurrentItem());
        assertEquals("News 3", shown(carousel));
        current(carousel).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, article.getAction());
        assertEquals("http://127.0.0.1/article3", article.getDataString());
        assertEquals(3, Realm.getDefaultInstance().where(News.class).findAll().size());

        // the next launch gets no news from the server: the stored ones are shown
        home.news.clear();
        GlobalData.sNewsDigestFromNetWork.clear();
        main.finish();
        MainActivity again = startHome();
        ViewPager cached = (ViewPager) again.findViewById(R.id.hicvp_run);
        idleUntil(() -> shown(cached).startsWith("News "));
        assertEquals(3, GlobalData.sNewsDigestFromNetWork.size());
    }

    @Test
    public void userCentreHelpFaqFeedbackAndAbout() throws Exception {
        HomeRoutes home = cloud.server().area(HomeRoutes.class);
        home.addFaq("en", "How do I wear the strap?", "Wet the electrodes first.");
        home.addFaq("en", "Why no heart rate?", "Tighten the strap.");
        home.addFaq("zh", "问题", "回答");
        home.publishRelease("2.0.0", "Faster sync", "http://127.0.0.1/app.apk");
        Config.UserInfo.setNickName("Runner");
        MainActivity main = startHome();
        tap((RecyclerView) main.findViewById(R.id.tab), 0);
        assertEquals("Runner", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
        int[] rows = {R.id.ll_info, R.id.rl_order, R.id.rl_money, R.id.rl_shop, R.id.rl_devices_management};
        Class<?>[] screens = {UserInfoActivity.class, MyOrderListActivity.class, MyZeetionMoneyActivity.class, MyShopActivity.class, JumpActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }

        main.findViewById(R.id.rl_help).performClick();
        ShadowLooper.idleMainLooper();
        Activity help = start(next());
        assertEquals("Help", title(help));
        LinearLayout faqs = (LinearLayout) help.findViewById(R.id.ll_faq_container);
        idleUntil(() -> faqs.getChildCount() == 2);
        assertTrue(texts(faqs.getChildAt(0)).contains("How do I wear the strap?"));

        click(help, R.id.rl_help_function_introduce);
        Intent intro = next();
        assertTrue(intro.getBooleanExtra(IntroActivity.EXTRA_START_FROM_HELP, false));
        assertEquals(View.VISIBLE, start(intro).findViewById(R.id.tv_skip).getVisibility());
        click(help, R.id.rl_help_direction);
        assertEquals("file:///android_asset/html/index_en.html",
                shadowOf((WebView) start(next()).findViewById(R.id.wv_direction)).getLastLoadedUrl());
        click(help, R.id.rl_help_more_faq);
        assertEquals("file:///android_asset/html/FAQ_en.html",
                shadowOf((WebView) start(next()).findViewById(R.id.wv_faq)).getLastLoadedUrl());

        click(help, R.id.ll_help_connect_cs);
        assertEquals("tel:" + app.getString(R.string.help_cs_phone), shadowOf(help).getNextStartedActivity().getDataString());

        click(help, R.id.ll_help_feedback);
        Activity feedback = start(next());
        click(feedback, R.id.tv_submit);
        assertEquals(app.getString(R.string.contact_info_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_phone_qq)).setText("13800138000");
        ((EditText) feedback.findViewById(R.id.et_desc)).setText("The app is great for running");
        click(feedback, R.id.tv_submit);
        idleUntil(feedback::isFinishing);
        assertEquals("The app is great for running", home.feedbacks.get(0).get("Content").getAsString());

        main.findViewById(R.id.rl_about).performClick();
        ShadowLooper.idleMainLooper();
        Activity about = start(next());
        TextView update = (TextView) about.findViewById(R.id.tv_about_update);
        idleUntil(() -> update.getText().toString().equals("New version 2.0.0: Faster sync"));
        update.performClick();
        assertEquals("http://127.0.0.1/app.apk", shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void homeReturnsToLoginWhenTheSessionHasExpired() throws Exception {
        login(cloud);
        cloud.server().reset();
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        splash.findViewById(R.id.click_jump).performClick();
        start(next());
        MainActivity main = (MainActivity) start(next());
        idleUntil(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(Config.UserInfo.isLogin());
    }

    @Test
    public void feedbackReturnsToLoginWhenTheSessionHasExpired() throws Exception {
        MainActivity main = startHome();
        tap((RecyclerView) main.findViewById(R.id.tab), 0);
        main.findViewById(R.id.rl_help).performClick();
        ShadowLooper.idleMainLooper();
        Activity help = start(next());
        click(help, R.id.ll_help_feedback);
        Activity feedback = start(next());
        cloud.server().reset(); // the server forgets the session
        ((EditText) feedback.findViewById(R.id.et_phone_qq)).setText("13800138000");
        ((EditText) feedback.findViewById(R.id.et_desc)).setText("The app is great for running");
        click(feedback, R.id.tv_submit);
        idleUntil(feedback::isFinishing);
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(Config.UserInfo.isLogin());
    }

    // ---- helpers ----

    static long login(CloudRule cloud) {
        String phone = "13800138000";
        HttpUtils.newJimClient().sendVerifySms(phone);
        RegisterParams register = Prinetia.newRegisterParams();
        register.setPhone(phone);
        register.setPassword("secret1");
        register.setVerificationCode(cloud.server().area(AccountRoutes.class).codeSentTo(phone));
        long id = HttpUtils.newJimClient().sendRegister(register).getID();
        Config.UserInfo.setId(id);
        Config.UserInfo.setLogin(true);
        Config.UserInfo.setFirstLaunch(false);
        RealmHelper.getRealm(); // as the login in an earlier run of the app did
        return id;
    }

    /** Logged in, a later launch: the splash ad is skipped, login forwards to the home screen. */
    MainActivity startHome() throws Exception {
        if (!Config.UserInfo.isLogin()) login(cloud);
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        splash.findViewById(R.id.click_jump).performClick();
        Activity login = start(next());
        assertTrue(login.isFinishing());
        int covers = covers();
        MainActivity main = (MainActivity) start(next());
        next(); // the notification access settings it asks for
        idleUntil(() -> covers() > covers); // the news are fetched
        return main;
    }

    private int covers() {
        int n = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (MainActivity.ACTION_LOAD_COVER_DATA.equals(i.getAction())) n++;
        }
        return n;
    }

    static Activity start(Intent intent) throws ClassNotFoundException {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The next activity the app started, system screens (no component) left aside. */
    static Intent next() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** The texts the title bar shows (its title first after the left text). */
    static String title(Activity activity) {
        StringBuilder texts = new StringBuilder();
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.title_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).length() > 0) texts.append(((TextView) child).getText());
        }
        return texts.toString();
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static View history(Activity activity) {
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.title_bar);
        return ((ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(0);
    }

    /** The carousel page on screen. */
    static View current(ViewPager pager) {
        pager.computeScroll(); // as drawing a frame does: a page turn moves on with the clock
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) return child;
        }
        throw new AssertionError("no page on screen");
    }

    static String shown(ViewPager pager) {
        return pager.getChildCount() == 0 ? "" : ((TextView) current(pager).findViewById(R.id.tv_item_title)).getText().toString();
    }

    static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** A finger tap on a row, as RecyclerItemClickListener sees it. */
    static void tap(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper(); // a pending layout pass
        View child = list.findViewHolderForAdapterPosition(position).itemView;
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
