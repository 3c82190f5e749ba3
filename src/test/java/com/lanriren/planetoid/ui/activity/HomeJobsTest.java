/*
 * Robolectric tests that drive the launcher's home screen: tab switching, the news carousel and
 * its stored copy, the user-centre rows, help, FAQ, feedback, about, and what happens when the
 * session expires. Each test sets up data on the server that the cloud rule supplies, opens
 * screens through the Screens helpers, and checks the started intents, toasts and view states. The
 * helpers at the end read the title bar and the carousel page on screen. The news test clears the
 * static GlobalData news list and removes the server's news itself before it relaunches.
 */
package com.lanriren.planetoid.ui.activity;

import static com.lanriren.planetoid.Screens.action;
import static com.lanriren.planetoid.Screens.click;
import static com.lanriren.planetoid.Screens.home;
import static com.lanriren.planetoid.Screens.idleUntil;
import static com.lanriren.planetoid.Screens.launch;
import static com.lanriren.planetoid.Screens.login;
import static com.lanriren.planetoid.Screens.next;
import static com.lanriren.planetoid.Screens.start;
import static com.lanriren.planetoid.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cloud.HomeRoutes;

import com.google.gson.JsonObject;

import com.lanriren.planetoid.CloudRule;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.Screens;
import com.lanriren.planetoid.database.model.News;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.global.GlobalData;

import prinetia.Prinetia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;


