/*
 * Runs the app's main tab screen: a RecyclerView tab strip tied to a ViewPager of fragments, a
 * title bar whose title and history button follow the selected page, and a background fetch of
 * news digests. init reads the launch extra and may start the ECG network service. It then starts
 * the digest thread and builds the title bar before the pager, so page-change callbacks find
 * mIvHistory ready. Tab taps and page swipes both write mSelectIndex and push it to the
 * TabAdapter, and onBackPressed reads the same index to decide whether a web fragment handles
 * back.
 */
package com.lanriren.planetoid.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.ApplicationContext;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.FragmentAdapter;
import com.lanriren.planetoid.adapter.RecyclerItemClickListener;
import com.lanriren.planetoid.adapter.TabAdapter;
import com.lanriren.planetoid.base.ActivityCollector;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.base.WebFragmentInterface;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.global.GlobalData;
import com.lanriren.planetoid.service.EcgNetWorkService;
import com.lanriren.planetoid.ui.fragment.EcgFragment;
import com.lanriren.planetoid.ui.fragment.HealthInformationsFragment;
import com.lanriren.planetoid.ui.fragment.HealthInformationsWithTbsFragment;
import com.lanriren.planetoid.ui.fragment.RunFragment;
import com.lanriren.planetoid.ui.fragment.TheFamilyDoctorFragment;
import com.lanriren.planetoid.ui.fragment.TheFamilyDoctorWithTbsFragment;
import com.lanriren.planetoid.ui.fragment.UserCentreFragment;
import com.lanriren.planetoid.util.AppUtils;
import com.lanriren.planetoid.util.HttpUtils;
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.LanguageUtil;
import com.lanriren.planetoid.util.NewsUtils;
import com.lanriren.planetoid.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import prinetia.Client;
import prinetia.NewsDigest;
import prinetia.NewsDigestCollection;
import prinetia.NewsDigestParams;
import prinetia.NewsDigestResponse;

