/*
 * Shows one stored run, found by its start time, as a set of swipeable pages: a map track (outdoor
 * runs only), a details page and a chart page. Each page has a radio button, and the buttons are
 * kept in step with the pager. init opens the default Realm and reads the record, and the activity
 * finishes if no usable record matches. When the screen is opened right after a run, the record is
 * also handed to RunningServiceUtil.update2Service on a background thread. The title bar can
 * delete the record through an asynchronous Realm transaction, or share a snapshot of the current
 * page, throttled by a flag that a handler resets. onDestroy stops the thread, drops pending
 * messages, cancels the transaction and closes the Realm.
 */
package com.lanriren.planetoid.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.RunDetailsFragmentPagerAdapter;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.database.RealmHelper;
import com.lanriren.planetoid.database.model.RunRecord;
import com.lanriren.planetoid.service.RunningServiceUtil;
import com.lanriren.planetoid.ui.dialog.SuperDialog;
import com.lanriren.planetoid.ui.fragment.RunRecordBaiduTrackFragment;
import com.lanriren.planetoid.ui.fragment.RunRecordChartFragment;
import com.lanriren.planetoid.ui.fragment.RunRecordDetailsFragment;
import com.lanriren.planetoid.util.FileUtils;
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.RunUtils;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RunRecordDetailsActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Extra keys are prefixed with the class name to keep them distinct from other intents'
     * extras.
     */
    public static final String EXTRA_START_TIME = RunRecordDetailsActivity.class.getName() + ".extra.START_TIME";
    public static final String EXTRA_WHERE_FROM = RunRecordDetailsActivity.class.getName() + ".extra.EXTRA_WHERE_FROM";

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.run_details_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.rdiogrp_run_details_items)
    RadioGroup mRdioGrpItems;

    /**
     * The two lists run in parallel. Index i in mItemsTextList, radio button id i and index i in
     * mFragmentList all refer to the same page.
     */
    private List<String> mItemsTextList = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Background thread started by syncRunRecords; it is interrupted and dropped in onDestroy.
     */
    private Thread mSyncRunRecordThread;

    private Realm mRealm;
    /**
     * Pending delete transaction. It is cancelled before another delete starts and in onDestroy.
     */
    private RealmAsyncTask mRealmAsyncTask;

    private long mStartTime;

    private RunRecordDetailsFragment mRunRecordDetailsFragment;
    private RunRecordBaiduTrackFragment mRunRecordTrackFragment;
    private RunRecordChartFragment mRunRecordChartFragment;

    /**
     * True when the record has no locations. This decides whether the track page exists and shifts
     * every page index by one.
     */
    private boolean isRunIndoor = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_run_record_details;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        try {
            mRealm = Realm.getDefaultInstance();
        } catch (Exception e) {
            // 获取默认 Realm 失败时，先通过 RealmHelper 初始化再重新获取
            RealmHelper.getRealm();
            mRealm = Realm.getDefaultInstance();
        }

        initData();
        initTitleBar();

        mViewPager.addOnPageChangeListener(new OnPageChangeListenerImpl());
        mRdioGrpItems.setOnCheckedChangeListener(this);
        // Button ids equal page indices, so checking id 0 fires onCheckedChanged and shows page 0.
        mRdioGrpItems.check(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mSyncRunRecordThread != null) {
            mSyncRunRecordThread.interrupt();
            mSyncRunRecordThread = null;
        }

        // Removes any pending reset of mNotShare so the handler does not run after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);

        cancelAsyncTransaction();
        // The Realm is closed only after the async transaction has been cancelled, because that
        // transaction was started from this instance.
        mRealm.close();
    }

    public void initData() {
        // If the extra is missing, the current time is used as the lookup key.
        mStartTime = getIntent().getLongExtra(EXTRA_START_TIME, System.currentTimeMillis());
        boolean isFromRunningActivity = getIntent().getBooleanExtra(EXTRA_WHERE_FROM, false);


        L.getLogger().tag("Zero").i("mStartTime: " + mStartTime);
        L.getLogger().tag("Zero").i("isFromRunningActivity: " + isFromRunningActivity);

        RunRecord runRecord = getRunRecord(mStartTime);
        L.getLogger().tag("Zero").i("runRecord: " + runRecord);

        if (runRecord == null) {
            // finish only schedules closing. init still goes on to set up the title bar and
            // listeners, but no buttons or pages have been added.
            finish();
        } else {

            // 如果是刚跑步完来到这个页面，就开启线程，同步跑步数据给后台服务器
            if (isFromRunningActivity) {
                syncRunRecords(mStartTime);
            }

            // getLocations() 的大小为0，表示没有经纬度数据，就是室内跑
            // 大小不为0，表示获取到了跑步的经纬度，就是室外跑

            isRunIndoor = runRecord.getLocations().size() == 0;

            // 初始化文本标签对应的List
            initItemsText(isRunIndoor);
            // 初始化单选按钮
            initRadioButtons();
            // 通过传递的开始跑步的时间，来初始化viewpager
            initViewPager(isRunIndoor, mStartTime);
            // 使用开始跑步的时间，来初始化标题栏
            displayTitleText(mStartTime);
        }
    }

    /**
     * startTime is captured as a final value, so the thread does not read activity state.
     */
    private void syncRunRecords(final long startTime) {

        mSyncRunRecordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                RunningServiceUtil.update2Service(startTime);
            }
        });
        mSyncRunRecordThread.start();
    }

    /**
     * Example: an outdoor run gives [track, details, chart], and an indoor run gives [details,
     * chart].
     */
    private void initItemsText(boolean runningIndoor) {
        if (!runningIndoor) {
            mItemsTextList.add(getString(R.string.run_track));
        }
        mItemsTextList.add(getString(R.string.run_details));
        mItemsTextList.add(getString(R.string.run_chart));
    }

    private void initRadioButtons() {
        for (int i = 0; i < mItemsTextList.size(); i++) {
            RadioButton radioButton = newRadioButton(mItemsTextList.get(i));
            // The id equals the list index so onCheckedChanged can use it directly as the page
            // index.
            radioButton.setId(i);
            // 隐藏系统默认的单选按钮
            radioButton.setButtonDrawable(null);
            // Zero width with weight 1 splits the group's width equally among the 2 or 3 buttons.
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0
                    , RadioGroup.LayoutParams.MATCH_PARENT, 1);
            mRdioGrpItems.addView(radioButton, layoutParams);
        }
    }

    /**
     * Turns the checked button into a page change. Swiping calls check in onPageSelected, which
     * calls back here with the current page, so the two stay in step.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // checkedId = 0 setCurrentItem(0)
        // checkedId = 1 setCurrentItem(1)
        // checkedId = 2 setCurrentItem(2)
        mViewPager.setCurrentItem(checkedId);
    }

    private void initViewPager(boolean runningIndoor, long startTime) {

        // 设置预加载的界面的个数
        mViewPager.setOffscreenPageLimit(mItemsTextList.size());

        if (!runningIndoor) {
            mRunRecordTrackFragment = RunRecordBaiduTrackFragment.newInstance(startTime);
            mFragmentList.add(mRunRecordTrackFragment);
        }

        mRunRecordDetailsFragment = RunRecordDetailsFragment.newInstance(startTime);
        mRunRecordChartFragment = RunRecordChartFragment.newInstance(startTime);

        mFragmentList.add(mRunRecordDetailsFragment);
        mFragmentList.add(mRunRecordChartFragment);

        // Fragments are added in the same order as mItemsTextList, so labels and pages line up.
        FragmentPagerAdapter pagerAdapter = new RunDetailsFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back leads to the run list screen rather than just the previous screen.
        openActivity(RunRecordListActivity.class);
        finish();
    }

    private void displayTitleText(long startTime) {
        // Formats the start time as year-month-day hour:minute in the device's default locale and
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        String date = sdf.format(new Date(startTime));
        mTitleBar.setTitle(date);
    }

    private void initTitleBar() {
        mTitleBar.setLeftImageResource(R.drawable.sl_back);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Delete asks for confirmation first; the record is removed only from the dialog's
        // positive button.
        mTitleBar.addAction(new TitleBar.ImageAction(R.drawable.nav_btn_delete) {
            @Override
            public void performAction(View view) {
                showDeleteItemDialog();
            }
        });

        mTitleBar.addAction(new TitleBar.ImageAction(R.drawable.home_btn_share) {
            @Override
            public void performAction(View view) {

                L.getLogger().tag("Zero").i("mNotShare: " + mNotShare);

                // 如果状态为false，就点击分享按钮，就分享图片，同时更改状态为true
                if (!mNotShare) {
                    mNotShare = true;

                    // Which fragment a page index means depends on isRunIndoor. Indoor: 0 is
                    // details, 1 is chart. Outdoor: 0 is track, 1 is details, 2 is chart.
                    switch (mViewPager.getCurrentItem()) {

                        case 0:
                            // 第一个做viewpager的item如果是室内跑
                            if (isRunIndoor) {
                                // 它的第一个rdiobutton采用的是跑步详情页面界面
                                if (mRunRecordDetailsFragment != null) {
                                    mRunRecordDetailsFragment.cacheBitmap();
                                    showShare();
                                }

                                // 不是室内跑的第一个rdiobutton采用的使用百度地图轨迹
                            } else {
                                if (mRunRecordTrackFragment != null) {
                                    // The map snapshot completes asynchronously, so showShare runs
                                    // from the callback instead of right after cacheBitmap.
                                    mRunRecordTrackFragment.cacheBitmap(new RunRecordBaiduTrackFragment.SnapshotListener() {
                                        @Override
                                        public void onSnapshotReady() {
                                            showShare();
                                        }
                                    });
                                }
                            }
                            break;

                        case 1:
                            // 如果是室内跑，没有轨迹页，所以第二个rdiobutton是跑步Chart统计图
                            if (isRunIndoor) {
                                if (mRunRecordChartFragment != null) {
                                    mRunRecordChartFragment.cacheBitmap();
                                    showShare();
                                }

                                // 不是室内跑，第一个采用的是百度地图轨迹，第二个是跑步详情
                            } else {
                                if (mRunRecordDetailsFragment != null) {
                                    mRunRecordDetailsFragment.cacheBitmap();
                                    showShare();
                                }
                            }
                            break;

                        // Index 2 exists only for outdoor runs, where it is the chart.
                        case 2:
                            // 对于到第三个rdiobutton，那么无论是不是室内跑，采用的都是跑步的Chart统计图
                            if (mRunRecordChartFragment != null) {
                                mRunRecordChartFragment.cacheBitmap();
                                showShare();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    //调用一键分享
    public void showShare() {
        // Shares the image file found at FileUtils.getImagePath() through the one-tap share UI.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // setImagePath是图片的本地路径
        oks.setImagePath(FileUtils.getImagePath());

        // 启动分享GUI
        oks.show(this);

        // 延迟2秒，在把mNotShare的值改回false
        mHandler.sendEmptyMessageDelayed(0, 2000);
    }

    // 分享后2秒内mNotShare的值为true，此时再点击分享图标执行的是空操作，这样避免了对于同一张图片重复分享
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs when the message sent by showShare arrives, reopening the share button.
            mNotShare = false;
            L.getLogger().tag("Zero").i("mNotShare: " + mNotShare);
        }
    };

    /**
     * While true, taps on the share action do nothing. It is set on each accepted tap and cleared
     * by mHandler.
     */
    private boolean mNotShare = false;


    private RadioButton newRadioButton(String text) {
        RadioButton radioButton = new RadioButton(this);
        // A drawable with a null bitmap hides the default radio indicator; initRadioButtons also
        // clears it afterwards.
        radioButton.setButtonDrawable(new BitmapDrawable((Bitmap) null));
        radioButton.setBackground(getResources().getDrawable(R.drawable.chk_run_record_details));
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setText(text);

        return radioButton;
    }

    private class OnPageChangeListenerImpl implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the radio group matching the page after a swipe; ids equal page indices.
            mRdioGrpItems.check(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Matches only records flagged usable whose startTime equals the argument exactly. It returns
     * the first match when there are several and null when there are none.
     */
    private RunRecord getRunRecord(long startTime) {
        RunRecord runRecord = null;

        RealmResults<RunRecord> runRecords = mRealm.where(RunRecord.class)
                .equalTo("usable", true)
                .equalTo("startTime", startTime)
                .findAll();
        L.getLogger().tag("Zero").i("runRecords: " + runRecords.size());

        if (runRecords.size() > 0) {
            runRecord = runRecords.get(0);
        }

        return runRecord;
    }

    /**
     * Deletes the record in a background transaction. Only on success does it return RESULT_OK
     * with the start time and finish.
     */
    private void doDelete(final long startTime) {
        // 先取消还未完成的异步事务，再开始新的删除事务
        cancelAsyncTransaction();
        mRealmAsyncTask = mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RunUtils.deleteRunRecord(realm, startTime);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Intent data = new Intent();
                // The start time is sent back under the same extra key so the caller can tell
                // which record was removed.
                data.putExtra(EXTRA_START_TIME, startTime);
                setResult(RESULT_OK, data);

                finish();
            }
        });
    }

    private void cancelAsyncTransaction() {
        // Nothing is done when there is no task or it is already cancelled. In that case the field
        // is left as it is.
        if (mRealmAsyncTask != null && !mRealmAsyncTask.isCancelled()) {
            mRealmAsyncTask.cancel();
            mRealmAsyncTask = null;
        }
    }

    /**
     * Builds the confirmation dialog. The negative button has no listener, and the positive one
     * deletes the record for mStartTime.
     */
    private SuperDialog showDeleteItemDialog() {
        return new SuperDialog.Builder(this)
                .setDrawable(R.drawable.ecg_ic_remind04)
                .setMessage(getString(R.string.dialog_delete_running_record))
                .setNegativeButton(getString(R.string.dialog_no), null)
                .setPositiveButton(getString(R.string.dialog_yes), new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View view) {
                        doDelete(mStartTime);
                    }
                })
                .build();
    }

}