/** From the launcher: the home tabs, the news carousel, the user centre, help and about. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Supplies the server that the tests fill with routes and data or reset, and it is passed to
     * the home and login helpers.
     */
    @Rule public CloudRule cloud = new CloudRule();
    /**
     * The application context, used to resolve the expected strings for toasts and the
     * customer-service phone.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tabsSwitchPagesTitlesAndHistory() throws Exception {
        MainActivity main = home(cloud);
        ViewPager pager = (ViewPager) main.findViewById(R.id.tab_viewpager);
        RecyclerView tabs = (RecyclerView) main.findViewById(R.id.tab);
        assertEquals(3, tabs.getAdapter().getItemCount());
        // The pager opens on page 1, whose title is Run, so the middle of the three tabs is the
        // default.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Run", title(main));

        tap(tabs, 0);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Me", title(main));
        // The first title-bar action is hidden on the Me tab but opens the record list on the ECG
        // and Run pages.
        assertEquals(View.GONE, action(main, 0).getVisibility());
        tap(tabs, 2);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("ECG", title(main));
        action(main, 0).performClick();
        assertEquals(EcgRecordListActivity.class.getName(), next().getComponent().getClassName());
        // This switches the page without the tab list, so the action button's target follows the
        // pager.
        pager.setCurrentItem(1);
        action(main, 0).performClick();
        assertEquals(RunRecordListActivity.class.getName(), next().getComponent().getClassName());
        tap(tabs, 1); // the run tab, already shown, opens the run settings
        assertEquals(RunSettingActivity.class.getName(), next().getComponent().getClassName());

        // A single back press only shows the double-press hint toast; idling the looper lets the
        // toast post before it is read.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.double_click_back_button_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void newsTurnInTheCarouselOpenTheArticleAndStayOffline() throws Exception {
        HomeRoutes home = cloud.server().area(HomeRoutes.class);
        for (int i = 1; i <= 2; i++) {
            // Items i = 1 and 2 get the titles News 1 and News 2, with thumbnails served by the
            // fake server.
            home.addNews("News " + i, cloud.server().url() + "/files/thumb" + i + ".png", "http://127.0.0.1/article" + i);
        }
        MainActivity main = home(cloud);
        ViewPager carousel = (ViewPager) main.findViewById(R.id.hicvp_run);
        // Page 0 shows News 2, so even pages show News 2 and odd pages show News 1.
        idleUntil(() -> "News 2".equals(shown(carousel)));
        // pages alternate between the two items, those on reused views too
        for (int page = 1; page <= 5; page++) {
            while (carousel.getCurrentItem() < page) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the turn ends
            assertEquals(page, carousel.getCurrentItem());
            // For example, page 3 gives 2 - 3 % 2 = 1, so News 1 is expected; page 4 gives 2 - 0 =
            // 2, so News 2.
            assertEquals("News " + (2 - page % 2), shown(carousel));
        }
        // After the loop, page 5 shows News 1, so clicking it must open article1 in a view intent.
        current(carousel).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, article.getAction());
        assertEquals("http://127.0.0.1/article1", article.getDataString());
        // Both items received from the server were stored in Realm, and the relaunch below relies
        // on them.
        assertEquals(2, Realm.getDefaultInstance().where(News.class).findAll().size());

        // the next launch gets no news from the server: the stored ones are shown
        home.news.clear();
        // Emptying the static list means the relaunch can only refill it from storage; the size of
        // 2 checked later proves that it did.
        GlobalData.sNewsDigestFromNetWork.clear();
        main.finish();
        MainActivity again = home(cloud);
        ViewPager cached = (ViewPager) again.findViewById(R.id.hicvp_run);
        idleUntil(() -> shown(cached).startsWith("News "));
        assertEquals(2, GlobalData.sNewsDigestFromNetWork.size());
    }

    @Test
    public void userCentreHelpFaqFeedbackAndAbout() throws Exception {
        HomeRoutes home = cloud.server().area(HomeRoutes.class);
        // Two English FAQs and one Chinese FAQ are added; help later expects exactly two rows, so
        // only the en entries appear.
        home.addFaq("en", "How do I wear the strap?", "Wet the electrodes first.");
        home.addFaq("en", "Why no heart rate?", "Tighten the strap.");
        home.addFaq("zh", "问题", "回答");
        home.publishRelease("2.0.0", "Faster sync", "http://127.0.0.1/app.apk");
        // The nickname is set before launch so the Me tab can show it.
        Config.UserInfo.setNickName("Runner");
        MainActivity main = home(cloud);
        tap((RecyclerView) main.findViewById(R.id.tab), 0);
        assertEquals("Runner", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
        // These are parallel arrays: clicking rows[i] must start screens[i], and device management
        // goes through JumpActivity.
        int[] rows = {R.id.ll_info, R.id.rl_order, R.id.rl_money, R.id.rl_shop, R.id.rl_devices_management};
        Class<?>[] screens = {UserInfoActivity.class, MyOrderListActivity.class, MyZeetionMoneyActivity.class, MyShopActivity.class, JumpActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }

        click(main, R.id.rl_help);
        // start builds the activity from the intent that next() returns for the last click.
        Activity help = start(next());
        assertEquals("Help", title(help));
        LinearLayout faqs = (LinearLayout) help.findViewById(R.id.ll_faq_container);
        idleUntil(() -> faqs.getChildCount() == 2);
        assertTrue(texts(faqs.getChildAt(0)).contains("How do I wear the strap?"));

        click(help, R.id.rl_help_function_introduce);
        Intent intro = next();
        // An intro opened from help carries this flag and shows its skip button.
        assertTrue(intro.getBooleanExtra(IntroActivity.EXTRA_START_FROM_HELP, false));
        assertEquals(View.VISIBLE, start(intro).findViewById(R.id.tv_skip).getVisibility());
        click(help, R.id.rl_help_direction);
        // Both guide pages are asset HTML files with the _en suffix.
        assertEquals("file:///android_asset/html/index_en.html",
                shadowOf((WebView) start(next()).findViewById(R.id.wv_direction)).getLastLoadedUrl());
        click(help, R.id.rl_help_more_faq);
        assertEquals("file:///android_asset/html/FAQ_en.html",
                shadowOf((WebView) start(next()).findViewById(R.id.wv_faq)).getLastLoadedUrl());

        click(help, R.id.ll_help_connect_cs);
        // The customer-service row starts an activity whose data is tel: followed by the help
        // phone string.
        assertEquals("tel:" + app.getString(R.string.help_cs_phone), shadowOf(help).getNextStartedActivity().getDataString());

        click(help, R.id.ll_help_feedback);
        Activity feedback = start(next());
        // Submitting with empty fields shows the contact-info hint toast instead of sending
        // anything.
        click(feedback, R.id.tv_submit);
        assertEquals(app.getString(R.string.contact_info_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_phone_qq)).setText("13800138000");
        ((EditText) feedback.findViewById(R.id.et_desc)).setText("The app is great for running");
        click(feedback, R.id.tv_submit);
        idleUntil(feedback::isFinishing);
        // The server records the description under the Content field of the first feedback it
        // received.
        assertEquals("The app is great for running", home.feedbacks.get(0).get("Content").getAsString());

        click(main, R.id.rl_about);
        Activity about = start(next());
        TextView update = (TextView) about.findViewById(R.id.tv_about_update);
        // The about screen builds its update text from the published version and notes.
        idleUntil(() -> update.getText().toString().equals("New version 2.0.0: Faster sync"));
        update.performClick();
        assertEquals("http://127.0.0.1/app.apk", shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutPageLeftBeforeTheServerAnswersDoesNotCrash() throws Exception {
        login(cloud);
        // With zero permits, the route handler below blocks until release() or until 10 seconds
        // pass.
        Semaphore answer = new Semaphore(0);
        JsonObject release = new JsonObject();
        release.addProperty("Current", "2.0.0");
        cloud.server().route(Prinetia.AppVersionInfoRouter, c -> {
            try {
                answer.tryAcquire(10, TimeUnit.SECONDS); // a slow server
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return release;
        });
        Intent intent = new Intent(app, JumpActivity.class).putExtra("jump_type", JumpActivity.ABOUT);
        // setup runs the create, start and resume steps, which send the version request to the
        // blocked handler.
        ActivityController<JumpActivity> about = Robolectric.buildActivity(JumpActivity.class, intent).setup();
        // Frees the handler so the answer comes back while the activity is still alive.
        answer.release();
        // Polls while the main looper is idle, that is, until the answer's callback is posted;
        // 3000 tries of 10 ms cap the wait at about 30 seconds.
        for (int i = 0; shadowOf(Looper.getMainLooper()).isIdle(); i++) { // until its update is queued
            assertTrue(i < 3000);
            Thread.sleep(10);
        }
        // The activity is left and destroyed before the queued update runs; idling then runs it
        // against the destroyed activity, and the test passes if nothing throws.
        about.get().onBackPressed();
        about.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void homeReturnsToLoginWhenTheSessionHasExpired() throws Exception {
        login(cloud);
        // Resetting after login leaves the app holding a session that the server no longer knows.
        cloud.server().reset();
        Activity splash = launch();
        // The splash click queues one screen; starting it queues MainActivity, which is started
        // next.
        click(splash, R.id.click_jump);
        start(next());
        MainActivity main = (MainActivity) start(next());
        // Main finishes by itself once its request fails on the unknown session, and the stored
        // login is cleared.
        idleUntil(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(Config.UserInfo.isLogin());
    }

    @Test
    public void feedbackReturnsToLoginWhenTheSessionHasExpired() throws Exception {
        MainActivity main = home(cloud);
        tap((RecyclerView) main.findViewById(R.id.tab), 0);
        click(main, R.id.rl_help);
        Activity help = start(next());
        click(help, R.id.ll_help_feedback);
        Activity feedback = start(next());
        // The reset happens after the screens are open, so only the submit meets the expired
        // session.
        cloud.server().reset(); // the server forgets the session
        ((EditText) feedback.findViewById(R.id.et_phone_qq)).setText("13800138000");
        ((EditText) feedback.findViewById(R.id.et_desc)).setText("The app is great for running");
        click(feedback, R.id.tv_submit);
        idleUntil(feedback::isFinishing);
        // The expiry also finishes the home activity underneath, not just the feedback screen.
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(Config.UserInfo.isLogin());
    }

    // ---- helpers ----

    /** Kept while RunningJobsTest calls them here: see Screens. */
    /** The texts the title bar shows (its title first after the left text). */
    static String title(Activity activity) {
        // Concatenates the non-empty TextView children in layout order, so a bar whose only text
        // is Run yields "Run".
        StringBuilder texts = new StringBuilder();
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.title_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).length() > 0) texts.append(((TextView) child).getText());
        }
        return texts.toString();
    }

    /** The carousel page on screen. */
    static View current(ViewPager pager) {
        pager.computeScroll(); // as drawing a frame does: a page turn moves on with the clock
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The visible page is the child whose left edge equals the scroll; for example, with
            // 480-pixel pages, page 2 sits at 960 when scrollX is 960.
            if (child.getLeft() == pager.getScrollX()) return child;
        }
        // Throws while a turn is midway, because then no child lines up with the scroll.
        throw new AssertionError("no page on screen");
    }

    static String shown(ViewPager pager) {
        // Returns the empty string while the pager has no children, so idleUntil can poll before
        // the adapter fills.
        return pager.getChildCount() == 0 ? "" : ((TextView) current(pager).findViewById(R.id.tv_item_title)).getText().toString();
    }

    static String texts(View view) {
        // A TextView yields its text plus a newline; groups are walked depth first, and other
        // views add nothing.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