public class MainActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tab)
    RecyclerView tab;
    @BindView(R.id.tab_viewpager)
    ViewPager tabViewpager;

    private Thread mGetNewDigestThread;
    private ArrayList<Fragment> mFragments;

    /**
     * Handed only to the two web fragments in the Chinese layout. onEntry slides the tab strip
     * down by its own height, out of view, and onExit slides it back to 0. Each posts through
     * runOnUiThread, so the fragments may call it from any thread while the animation starts on
     * the UI thread.
     */
    private final WebFragmentInterface.ScreenListener mScreenListener = new WebFragmentInterface.ScreenListener() {
        @Override
        public void onEntry() {
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // tab.getHeight() is read when the runnable runs, so a strip that has not been
                    // laid out yet (height 0) does not move.
                    ObjectAnimator tabAnimatorEntry = ObjectAnimator.ofFloat(tab, View.TRANSLATION_Y, 0F,tab.getHeight());
                    tabAnimatorEntry.setStartDelay(0);
                    tabAnimatorEntry.setDuration(ANIMATOR_DURATION);
                    tabAnimatorEntry.start();
                }
            });
        }

        @Override
        public void onExit() {
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator tabAnimatorExit = ObjectAnimator.ofFloat(tab, View.TRANSLATION_Y, tab.getHeight(), 0F);
                    tabAnimatorExit.setStartDelay(0);
                    tabAnimatorExit.setDuration(ANIMATOR_DURATION);
                    tabAnimatorExit.start();
                }
            });
        }
    };
    /**
     * Duration in milliseconds shared by both slide animations.
     */
    private static final long ANIMATOR_DURATION = 200L;

    private TabAdapter mTabAdapter;
    private RecyclerItemClickListener mTabClickListener;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    /**
     * Current page index shared by the tab click handler, the page listener, changeTitleBar and
     * onBackPressed; initViewPager resets it to the locale default.
     */
    private int mSelectIndex = DEFAULT_SELECT_ZH;


    /**
     * Grid columns for the tab strip, one per fragment: 5 for the Chinese list and 3 for the other
     * list.
     */
    private static int SPAN_COUNT_ZH = 5;
    private static int SPAN_COUNT_NOT_ZH = 3;


    /**
     * Default page index, which lands on RunFragment in both lists: index 2 in the Chinese list
     * (doctor, health, run, ecg, user) and index 1 in the other list (user, run, ecg).
     */
    private static int DEFAULT_SELECT_ZH = 2;
    private static int DEFAULT_SELECT_NOT_ZH = 1;

    /**
     * Keeps the locale default so the tap handler can tell when the default tab is tapped again
     * while it is selected.
     */
    private int mDefaultSelectIndex = DEFAULT_SELECT_ZH;


    /**
     * Title string id on display; the history action reads it at tap time to choose a record list.
     */
    private int mTitleId = R.string.tabbar_run_title;
    private ImageView mIvHistory;
    private boolean isCookieLogin;

    /**
     * Starts MainActivity with COOKIE_LOGIN set to true, which makes init skip its own syncData
     * call.
     */
    public static void cookieLogin(Context context) {
        Intent intent = new Intent(context,MainActivity.class);
        intent.putExtra(COOKIE_LOGIN,true);
        context.startActivity(intent);
    }

    private static final String COOKIE_LOGIN = "cookie_login";

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        System.currentTimeMillis();

        // Without the extra (false), the flag is set and syncData starts the service once. With
        // the extra, no sync is started here, though the digest thread may still call syncData.
        isCookieLogin = getIntent().getBooleanExtra(COOKIE_LOGIN,false);
        if (!isCookieLogin){
            isCookieLogin = true;
            syncData();
        }


        // When notification listener access is not granted, opens the system settings screen for
        // it; setup below continues either way.
        if (!AppUtils.isNotificationListenerEnabled(this)){
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            startActivity(intent);
        }

        // The digest fetch runs off the UI thread; onDestroy interrupts the thread and drops the
        // reference.
        mGetNewDigestThread = new Thread(mNewDigestRunnable);
        mGetNewDigestThread.start();

        // initTitleBar has to come first because changeTitleBar, reached from the page listener
        // that initViewPager adds, uses mIvHistory, which initTitleBar creates.
        initTitleBar();
        initViewPager();
    }


    /**
     * Sends EcgNetWorkService the extra "ecg_command" = 0 through startService; called from init
     * and from the digest thread.
     */
    private void syncData(){
        Intent intent = new Intent(MainActivity.this,EcgNetWorkService.class);
        intent.putExtra("ecg_command", 0);
        startService(intent);
    }

    /**
     * On Lollipop (API 21) and above the Tbs variant is returned, below it the plain fragment.
     * initViewPager casts either one to WebFragmentInterface.
     */
    private Fragment getFamilyDoctor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new TheFamilyDoctorWithTbsFragment();
        } else {
            return new TheFamilyDoctorFragment();
        }
    }

    private Fragment getHealthInformations(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new HealthInformationsWithTbsFragment();
        } else {
            return new HealthInformationsFragment();
        }
    }

    private void initViewPager(){

        // Returns early when view binding left either view null, so nothing is built.
        if (tab == null || tabViewpager == null){
            return;
        }

        int spanCount = SPAN_COUNT_ZH;
        mFragments = new ArrayList<>();
        // Language picks the fragment list, column count and default index. The order of the adds
        // fixes each fragment's page index, which the defaults and onBackPressed lookups depend
        // on.
        if (LanguageUtil.isZh()){
            spanCount = SPAN_COUNT_ZH;
            mSelectIndex = DEFAULT_SELECT_ZH;
            mDefaultSelectIndex = DEFAULT_SELECT_ZH;
            mFragments.clear();
            Fragment tabFragment = getFamilyDoctor();
            // The cast requires the web fragments to implement WebFragmentInterface; the listener
            // lets them hide and show the tab strip.
            WebFragmentInterface webFragmentInterface = (WebFragmentInterface) tabFragment;
            webFragmentInterface.setInitListener(mScreenListener);
            mFragments.add(tabFragment);
            tabFragment = getHealthInformations();
            webFragmentInterface = (WebFragmentInterface) tabFragment;
            webFragmentInterface.setInitListener(mScreenListener);
            mFragments.add(tabFragment);
            tabFragment = new RunFragment();
            mFragments.add(tabFragment);
            tabFragment = new EcgFragment();
            mFragments.add(tabFragment);
            tabFragment = new UserCentreFragment();
            mFragments.add(tabFragment);
        }else {
            spanCount = SPAN_COUNT_NOT_ZH;
            mSelectIndex = DEFAULT_SELECT_NOT_ZH;
            mDefaultSelectIndex = DEFAULT_SELECT_NOT_ZH;
            mFragments.clear();
            Fragment tabFragment = new UserCentreFragment();
            mFragments.add(tabFragment);
            tabFragment = new RunFragment();
            mFragments.add(tabFragment);
            tabFragment = new EcgFragment();
            mFragments.add(tabFragment);
        }

        GridLayoutManager layoutManager = new GridLayoutManager(this,spanCount);
        tab.setLayoutManager(layoutManager);
        // A fresh TabAdapter is made on each rebuild, so any selection held by the previous
        // adapter is dropped.
        mTabAdapter = new TabAdapter(this);
        tab.setAdapter(mTabAdapter);
        // The previous touch listener is removed before a new one is added, otherwise each rebuild
        // would add another and a single tap would run the handler several times.
        if (mTabClickListener != null){
            tab.removeOnItemTouchListener(mTabClickListener);
        }
        mTabClickListener =
                new RecyclerItemClickListener(this,new RecyclerItemClickListener.OnItemClickListener(){
                    @Override
                    public void onItemClick(View view, int position) {

                        // tapping the already selected default tab opens its settings
                        if (position+1 == mSelectIndex && mSelectIndex == mDefaultSelectIndex){
                            openActivity(RunSettingActivity.class);
                        }

                        // Adds one to the tapped position to get the page index, for example
                        // position 1 gives index 2.
                        mSelectIndex = position + 1;
                        // setSelect moves the strip highlight. setCurrentItem then animates the
                        // pager, and if the page actually changes, onPageSelected updates the
                        // title.
                        mTabAdapter.setSelect(mSelectIndex);
                        if (tabViewpager != null){
                            tabViewpager.setCurrentItem(mSelectIndex,true);
                        }
                    }
                });
        tab.addOnItemTouchListener(mTabClickListener);

        // The adapter receives the same mFragments list that onBackPressed indexes into.
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);

        tabViewpager.setAdapter(adapter);
        // On first setup no page listener is attached yet, so this jump does not call
        // changeTitleBar and the title keeps the run title set by initTitleBar.
        tabViewpager.setCurrentItem(mSelectIndex,true);

        // Same replacement rule as the touch listener, so rebuilds do not stack page listeners.
        if (mPageChangeListener != null){
            tabViewpager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the pager position as the shared index, then brings the strip highlight
                // and the title bar in line with it.
                mSelectIndex = position;
                if (mTabAdapter != null){
                    mTabAdapter.setSelect(mSelectIndex);
                }
                changeTitleBar();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        tabViewpager.addOnPageChangeListener(mPageChangeListener);


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The whole tab layout is rebuilt, so a locale change switches between the 5-tab and 3-tab
        // sets. This resets the selection to the default tab and replaces the item touch listener
        // and page change listener on the same views.
        initViewPager();
    }

    @Override
    protected void onDestroy() {
        // Interrupts the digest thread and clears both references. The runnable field is nulled as
        // well, so it cannot be started again.
        super.onDestroy();
        if (mGetNewDigestThread != null){
            mGetNewDigestThread.interrupt();
            mNewDigestRunnable = null;
            mGetNewDigestThread = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.getLogger().tag("Zero").i("gotoRunning: " + Config.getCanRunService());
        // While Config.getCanRunService() is true, every resume of this screen opens
        // RunningActivity on top of it.
        if(Config.getCanRunService()){
            Intent intent = new Intent(MainActivity.this,RunningActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Requests up to three news digests (page 0, app id 17) in the app's current language. It
     * stores them in GlobalData.sNewsDigestFromNetWork and the NewsUtils cache, then broadcasts
     * ACTION_LOAD_COVER_DATA. A null client skips both the request and syncData and falls back to
     * cached digests.
     */
    private Runnable mNewDigestRunnable = new Runnable() {
        @Override
        public void run() {

            Client client = HttpUtils.newJimClient();
            List<NewsDigest> digestList = new ArrayList<>();

            if(client != null){
                NewsDigestParams params = new NewsDigestParams();
                params.setAppID(17);
                params.setFromPage(0);
                params.setPageSize(3);
                // The language code comes from the application resources' configuration locale,
                // for example "zh" or "en".
                Locale locale = ApplicationContext.getInstance().getResources().getConfiguration().locale;
                String language = locale.getLanguage();
                params.setLanguage(language);
                NewsDigestResponse response = client.sendNewsDigest(params);
                if (response != null) {
                    // An error status of 401 sends the user to login and ends the run before
                    // syncData, the GlobalData update and the broadcast.
                    if (response.getError() != null && response.getError().getStatus() == 401){
                        AppUtils.jump2Login(MainActivity.this);
                        return;
                    }
                    NewsDigestCollection collection = response.getCollection();

                    if (collection != null) {
                        for (int i = 0; i < collection.getSize(); i++) {
                            NewsDigest digest = collection.getItemAt(i);
                            digestList.add(digest);
                        }
                    }
                }
                // Reached whenever a client existed and no 401 came back, even when the response
                // itself was null.
                syncData();
            }

            // A non-empty result replaces the global list and refreshes the cache. Otherwise the
            // cached digests are appended to the global list, which is not cleared first.
            if (digestList.size() > 0) {
                GlobalData.sNewsDigestFromNetWork.clear();
                GlobalData.sNewsDigestFromNetWork.addAll(digestList);
                NewsUtils.cacheList(digestList);
            } else {
                GlobalData.sNewsDigestFromNetWork.addAll(NewsUtils.getNewsDigest());
            }

            // Sent in both branches, so receivers load whatever the global list now holds.
            Intent intent = new Intent(ACTION_LOAD_COVER_DATA);
            sendBroadcast(intent);
        }

    };
    /**
     * Action of the broadcast sent when the digest thread finishes without a 401.
     */
    public static final String ACTION_LOAD_COVER_DATA = "ACTION_LOAD_COVER_DATA";
    private static final String TAG_ECG_MONITOR_FRAGMENT = "TAG_ECG_MONITOR_FRAGMENT";
    private static final String TAG_DEVICES_MANAGEMENT = "TAG_DEVICES_MANAGEMENT";
    private static final String TAG_ABOUT_FRAGMENT = "TAG_ABOUT_FRAGMENT";
    private static final String TAG_HELP_FRAGMENT = "TAG_HELP_FRAGMENT";
    private static final String TAG_RUN_FRAGMENT = "TAG_RUN_FRAGMENT";


    @Override
    public void onBackPressed() {

            // mSelectIndex is used directly as an index into mFragments. A web fragment that can
            // go back consumes the press; every other case falls through to the double-press exit.
            if (mFragments.get(mSelectIndex) instanceof WebFragmentInterface){
                WebFragmentInterface webFragmentInterface = (WebFragmentInterface) mFragments.get(mSelectIndex);
                if (webFragmentInterface.canGoBack()){
                    webFragmentInterface.onBackPressed();
                }else {
                    exitByDoubleClick();
                }
            }else {
                exitByDoubleClick();
            }

    }


    /**
     * Shows the run title and adds a history image action. Its click reads mTitleId at tap time:
     * the run title opens run records, the ECG title opens ECG records, and any other title does
     * nothing.
     */
    private void initTitleBar() {
        mTitleId = R.string.tabbar_run_title;
        mTitleBar.setTitle(mTitleId);
        mIvHistory = (ImageView) mTitleBar.addAction(new TitleBar.ImageAction(R.drawable.sl_history) {
            @Override
            public void performAction(View view) {
                if (R.string.tabbar_run_title == mTitleId) {
                    openActivity(RunRecordListActivity.class);
                } else if (R.string.tabbar_ecg_title == mTitleId) {
                    openActivity(EcgRecordListActivity.class);
                }

            }
        });

    }

    /**
     * Asks TabAdapter for the title id at mSelectIndex. Run and ECG show both the bar and the
     * history icon, user info shows the bar without the icon, and news and health hide the whole
     * bar. Any other id leaves visibility as it was.
     */
    private void changeTitleBar() {
        if (mTabAdapter == null || mTitleBar == null) {
            return;
        }

        mTitleId = mTabAdapter.getSelectTitleId(mSelectIndex);

        mTitleBar.setTitle(mTitleId);

        switch (mTitleId) {
            case R.string.tabbar_run_title:
            case R.string.tabbar_ecg_title:
                mIvHistory.setVisibility(View.VISIBLE);
                mTitleBar.setVisibility(View.VISIBLE);
                break;
            case R.string.tabbar_userinfo_title:
                mIvHistory.setVisibility(View.GONE);
                mTitleBar.setVisibility(View.VISIBLE);
                break;
            case R.string.tabbar_news_title:
            case R.string.tabbar_health_title:
                mTitleBar.setVisibility(View.GONE);
                break;

        }
    }



    /**
     * Static, so it is shared by every instance; it stays true for 2000 ms after a first back
     * press.
     */
    private static Boolean mIsExit = false;

    /**
     * 两次按返回键才退出程序
     */
    private void exitByDoubleClick(){
        // A first press sets the flag and shows a hint. A second press inside the 2000 ms window
        // finishes every activity tracked by ActivityCollector and ends the process with
        // System.exit(0).
        if (!mIsExit) {
            mIsExit = true;
            ToastUtils.show(R.string.double_click_back_button_hint);

            // A new Timer is created for each first press, and its thread clears the flag when the
            // delay ends.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    mIsExit = false;
                }
            }, 2000);

        } else {

            ActivityCollector.finishAll();
            System.exit(0);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the transition when this activity closes.
        overridePendingTransition(0, 0);
    }
}
