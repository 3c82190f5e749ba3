/*
 * Shows the user's lifetime running totals (calories, distance, time, average pace, run count), a
 * medal and title with progress toward the next medal, an auto-advancing news pager, and a share
 * action. init opens a Realm and starts a thread that syncs records with the server. When that
 * thread ends, it rebuilds the async query on the UI thread. The query's change listener sums the
 * records and passes them to displayUIData, which also caches the sums so onResume can redraw.
 * onDestroyView releases the receiver, thread, listeners, Realm, handler and view bindings, so the
 * Realm stays open for queries until then.
 */
package com.lanriren.planetoid.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.HorizontalPagerAdapter;
import com.lanriren.planetoid.algorithm.CaloriesConversion;
import com.lanriren.planetoid.base.BaseFragment;
import com.lanriren.planetoid.database.model.RunRecord;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.global.GlobalData;
import com.lanriren.planetoid.global.UserSetting;
import com.lanriren.planetoid.ui.activity.RunnerMetalsActivity;
import com.lanriren.planetoid.ui.model.CycleViewHandler;
import com.lanriren.planetoid.ui.model.CycleViewPageChangeListener;
import com.lanriren.planetoid.ui.model.ShareInfo;
import com.lanriren.planetoid.util.FileUtils;
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.RunNetWorkUtils;
import com.lanriren.planetoid.util.RunUtils;
import com.lanriren.planetoid.util.ScreenUtils;
import com.lanriren.planetoid.util.ShareUtils;
import com.lanriren.planetoid.util.UnitUtils;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class RunFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.ll_run_1)
    LinearLayout llRun1;

    @BindView(R.id.tv_run_total_calories_name)
    TextView tvRunTotalCaloriesName;
    @BindView(R.id.tv_run_total_calories_units)
    TextView tvRunTotalCaloriesUnits;
    @BindView(R.id.iv_run_total_calories)
    ImageView ivRunTotalCalories;
    @BindView(R.id.ll_run_2)
    LinearLayout llRun2;
    @BindView(R.id.tv_run_total_distance)
    TextView tvRunTotalDistance;

    @BindView(R.id.iv_run_total_durations)
    ImageView ivRunTotalDurations;
    @BindView(R.id.tv_run_total_time_name)
    TextView tvRunTotalTimeName;

    @BindView(R.id.iv_run_avg_pace)
    ImageView ivRunAvgPace;
    @BindView(R.id.tv_run_avg_pace_name)
    TextView tvRunAvgPaceName;

    @BindView(R.id.iv_run_counts)
    ImageView ivRunCounts;
    @BindView(R.id.tv_run_counts_name)
    TextView tvRunCountsName;

    @BindView(R.id.hicvp_run)
    ViewPager mCycleViewPager;

    @BindView(R.id.rl_distance_ratio)
    RelativeLayout rlDistanceRatio;
    @BindView(R.id.run_mileage)
    TextView runMileage;
    @BindView(R.id.run_per_mileage)
    TextView runPerMileage;

    @BindView(R.id.tv_probar_target_run)
    TextView mTvTargetMileage;
    @BindView(R.id.tv_run_total_calories_value)
    TextView mTvTotalCalories;
    @BindView(R.id.tv_run_total_distance_value)
    TextView mTvTotalDistances;
    @BindView(R.id.tv_run_total_durations_value)
    TextView mTvTotalDurations;
    @BindView(R.id.tv_run_avg_pace_value)
    TextView mTvAvgPace;
    @BindView(R.id.tv_run_counts_value)
    TextView mTvTotalCount;

    @BindView(R.id.tv_run_probar_total_distance)
    TextView mTvProTotalDistances;

    @BindView(R.id.tv_run_runner_title)
    TextView mTvRunnerTitle;
    @BindView(R.id.iv_run_cur_metal)
    ImageView mIvCurMetal;
    @BindView(R.id.iv_run_target_metal)
    ImageView mIvTargetMetal;
    @BindView(R.id.ll_run_metals_container)
    LinearLayout mLlMetalsContainer;
    @BindView(R.id.probar_run)
    ProgressBar mPbarDistances;

    @BindView(R.id.ll_run_start_running_hint)
    LinearLayout mLlStartRunningHint;
    @BindView(R.id.rl_run_total_running_data)
    RelativeLayout mRlTotalRunningData;
    @BindView(R.id.iv_share)
    ImageView mIvShare;

    private HorizontalPagerAdapter mHorizontalPagerAdapter;
    private Handler mHandler;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    /**
     * Each ACTION_LOAD_COVER_DATA broadcast builds a fresh adapter from GlobalData, so news loaded
     * from the network replaces what initCoverFlower first showed; the pager null check skips the
     * swap once views are unbound.
     */
    private BroadcastReceiver mLoadCoverDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.getLogger().tag("Zero").i("intent: " + intent.getAction());
            if (intent.getAction().equals("ACTION_LOAD_COVER_DATA")) {
                L.getLogger().tag("Zero").i("intent: " + GlobalData.sNewsDigestFromNetWork);
                mHorizontalPagerAdapter = new HorizontalPagerAdapter(getContext(), GlobalData.sNewsDigestFromNetWork);
                if (mCycleViewPager != null) {
                    mCycleViewPager.setAdapter(mHorizontalPagerAdapter);
                }
            }
        }
    };

    /**
     * Opened in init and closed in onDestroyView; initRunningView checks isClosed before querying
     * it.
     */
    private Realm mRealm;
    /**
     * Kept in a field so onDestroyView can remove the change listeners from it; initRunningView
     * replaces it on each call.
     */
    private RealmResults<RunRecord> mResult;

    /**
     * Parallel arrays: position i in the distance thresholds (kilometres), titles and both
     * drawable arrays describes the same medal level, and each drawable array holds nine entries.
     */
    private int[] mMetalDistances;
    private int[] mBigMetalsResId;
    private int[] mSmallMetalsResId;
    private String[] mRunnerTitles;

    private Thread mSyncRunRecordThread;
    /**
     * Last totals passed to displayUIData; they start at zero and let onResume redraw without
     * requerying.
     */
    private double mSumDistance = 0;
    private int mSumDuration = 0;
    private int mrunRecordsSize = 0;

    public static RunFragment newInstance() {
        RunFragment fragment = new RunFragment();
        return fragment;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_run;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Order matters: the handler must exist before the page listener that wraps it, and
        // initData must load the medal arrays before initRunningView or the sync callback can
        // display anything.
        mRealm = Realm.getDefaultInstance();
        mHandler = new CycleViewHandler(mCycleViewPager);
        mOnPageChangeListener = new CycleViewPageChangeListener(mHandler);
        syncRunRecords();
        initData();
        initCoverFlower();
        // First query runs on local data at once; the sync thread calls initRunningView again
        // after it finishes.
        initRunningView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the cached totals, for example after a run was recorded while the fragment
        // was paused.
        displayUIData(mSumDistance, mSumDuration, mrunRecordsSize);
    }

    private void syncRunRecords() {
        // The network calls block, so they run off the main thread: server records are pulled
        // first, then local unsynced ones are pushed.
        mSyncRunRecordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                RunNetWorkUtils.syncRunRecords(); // 先将服务端的跑步数据同步到本地。
                RunNetWorkUtils.commitUnSyncRunRecords(); // 将本地没有同步到服务端的跑步数据同步到服务端。
                // getActivity returns null once the fragment is detached; the UI refresh is then
                // skipped.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Rebuilds the query so the totals include records just pulled from
                            // the server.
                            initRunningView();
                        }
                    });
                }
            }
        });
        mSyncRunRecordThread.start();
    }

    private void initData() {
        // Loaded from resources so their order must match the nine hard-coded drawable ids below.
        mRunnerTitles = getResources().getStringArray(R.array.runner_titles);
        mMetalDistances = getResources().getIntArray(R.array.runner_metal_distances);
        mBigMetalsResId = new int[]{
                R.drawable.home_ic_xunzhang01,
                R.drawable.home_ic_xunzhang02,
                R.drawable.home_ic_xunzhang03,
                R.drawable.home_ic_xunzhang04,
                R.drawable.home_ic_xunzhang05,
                R.drawable.home_ic_xunzhang06,
                R.drawable.home_ic_xunzhang07,
                R.drawable.home_ic_xunzhang08,
                R.drawable.home_ic_xunzhang09
        };
        mSmallMetalsResId = new int[]{
                R.drawable.home_ic_xunzhang01small,
                R.drawable.home_ic_xunzhang02small,
                R.drawable.home_ic_xunzhang03small,
                R.drawable.home_ic_xunzhang04small,
                R.drawable.home_ic_xunzhang05small,
                R.drawable.home_ic_xunzhang06small,
                R.drawable.home_ic_xunzhang07small,
                R.drawable.home_ic_xunzhang08small,
                R.drawable.home_ic_xunzhang09small
        };

        // The hint stays visible until the change listener finds at least one usable record.
        mLlStartRunningHint.setVisibility(View.VISIBLE);
        mRlTotalRunningData.setVisibility(View.GONE);
    }

    private void initRunningView() {
        // The sync thread can post its callback after onDestroyView closed the Realm; this check
        // avoids querying a closed instance.
        if (mRealm != null && !mRealm.isClosed()) {
            // findAllAsync returns at once and fills the results in the background, delivering
            // them through the listener; only records flagged usable are counted.
            mResult = mRealm.where(RunRecord.class).equalTo("usable", true).findAllAsync();
            mResult.addChangeListener(new RealmChangeListener<RealmResults<RunRecord>>() {
                @Override
                public void onChange(RealmResults<RunRecord> runRecords) {
                    // Realm calls the listener once the async query has loaded and again on every
                    // later change to matching records.
                    if (runRecords.isLoaded()) {
                        double sumDistance = 0;
                        int sumDuration = 0;
                        if (mLlStartRunningHint == null || mRlTotalRunningData == null) {
                            return;
                        }
                        // With no records the hint stays shown and the displayed totals are left
                        // unchanged.
                        if (runRecords == null || runRecords.size() <= 0) {
                            return;
                        }
                        mLlStartRunningHint.setVisibility(View.GONE);
                        mRlTotalRunningData.setVisibility(View.VISIBLE);

                        for (int i = 0; i < runRecords.size(); i++) {
                            // Each record's distance is rounded to the nearest 10 before summing:
                            // 1234 becomes round(123.4)*10 = 1230, 1235 becomes round(123.5)*10 =
                            // 1240; displayUIData divides the sum by 1000 to get kilometres.
                            sumDistance += Math.round(runRecords.get(i).getDistance() / 10.0) * 10;
                            sumDuration += runRecords.get(i).getDuration();
                        }
                        displayUIData(sumDistance, sumDuration, runRecords.size());
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // Cleanup runs in reverse of setup so no callback touches a closed Realm or unbound view.
        super.onDestroyView();
        // Registered again by initCoverFlower when the view is made again.
        if (mLoadCoverDataReceiver != null) {
            // Unregistered here because initCoverFlower registers it with the activity, which
            // outlives this view.
            getActivity().unregisterReceiver(mLoadCoverDataReceiver);
        }
        if (mSyncRunRecordThread != null && mSyncRunRecordThread.isAlive()) {
            // interrupt asks the sync thread to stop, and join waits at most 100 ms so view
            // teardown is not held up by a slow network call.
            mSyncRunRecordThread.interrupt();
            try {
                mSyncRunRecordThread.join(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                mSyncRunRecordThread.stop();
            }
            mSyncRunRecordThread = null;
        }
        // Listeners are removed before closing the Realm so none fires on a closed instance.
        mResult.removeChangeListeners();
        mRealm.close();
        // Drops pending pager-cycling messages, which would otherwise keep posting to a destroyed
        // pager.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        unbinder.unbind();
    }

    @OnClick(R.id.rl_run_total_running_data)
    public void openRunnerMetalsActivity() {
        // The totals panel is clickable and opens the medals screen.
        openActivity(RunnerMetalsActivity.class);
    }

    private void initCoverFlower() {

        // Used only to log how long pager setup takes.
        long start = System.currentTimeMillis();

        // Starts from whatever news is already cached in GlobalData; the receiver swaps in newer
        // data later.
        mHorizontalPagerAdapter = new HorizontalPagerAdapter(getContext(), GlobalData.sNewsDigestFromNetWork);
        // Registered for each view; onDestroyView unregisters it.
        if (mLoadCoverDataReceiver != null) {
            IntentFilter ecgFilter = new IntentFilter();
            ecgFilter.addAction("ACTION_LOAD_COVER_DATA");
            getActivity().registerReceiver(mLoadCoverDataReceiver, ecgFilter);
        }

        mCycleViewPager.setAdapter(mHorizontalPagerAdapter);
        mCycleViewPager.addOnPageChangeListener(mOnPageChangeListener);
        // First message (what = 1) reaches CycleViewHandler after 3000 ms; the page listener
        // created in init was given the same handler.
        mHandler.sendEmptyMessageDelayed(1, 3000);

        L.getLogger().tag("Zero").i("diff: " + (System.currentTimeMillis() - start));
    }

    /**
     * Converts the summed metres and seconds into displayed values; the null check on one bound
     * view stands for all views being bound, since the listener or onResume can fire after unbind.
     */
    private void displayUIData(double sumDistance, int sumDuration, int totalCount) {
        if (mTvTotalCalories != null) {
            mSumDistance = sumDistance;
            mSumDuration = sumDuration;
            mrunRecordsSize = totalCount;

            // Metres to kilometres; medal thresholds and the calorie conversion both take
            // kilometres.
            double distance = sumDistance / 1000;
            mTvTotalCalories.setText(String.format(Locale.getDefault(), "%.1f", CaloriesConversion.convert(distance, Config.UserInfo.getWeight())));

            // 找到当前已达到的最高勋章
            int index = 0;
            // Counts thresholds already reached, then steps back one to the highest reached: with
            // thresholds 5, 10, 21 and 12 km, the loop stops at 2 and index becomes 1.
            while (index < mMetalDistances.length && distance >= mMetalDistances[index]) {
                index++;
            }
            index--;
            // Target medal is the next level, clamped to the last one once all are reached;
            // ProgressBar clamps progress above its max.
            int nextIndex = Math.min(mSmallMetalsResId.length - 1, index + 1);
            // 更新进度条
            if (Config.UserInfo.getUnit() == UserSetting.Unit.BRITISH_SYSTEM) {
                // Imperial display: both the distance and the target are converted to miles, the
                // target truncated to whole miles.
                distance = UnitUtils.km2Mi(distance);
                runMileage.setText(R.string.run_mileage_foot);
                runPerMileage.setText(R.string.run_per_mileage_foot);
                int nextDisFoot = (int) UnitUtils.km2Mi(mMetalDistances[nextIndex]);
                mTvTargetMileage.setText(String.format(getString(R.string.run_schedule_distances_foot), nextDisFoot));
                // Progress is the share of the target covered, scaled to the bar's max: 12 of 21
                // with max 100 gives 57.
                mPbarDistances.setProgress((int) (distance / nextDisFoot * mPbarDistances.getMax()));
            } else {
                runMileage.setText(R.string.run_mileage);
                runPerMileage.setText(R.string.run_per_mileage);
                mTvTargetMileage.setText(String.format(getString(R.string.run_schedule_distances), mMetalDistances[nextIndex]));
                mPbarDistances.setProgress((int) (distance / mMetalDistances[nextIndex] * mPbarDistances.getMax()));
            }
            // Shown in the user's unit, since distance was converted above for the imperial
            // setting.
            mTvTotalDistances.setText(String.format(Locale.getDefault(), "%.2f", distance));
            // Seconds to decimal hours: 5400 s shows as 1.50.
            mTvTotalDurations.setText(String.format(Locale.getDefault(), "%.2f", sumDuration * 1f / 3600f));
            // Seconds per displayed unit of distance: 3000 s over 10 km gives 300, which after
            // RunUtils.getPace is formatted as minutes and seconds, so 300 shows as 05'00''.
            int pace = (int) (sumDuration * 1f / distance);
            pace = RunUtils.getPace(pace);
            mTvAvgPace.setText(String.format(Locale.getDefault(), "%02d'%02d''", pace / 60, pace % 60));
            mTvTotalCount.setText(String.valueOf(totalCount));
            mTvProTotalDistances.setText(String.format(Locale.getDefault(), "%.2f", distance));

            // Same index selects the title and large medal of the highest level reached.
            mTvRunnerTitle.setText(mRunnerTitles[index]);

            mIvCurMetal.setImageDrawable(getResources().getDrawable(mBigMetalsResId[index]));
            mIvTargetMetal.setImageDrawable(getResources().getDrawable(mSmallMetalsResId[nextIndex]));
        }
    }

    @OnClick(R.id.iv_share)
    public void showShare() {
        // Share text and URL are read back from the TextViews, so they carry the values and units
        // of the last displayUIData call.
        if (getActivity() != null) {
            ShareSDK.initSDK(getActivity());
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();

            String url = makeUrl();
            L.getLogger().tag("Zero").i("url: " + url);
            // Two string resources differ only by unit; both take distance, calories, duration and
            // pace in that order.
            final String text;
            if (Config.UserInfo.getUnit() == UserSetting.Unit.BRITISH_SYSTEM) {
                text = getResources().getString(R.string.running_share_text_foot,
                        mTvTotalDistances.getText().toString(),
                        mTvTotalCalories.getText().toString(),
                        mTvTotalDurations.getText().toString(),
                        mTvAvgPace.getText().toString());
            } else {
                text = getResources().getString(R.string.running_share_text,
                        mTvTotalDistances.getText().toString(),
                        mTvTotalCalories.getText().toString(),
                        mTvTotalDurations.getText().toString(),
                        mTvAvgPace.getText().toString());
            }
            oks.setTitle(getString(R.string.app_name));
            oks.setTitleUrl(url);

            L.getLogger().tag("Zero").i("text: " + text);
            oks.setText(text);
            oks.setImagePath(getFixedImagePath());  //分享本地图片路径
            oks.setUrl(url);
            oks.setSite(getString(R.string.app_name));
            oks.setSiteUrl(url);

            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    // 如果分享平台是新浪微博
                    if (platform.getName().equals(SinaWeibo.NAME)) {
                        // Weibo alone is switched to webpage content type with the summary URL;
                        // url is effectively final, so the anonymous callback can capture it.
                        paramsToShare.setContentType(Platform.SHARE_WEBPAGE);
                        paramsToShare.setUrl(url);
                    }
                }
            });

            oks.show(getActivity());
        }
    }

    private String makeUrl() {
        // Days since registration are counted inclusively: 36 hours elapsed converts (truncating)
        // to 1 day, plus 1 gives 2.
        Long elapse = System.currentTimeMillis() - Config.UserInfo.getRegisterTime();
        long days = TimeUnit.DAYS.convert(elapse, TimeUnit.MILLISECONDS) + 1;

        ShareInfo info = new ShareInfo();
        info.setHeading(Config.UserInfo.getAvatarUrl());
        info.setUser(Config.UserInfo.getNickName());
        info.setTotalDays(days + "");
        info.setSportDays(getRunningDays() + "");
        info.setTotalKm(mTvTotalDistances.getText().toString());
        info.setTotalTime(mTvTotalDurations.getText().toString());
        info.setCalorie(mTvTotalCalories.getText().toString());
        info.setSpeed(mTvAvgPace.getText().toString());
        info.setTimes(mTvTotalCount.getText().toString());

        // ShareUtils builds the page URL from the filled ShareInfo fields.
        return ShareUtils.jointUrl(info);
    }

    private String getFixedImagePath() {
        // The bundled map image is decoded and saved through ScreenUtils, and the path FileUtils
        // reports is handed to the share dialog.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pic_map);
        ScreenUtils.saveBitmap(bitmap);
        return FileUtils.getImagePath();
    }

    // 统计有跑步记录的不同天数
    private int getRunningDays() {
        // Runs a synchronous query on the fragment's Realm, so it needs the Realm still open, that
        // is before onDestroyView.
        int res = 0;

        // Sorting by start time puts records from the same day next to each other, so comparing
        // each with the previous counted day suffices.
        RealmResults<RunRecord> runRecords = this.mRealm.where(RunRecord.class).equalTo("usable", true).findAllSorted("startTime", Sort.DESCENDING);
        if (runRecords != null && runRecords.size() > 0) {
            int year = 0;
            int month = 0;
            int day = 0;
            Calendar calendar = Calendar.getInstance();
            for (RunRecord runRecord : runRecords) {

                long timestamp = runRecord.getStartTime();
                // Calendar uses the device's default time zone, so a day boundary is local
                // midnight.
                calendar.setTime(new Date(timestamp));

                // Starting values of 0 never match a real Calendar year, so the first record
                // always counts as a new day.
                if (year == calendar.get(Calendar.YEAR) &&
                        month == calendar.get(Calendar.MONTH) &&
                        day == calendar.get(Calendar.DAY_OF_YEAR)) {
                    continue;
                }
                res += 1;
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_YEAR);
            }
        }
        return res;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; binding here fills the @BindView fields that init
        // and later callbacks read.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
}
