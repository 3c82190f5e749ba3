/*
 * Shows the stored ECG recordings month by month from the local Realm database, lets the user
 * change months, delete a recording, and open one for analysis. refreshData is the hub: it sets
 * the month label, gets the month's rows through getEcgRecordList (a cached list, or else a
 * database query), gives them to the adapter, and then calls getDoctorStatus. getDoctorStatus
 * fetches doctor-diagnosis status on a background thread and repaints the list. mCurDisplayEcgList
 * holds the list given to the adapter, and later removals or edits on it are followed by
 * notifyDataSetChanged. Tapping a row runs EcgAnalyzeTask on that row's file, and the task's
 * listener opens EcgRecordActivity. That activity's result codes drive the list updates in
 * onActivityResult.
 */
package com.lanriren.planetoid.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.lanriren.common.view.TitleBar;
import com.lanriren.common.view.pickerview.TimePickerView;
import com.lanriren.common.view.swipemenulistview.SwipeMenuListView;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.EcgRecordAdapter;
import com.lanriren.planetoid.adapter.model.EcgHistoryRecord;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.database.model.ECGRecord;
import com.lanriren.planetoid.database.model.HeartRate;
import com.lanriren.planetoid.global.Constants;
import com.lanriren.planetoid.global.GlobalData;
import com.lanriren.planetoid.http.bean.DiagnoseInfoListResult;
import com.lanriren.planetoid.ui.dialog.SuperDialog;
import com.lanriren.planetoid.ui.model.EcgAnalyzeTask;
import com.lanriren.planetoid.ui.model.HrvInfo;
import com.lanriren.planetoid.util.AppUtils;
import com.lanriren.planetoid.util.DateUtils;
import com.lanriren.planetoid.util.EcgNetWorkUtils;
import com.lanriren.planetoid.util.FileUtils;
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.ToastUtils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class EcgRecordListActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_ecgrecordlist_calendar_selector)
    ImageView mIvCalendarSelector;
    @BindView(R.id.tv_ecgrecordlist_cur_month_display)
    TextView mTvCurMonthDisplay;
    @BindView(R.id.iv_ecgrecordlist_pre_month)
    ImageView mIvPreMonth;
    @BindView(R.id.iv_ecgrecordlist_next_month)
    ImageView mIvNextMonth;
    @BindView(R.id.tv_ecgrecordlist_back_to_cur_month)
    TextView mTvBackToCurMonth;
    @BindView(R.id.swipmenulistview_ecg_record)
    SwipeMenuListView mSwipeMenuListView;

    /**
     * Millisecond instant somewhere inside the displayed month, not necessarily its first day. It
     * is set to now, to a picker date, or moved by DateUtils month steps, and it becomes month
     * bounds only when rows are loaded.
     */
    private long mCurDisplayMonth;
    private EcgRecordAdapter mAdapter;
    private TimePickerView mTimePickerView;
    private List<EcgHistoryRecord> mCurDisplayEcgList; // mCurDisplayMonth月份对应的ECG列表
    /**
     * Consulted only by getEcgListFromMap, which matches a key against a month's bounds rather
     * than by equality.
     */
    private Map<Long, List<EcgHistoryRecord>> mEcgDataListMap = new HashMap<>(); // 月份与ECG列表的映射(月份的毫秒数 - ECG列表)
    private SuperDialog mShowFinishDialog;
    private Realm mRealm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ecg_record_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // UI-thread Realm instance used by every query in this class. It is closed in onDestroy,
        // so the background delete opens its own instance instead of using this one.
        mRealm = Realm.getDefaultInstance();
        initData();
        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending delete through AppUtils before the UI-thread Realm is closed.
        AppUtils.cancelTask(mDeleteTask);
        mRealm.close();
    }

    // 初始化数据
    public void initData() {
        // 实例化适配器，并传递数据
        mAdapter = new EcgRecordAdapter(this, new ArrayList<EcgHistoryRecord>());
        // 设置适配器
        mSwipeMenuListView.setAdapter(mAdapter);
        // 初始化日期选择器
        initDatePickerView();
        // 设置当前显示月返回的记录列表
        mCurDisplayMonth = System.currentTimeMillis();
        // The first load uses the current instant, so the present month is shown and the cache map
        // is skipped for it.
        refreshData(mCurDisplayMonth);
    }

    /**
     * Start time of the row tapped last. The analysis listener reads it back to tell
     * EcgRecordActivity which record to show, so it must stay unchanged while a task runs;
     * mDoubleClick keeps a second tap from overwriting it.
     */
    private long mCurrEcgHistoryStartTime;
    private EcgAnalyzeTask mEcgAnalyzeTask;

    @OnClick(R.id.iv_ecgrecordlist_calendar_selector)
    public void doCalendarSelector() {
        showCurrentMonthDialog();
    }

    @OnClick(R.id.tv_ecgrecordlist_cur_month_display)
    public void doCurMonthDisplay() {
        showCurrentMonthDialog();
    }

    @OnClick(R.id.iv_ecgrecordlist_pre_month)
    public void doPreMonth() {
        mCurDisplayMonth = DateUtils.getPreMonth(new Date(mCurDisplayMonth)).getTime();
        refreshData(mCurDisplayMonth);
    }

    @OnClick(R.id.iv_ecgrecordlist_next_month)
    public void doNextMonth() {
        long theFirstDayOfCurMonth = DateUtils.getMonthFirst(Calendar.getInstance().getTime()).getTime();
        // Forward steps stop once the shown instant reaches the first day of the real current
        // month, whose bound is first truncated to whole seconds. When last month is shown its
        // instant lies before that day, so it advances; when this month is shown nothing happens.
        if (mCurDisplayMonth < theFirstDayOfCurMonth / 1000 * 1000) {
            mCurDisplayMonth = DateUtils.getNextMonth(new Date(mCurDisplayMonth)).getTime();
            refreshData(mCurDisplayMonth);
        }
    }

    @OnClick(R.id.tv_ecgrecordlist_back_to_cur_month)
    public void doBackToCurMonth() {
        // Jumps back to the present instant, which updates both the label and the rows through
        // refreshData.
        mCurDisplayMonth = System.currentTimeMillis();
        refreshData(mCurDisplayMonth);
    }

    @OnItemClick(R.id.swipmenulistview_ecg_record)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Counts taps since the last finished analysis. Only the first tap starts a task, and the
        // listener's onPostExecute resets the count to 0, so further taps during an analysis are
        // ignored.
        ++mDoubleClick;
        if (mDoubleClick <= 1) {
            EcgHistoryRecord record = (EcgHistoryRecord) parent.getAdapter().getItem(position);
            mCurrEcgHistoryStartTime = record.getStartTime();
            mEcgAnalyzeTask = new EcgAnalyzeTask();
            mEcgAnalyzeTask.setEcgAnalyzeTaskListener(mEcgAnalyzeTaskListener);
            L.getLogger().tag("Zero").i("");
            // 根据开始时间查询对应的ECG文件
            ECGRecord ecgRecord = getEcgRecord(mCurrEcgHistoryStartTime);
            // When no ECGRecord has this start time, no task or dialog starts. Otherwise the file
            // path and duration go to the task as strings, run on a new cached thread pool.
            if (ecgRecord != null) {
                mEcgAnalyzeTask.executeOnExecutor(Executors.newCachedThreadPool(),
                        ecgRecord.getFilePath(), Integer.toString(ecgRecord.getDuration()));
            }
        }
    }

    // 根据开始时间查询对应的ECG文件
    private ECGRecord getEcgRecord(Long startTime) {
        // Exact match on startTime; if several records share it, the first in Realm's result order
        // is used.
        RealmResults<ECGRecord> ecgRecords = mRealm.where(ECGRecord.class).equalTo("startTime", startTime).findAll();
        if (ecgRecords != null && ecgRecords.size() > 0) {
            return ecgRecords.get(0);
        } else {
            return null;
        }
    }

    private int mDoubleClick = 0;


    @OnItemLongClick(R.id.swipmenulistview_ecg_record)
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position) {
        showDeleteItemDialog(position);
        // Returning true consumes the long press, so Android does not also deliver an item click
        // for it.
        return true;
    }

    /**
     * 从ECG详情页返回后刷新列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // EcgRecordActivity reports either a deletion or a changed health index for the record
        // identified by its start time. Any other result code leaves the list untouched, and the
        // request code is not checked.
        if (resultCode == EcgRecordActivity.RESULT_CODE_DELETE) {
            long startTime = data.getLongExtra(EcgRecordActivity.EXTRA_START_TIME, 0L);
            // 根据开始时间更新列表并刷新
            updateListView(startTime);
        } else if (resultCode == EcgRecordActivity.RESULT_CODE_UPDATE) {
            long startTime = data.getLongExtra(EcgRecordActivity.EXTRA_START_TIME, 0L);
            int healthIndex = data.getIntExtra(EcgRecordActivity.EXTRA_HEALTH_INDEX, 0);
            // 根据开始时间更新列表并刷新
            updateListView(startTime, healthIndex);
        }
    }

    // 初始化标题栏
    private void initTitleBar() {
        mTitleBar.setLeftImageResource(R.drawable.sl_back);
        mTitleBar.setTitle(R.string.ecg_record_title);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 刷新数据，包括显示的时间和列表
     */
    private void refreshData(long curMonthTime) {
        // The month label uses the pattern held in the yyyy_MM string resource, formatted in the
        // default locale.
        String pattern = getResources().getString(R.string.yyyy_MM);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        mTvCurMonthDisplay.setText(sdf.format(new Date(curMonthTime)));

        List<EcgHistoryRecord> list = getEcgRecordList(curMonthTime);
        mAdapter.setList(list);
        mAdapter.notifyDataSetChanged();

        // 获取状态
        mCurDisplayEcgList = list;
        // Must run after mCurDisplayEcgList is set, because the snapshot is copied from that
        // field rather than the local list.
        getDoctorStatus();
    }

    private void getDoctorStatus() {
        L.getLogger().tag("Zero").i("");
        // The copy is made on the UI thread, but its elements are the same EcgHistoryRecord
        // objects the list shows. Writing mDoctorStatus on them therefore changes the visible rows
        // once the adapter is notified.
        final List<EcgHistoryRecord> snapshot = new ArrayList<>(mCurDisplayEcgList);
        new Thread() {
            @Override
            public void run() {
                // Runs off the UI thread and writes mDoctorStatus into the shared rows. It works on
                // a copy of the rows taken when it started, so later list changes do not affect
                // it. An empty month makes no network call.
                final int size = snapshot.size();
                if (size > 0) {
                    L.getLogger().tag("Zero").i("size: " + size);
                    // ids[i] lines up with snapshot index i, so each row's status is looked up by
                    // its own sync id in the one result list.
                    long[] ids = new long[size];
                    for (int i = 0; i < size; ++i) {
                        ids[i] = snapshot.get(i).getSyncId();
                    }

                    // Synchronous server call returning all diagnoses for the ids at once, which
                    // is why it runs on this plain Thread.
                    List<DiagnoseInfoListResult> results = EcgNetWorkUtils.handleSyncEcgDiagnoseFromServer(ids);
                    for (int i = 0; i < size; ++i) {
                        snapshot.get(i).mDoctorStatus = GlobalData.calcDoctorStatus(results, ids[i]);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // notifyDataSetChanged must be called on the UI thread, hence
                            // runOnUiThread.
                            if (mAdapter != null) {
                                L.getLogger().tag("Zero").i("");
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        }.start();
    }

    // 初始化日期选择器
    private void initDatePickerView() {
        // 控制时间范围的
        mTimePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        // 设置选择器可选的起止日期范围(年,月)
        Calendar calendar = Calendar.getInstance();
        // Years offered run from the current year minus 20 through the current year.
        mTimePickerView.setRange(calendar.get(Calendar.YEAR) - 20, calendar.get(Calendar.YEAR));
        // 设置是否允许选择未来日期
        mTimePickerView.setNotCanSelectFuture(true);
        // 设置时间选择器默认时间
        mTimePickerView.setTime(new Date());
        // 是否循环滚动
        mTimePickerView.setCyclic(false);
        // 是否能取消
        mTimePickerView.setCancelable(true);
        mTimePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // The picked date becomes the shown instant as is; getEcgRecordList widens it to
                // whole-month bounds later.
                mCurDisplayMonth = date.getTime();
                refreshData(mCurDisplayMonth);
            }
        });
    }

    /**
     * 获取该月份对应的所有ECG记录列表(EcgHistoryRecord)
     */
    private List<EcgHistoryRecord> getEcgRecordList(long time) {
        Date date = new Date(time);
        // 该月份的第一天的0点 对应的时间戳
        long startTime = DateUtils.getMonthFirst(date).getTime();
        // 获取下个月份的第一天的0点 对应的时间戳, 再减1, 即该月份最后一天的23点59分59秒
        long endTime = DateUtils.getNextMonthFirst(date).getTime() - 1;
        // 先从已获取到的ECG集合中获取该月份对应的ECG列表
        List<EcgHistoryRecord> list = getEcgListFromMap(startTime, endTime);
        // Only null counts as a cache miss and triggers the Realm query; an empty cached list
        // would be returned as it is.
        if (list == null) {
            list = getEcgListFromDatabase(startTime, endTime);
        }
        return list;
    }

    /**
     * 从EcgDataListMap 集合中获取对应月份的Ecg列表
     */
    private List<EcgHistoryRecord> getEcgListFromMap(long startTime, long endTime) {
        long curTime = System.currentTimeMillis();
        // 当前月份不从集合中获取
        if (curTime >= startTime && curTime <= endTime) {
            return null;
        } else {
            Iterator<Map.Entry<Long, List<EcgHistoryRecord>>> iterator = mEcgDataListMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, List<EcgHistoryRecord>> entry = iterator.next();
                long key = entry.getKey();
                // 该数据时间在已经保存的时间范围内, 则直接返回该列表
                if (key >= startTime && key <= endTime) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    /**
     * 从数据库中获取该月份的ECG数据列表
     */
    private List<EcgHistoryRecord> getEcgListFromDatabase(long startTime, long endTime) {
        List<EcgHistoryRecord> list = new ArrayList<>();
        // Only usable records whose startTime lies within the inclusive range are read, newest
        // first.
        RealmResults<ECGRecord> ecgRecords = mRealm.where(ECGRecord.class)
                .equalTo("usable", true).between("startTime", startTime, endTime)
                .findAll().sort("startTime", Sort.DESCENDING);

        if (ecgRecords.size() > 0) {
            for (ECGRecord ecgRecord : ecgRecords) {
                EcgHistoryRecord ecgHistoryRecord = new EcgHistoryRecord();
                ecgHistoryRecord.setSyncId(ecgRecord.getSyncId());
                ecgHistoryRecord.setHealthIndex(ecgRecord.getHealthIndex());
                ecgHistoryRecord.setStartTime(ecgRecord.getStartTime());
                RealmList<HeartRate> heartRates = ecgRecord.getHeartRates();
                if (heartRates.size() > 0) {
                    // Integer mean of the HeartRate value fields, truncated: values 70, 71 and 73
                    // sum to 214, and 214 / 3 = 71. With no heart rates, avgHr is left unset.
                    int avg = heartRates.sum("value").intValue() / heartRates.size();
                    ecgHistoryRecord.setAvgHr(avg);
                }
                // Availability tests one bit of type, while ECGType compares the whole value. Type
                // 0 maps to AUTO, 1 to MANUAL, and any other value falls back to AUTO; for
                // example, type 2 gives AUTO with available set to true.
                ecgHistoryRecord.setAvailable((ecgRecord.getType() & 0x02) != 0);
                Constants.ECGType type = Constants.ECGType.AUTO;
                if (ecgRecord.getType() == 0) type = Constants.ECGType.AUTO;
                else if (ecgRecord.getType() == 1) type = Constants.ECGType.MANUAL;
                ecgHistoryRecord.setType(type);
                ecgHistoryRecord.setDuration(ecgRecord.getDuration());
                list.add(ecgHistoryRecord);
            }
        }
        return list;
    }

    // 显示时间选择器并设置默认值
    private void showCurrentMonthDialog() {
        // Each time it opens, the picker starts on the shown month rather than today.
        mTimePickerView.setTime(new Date(mCurDisplayMonth));
        mTimePickerView.show();
    }


    // 显示（长按）对话框
    private void showDeleteItemDialog(final int position) {
        new SuperDialog.Builder(this)
                .setDrawable(R.drawable.ecg_ic_remind04)
                .setMessage(getString(R.string.dialog_delete_ecg_record))
                .setNegativeButton(getString(R.string.dialog_no), null)
                .setPositiveButton(getString(R.string.dialog_yes), new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured when the dialog opens and read from
                        // mCurDisplayEcgList when the user confirms. The sync id goes to the
                        // server, and the start time finds the local record.
                        long startTime = mCurDisplayEcgList.get(position).getStartTime();
                        long id = mCurDisplayEcgList.get(position).getSyncId();

                        deleteItem(id, startTime);
                    }
                })
                .build();
    }


    /**
     * Holds only the most recent delete; earlier tasks are overwritten and are not cancelled in
     * onDestroy.
     */
    private AsyncTask mDeleteTask;

    private void deleteItem(final long id, final long startTime) {
        mDeleteTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                // 远程数据库删除成功, 则本地数据库也删除掉
                if (EcgNetWorkUtils.deleteEcgRecordById(id, startTime)) {
                    // 在子线程中需要重新获取当前线程的Realm实例, 而不能再用成员变量了
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // In one transaction, the first matching record's file is removed from
                            // disk, and then every record with that start time is deleted. The
                            // path must be read before deleteAllFromRealm, because the managed
                            // object is invalid afterwards.
                            RealmResults<ECGRecord> ecgRecords = realm.where(ECGRecord.class)
                                    .equalTo("startTime", startTime)
                                    .findAll();
                            if (ecgRecords.size() > 0) {
                                ECGRecord ecgRecord = ecgRecords.get(0);
                                String path = ecgRecord.getFilePath();
                                if (!TextUtils.isEmpty(path)) {
                                    FileUtils.deleteFile(new File(path));
                                }
                            }

                            ecgRecords.deleteAllFromRealm();
                            L.getLogger().tag("Zero").i("数据库删除成功");
                        }
                    });
                    // Closes only this thread's instance; mRealm stays open for the UI.
                    realm.close();
                    return true;
                } else
                    return false;

            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                // Runs on the UI thread. On success the row is removed locally without a new
                // query; if the server delete fails, a toast appears and nothing local changes.
                if (mAdapter != null) {
                    if (aBoolean) {
                        L.getLogger().tag("Zero").i("刷新列表");
                        updateListView(startTime);
                    } else {
                        ToastUtils.show(R.string.delete_action);
                    }
                }
            }
        }.execute();
    }

    /**
     * 根据开始时间更新列表并刷新
     */
    private void updateListView(long startTime) {
        // Removes only the first row with an equal start time; if the record is not in the
        // displayed month, nothing happens.
        EcgHistoryRecord tmp = null;
        for (EcgHistoryRecord r : mCurDisplayEcgList) {
            if (r.getStartTime() == startTime) {
                tmp = r;
                break;
            }
        }
        L.getLogger().tag("Zero").i("刷新列表: " + tmp);
        if (tmp != null) {
            mCurDisplayEcgList.remove(tmp);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据开始时间更新列表并刷新
     */
    private void updateListView(long startTime, int healthIndex) {
        // Same lookup as the one-argument overload, but the row stays and only its health index
        // changes.
        EcgHistoryRecord tmp = null;
        for (EcgHistoryRecord r : mCurDisplayEcgList) {
            if (r.getStartTime() == startTime) {
                tmp = r;
                break;
            }
        }
        if (tmp != null) {
            tmp.setHealthIndex(healthIndex);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Callbacks from EcgAnalyzeTask: before the run a waiting dialog is shown, and after it the
     * dialog is closed and the detail screen opens.
     */
    private EcgAnalyzeTask.EcgAnalyzeTaskListener mEcgAnalyzeTaskListener = new EcgAnalyzeTask.EcgAnalyzeTaskListener() {
        @Override
        public void onPreExecute() {
            // 显示正在解析对话框
            mShowFinishDialog = showFinishDialog();
        }

        @Override
        public void onPostExecute(EcgAnalyzeTask task) {
            // Reset before the finishing check, so a later tap can start a new analysis even when
            // this screen is not opened.
            mDoubleClick = 0;

            if (!EcgRecordListActivity.this.isFinishing()) {
                if (mShowFinishDialog != null && mShowFinishDialog.isVisible()) {
                    mShowFinishDialog.dismiss();
                }

                // Extras for EcgRecordActivity: the start time, so its result can be matched back
                // in onActivityResult; ecg_where set to 2; averaged HRV info; and three boolean
                // findings. The marks go through the shared GlobalData.sEcgMarkList instead and
                // replace its contents rather than adding to them. The request code is 100.
                Map<String, Object> map = new HashMap<>();
                map.put(EcgRecordActivity.EXTRA_START_TIME, mCurrEcgHistoryStartTime);
                map.put("ecg_where", 2);

                GlobalData.sEcgMarkList.clear();
                GlobalData.sEcgMarkList.addAll(task.getEcgMarkList());
                map.put(EcgRecordActivity.EXTRA_HRVINFO, HrvInfo.averageHrvInfo(task.getHrvInfoList()));
                map.put("isMyocardial", task.isMyocardial());
                map.put("isInfarction", task.isInfarction());
                map.put("isHypokalemmic", task.isHypokalemmic());
                L.getLogger().tag("Zero").i("open EcgRecordActivity");
                openActivity(EcgRecordActivity.class, map, 100);
            }
        }
    };

    // 显示测量完成对话框
    private SuperDialog showFinishDialog() {
        // The dialog cannot be cancelled by back or an outside touch, so it stays until the task
        // listener dismisses it.
        return new SuperDialog.Builder(this)
                .setDrawable(R.drawable.ecg_ic_remind01)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setMessage(getString(R.string.dialog_ecg_measure))
                .build();
    }
}
