/*
 * Shows the user's usable run records from Realm as one flat list, newest first, where type 0 rows
 * are month section headers and type 1 rows are single runs. genRunHistoryRecordList builds the
 * list once in init. Tapping a header collapses or expands its month by moving the child rows in
 * and out of mRecordsSparseArray. Tapping a run opens its details screen, and long-pressing one
 * asks to delete it. Deletion runs on the server and then in Realm on a background task. A
 * deletion reported back by the details screen or by that task goes through updateListView, which
 * removes the row and fixes or drops its header.
 */
package com.lanriren.planetoid.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.lanriren.common.view.TitleBar;
import com.lanriren.common.view.swipemenulistview.SwipeMenuListView;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.RunRecordAdapter;
import com.lanriren.planetoid.adapter.model.RunHistoryRecord;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.database.RealmHelper;
import com.lanriren.planetoid.database.model.RunRecord;
import com.lanriren.planetoid.ui.dialog.SuperDialog;
import com.lanriren.planetoid.util.AppUtils;
import com.lanriren.planetoid.util.DateUtils;
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.RunNetWorkUtils;
import com.lanriren.planetoid.util.RunUtils;
import com.lanriren.planetoid.util.ScreenUtils;
import com.lanriren.planetoid.util.ToastUtils;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跑步记录列表
 */

public class RunRecordListActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.fl_runrecord_start_running)
    FrameLayout mFlStartRunning;
    @BindView(R.id.swipmenulistview_run_record)
    SwipeMenuListView mSwipeMenuListView;
    @BindView(R.id.ll_runrecord_no_data_container)
    LinearLayout mLlNoDataContainer;

    /**
     * Headers and runs in display order; long-press positions and deleteItem index straight into
     * it.
     */
    private ArrayList<RunHistoryRecord> mList;
    private RunRecordAdapter mAdapter;

    private Realm mRealm;
    /**
     * Kept so onDestroy can cancel a deletion that is still running.
     */
    private AsyncTask mDeleteTask;
    /**
     * Child rows of collapsed sections, keyed by the header's timestamp; an entry exists only
     * while that section is collapsed.
     */
    private LongSparseArray<List<RunHistoryRecord>> mRecordsSparseArray = new LongSparseArray<>();//临时保存收起的子项

    @Override
    public int getLayoutId() {
        return R.layout.activity_run_record_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // If the default instance can't be opened, RealmHelper.getRealm() is called and the open
        // is retried once; a second failure propagates out of init.
        try {
            mRealm = Realm.getDefaultInstance();
        } catch (Exception e) {
            RealmHelper.getRealm();
            mRealm = Realm.getDefaultInstance();
        }

        initData();

        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.cancelTask(mDeleteTask);

        // Closed after the task is cancelled; the task itself opens and closes its own Realm
        // instance.
        mRealm.close();
    }

    public void initData() {
        mList = genRunHistoryRecordList();

        // With no records the adapter is never created, so only the empty-state container is
        // shown.
        if (mList.size() > 0) {
            mLlNoDataContainer.setVisibility(View.GONE);
            mSwipeMenuListView.setVisibility(View.VISIBLE);

            mAdapter = new RunRecordAdapter(this, mList);
            mSwipeMenuListView.setAdapter(mAdapter);
        } else {
            mLlNoDataContainer.setVisibility(View.VISIBLE);
            mSwipeMenuListView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        // The base call finishes this screen; MainActivity is then opened explicitly instead of
        // relying on the back stack.
        super.onBackPressed();

        openActivity(MainActivity.class);
        finish();
    }

    @OnItemClick(R.id.swipmenulistview_run_record)
    public void onItemClick(AdapterView<?> parent, View view, int position) {
        // Read through the adapter rather than mList, so the row matches what is on screen after
        // sections collapse.
        RunHistoryRecord record = (RunHistoryRecord) parent.getAdapter().getItem(position);
        int type = record.getType();

        // 0: 月份分区(Section)，1: 记录项
        if (type == 0) {
            // Order matters: shrinkOrExpandChildViews decides collapse versus expand from the
            // current isExpanding flag, so the flag is toggled only afterwards.
            synchronized (this) {
                // 旋转箭头
                mAdapter.rotateArrow(view, record);

                // 收缩或展开子项
                shrinkOrExpandChildViews(position, mAdapter.getList());

                // 改变扩展状态
                record.setExpanding(!record.isExpanding());

            }
        } else if (type == 1) {
            // 跳转详情页面
            Map<String, Object> paramsMap = new HashMap<>();
            // The start time identifies the run; the details screen hands it back through
            // onActivityResult when it deletes the record.
            long timestamp = record.getTimestamp();
            paramsMap.put(RunRecordDetailsActivity.EXTRA_START_TIME, timestamp);
            L.getLogger().tag("Zero").i("timestamp: " + timestamp);

            openActivity(RunRecordDetailsActivity.class, paramsMap, 100);
        }
    }

    @OnItemLongClick(R.id.swipmenulistview_run_record)
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position) {
        // 只有记录项可以删除，月份分区(Section)不可删除
        if (mList.get(position).getType() == 1) {
            showDeleteItemDialog(position);
        }
        return true;
    }

    @OnClick(R.id.fl_runrecord_start_running)
    public void doStartRunning() {
        // This list is finished too, so it is not left behind the running flow.
        openActivity(RunSettingActivity.class);

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 更新删除后的列表数据

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // onActivityResult doesn't check requestCode; any RESULT_OK carrying a start time
            // removes the matching row.
            long startTime = data.getLongExtra(RunRecordDetailsActivity.EXTRA_START_TIME, 0);

            updateListView(startTime);
        }
    }

    private void deleteItem(final int position) {
        // Both ids are copied before the task starts, so the background thread never reads mList.
        final long timestamp = mList.get(position).getTimestamp();
        final long syncId = mList.get(position).getSyncId();
        mDeleteTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                // The server is asked first; the local record is removed only if the server
                // reports success.
                boolean isSuccess = RunNetWorkUtils.deleteRunRecordById(syncId, timestamp);

                // 服务器删除之后再删除数据库
                if (isSuccess) {
                    // Realm instances are confined to one thread, so the background thread opens
                    // its own instance and closes it after the transaction.
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            RunUtils.deleteRunRecord(realm, timestamp);
                            L.getLogger().tag("Zero").i("数据库删除成功");
                        }
                    });
                    realm.close();

                    return true;
                } else {
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                //更新UI
                if (null != mAdapter) {
                    if (aBoolean) {
                        L.getLogger().tag("Zero").i("刷新列表");
                        updateListView(timestamp);
                    } else {
                        // On failure the row stays and only a toast is shown.
                        ToastUtils.show(R.string.delete_action);
                    }
                }
            }
        }.execute();
    }

    /**
     * 根据被点击的SectionHeader展开或收起列表
     */
    private void shrinkOrExpandChildViews(int sectionPosition, List<RunHistoryRecord> list) {
        RunHistoryRecord head = list.get(sectionPosition);
        long key = head.getTimestamp();
        boolean isExpanding = head.isExpanding();

        // Collecting stops at the next header or at the end of the list. For example, [May header,
        // a, b, April header, c] with index 0 collapsed becomes [May header, April header, c], and
        // [a, b] is stored under May's key.
        if (isExpanding) {// 需要收起
            List<RunHistoryRecord> beRemoves = new ArrayList<>();

            for (int i = sectionPosition + 1; i < list.size(); i++) {
                if (list.get(i).getType() == 0) {
                    break;
                }
                beRemoves.add(list.get(i));
            }

            list.removeAll(beRemoves);
            mRecordsSparseArray.put(key, beRemoves);

        } else {// 需要展开
            // Puts the stored rows back directly after the header, then drops the entry so the map
            // holds only collapsed sections.
            List<RunHistoryRecord> re = mRecordsSparseArray.get(key);
            list.addAll(sectionPosition + 1, re);

            mRecordsSparseArray.delete(key);
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * 通过数据库中的所有运动记录转化为带分类抬头的列表
     */
    private ArrayList<RunHistoryRecord> genRunHistoryRecordList() {
        ArrayList<RunHistoryRecord> list = new ArrayList<>();

        // Counted first because the sorted query's get(0) needs at least one record.
        long runRecordTotalNum = mRealm.where(RunRecord.class).equalTo("usable", true).count();
        if (runRecordTotalNum != 0) {
            RealmQuery<RunRecord> query = mRealm.where(RunRecord.class).equalTo("usable", true);
            RealmResults<RunRecord> sortList = query.findAllSorted("startTime", Sort.DESCENDING);
            // 列表中的第一个记录的时间戳
            long timestamp = sortList.get(0).getStartTime();
            // 最后一个记录的时间戳
            long lastTimestamp = sortList.get(sortList.size() - 1).getStartTime();
            // 最后一个记录所在月份的第一天
            lastTimestamp = DateUtils.getMonthFirst(new Date(lastTimestamp)).getTime();

            // 根据月份分类为不同的Section
            while (timestamp >= lastTimestamp) {
                // Each pass handles one calendar month, from the newest record's month back to the
                // oldest, and skips months without runs.
                Date currDate = new Date(timestamp);
                // 本月第一天
                long monthFirst = DateUtils.getMonthFirst(currDate).getTime();
                // 本月最后一天
                long monthLast = DateUtils.getNextMonthFirst(currDate).getTime() - 1;

                RealmQuery<RunRecord> monthQuery = mRealm.where(RunRecord.class).equalTo("usable", true);
                // The bounds are inclusive, from the first millisecond of the month to one
                // millisecond before the next month starts.
                RealmResults<RunRecord> monthSectionList = monthQuery.between("startTime", monthFirst, monthLast)
                        .findAllSorted("startTime", Sort.DESCENDING);

                // 如果本月没有运动记录，就直接跳过
                if (monthSectionList.size() > 0) {
                    // 添加Section
                    RunHistoryRecord section = new RunHistoryRecord(0);

                    // The header takes the loop timestamp, which falls inside its month, so
                    // findSectionIndex can match it by month range.
                    section.setTimestamp(timestamp);

                    // 添加统计数据
                    double totalDistance = 0;
                    for (RunRecord item : monthSectionList) {
                        // Each distance is rounded to the nearest ten before summing. For example,
                        // 1234 gives 123 and 1236 gives 124, so the total is 247 × 10 = 2470.
                        totalDistance += Math.round(item.getDistance() / 10D);
                    }
                    section.setTotalDistance(totalDistance * 10);
                    section.setItemCount(monthSectionList.size());

                    section.setExpanding(true);
                    list.add(section);

                    // 添加Item
                    for (int i = 0; i < monthSectionList.size(); i++) {
                        RunHistoryRecord item = new RunHistoryRecord(1);

                        item.setSyncId(monthSectionList.get(i).getSyncId());
                        item.setDistance(monthSectionList.get(i).getDistance());
                        item.setDuration(monthSectionList.get(i).getDuration());
                        item.setTimestamp(monthSectionList.get(i).getStartTime());
                        // A run with no recorded locations is shown as indoor.
                        item.setRunningIndoor(monthSectionList.get(i).getLocations().size() == 0);

                        list.add(item);
                    }
                }

                // Steps back one month through DateUtils.getPreMonth; the loop ends once the
                // timestamp falls before the oldest month's first day.
                timestamp = DateUtils.getPreMonth(currDate).getTime();
            }
        }

        return list;
    }

    /**
     * 更新列表，删除一条记录
     *
     * @param timestamp 删除记录的开始时间
     */
    private void updateListView(long timestamp) {
        /* 删除操作的顺序是：
         * 删除记录——判断Section是否为空——为空则删除Section——更新当前月份的汇总信息
         */

        long firstDay = DateUtils.getMonthFirst(new Date(timestamp)).getTime();
        // The deleted run's month, from its first to its last millisecond, is what locates its
        // header.
        long lastDay = DateUtils.getNextMonthFirst(new Date(timestamp)).getTime() - 1;

        // 找到所属区域标识(Section)的下标
        int headerInd = findSectionIndex(mList.toArray(), firstDay, lastDay, 0, mList.size() - 1);
        // 找到要删除记录的下标
        int itemInd = -1;
        // Rows after the header are scanned newest to oldest, and the scan stops at the first row
        // older than the month.
        if (headerInd >= 0) {
            // +1是指从数据项开始找起
            for (int i = headerInd + 1; i < mList.size(); i++) {
                // 超出月份范围停止搜索
                if (mList.get(i).getTimestamp() < firstDay) {
                    break;
                }

                // 找到就结束
                if (mList.get(i).getTimestamp() == timestamp) {
                    itemInd = i;
                    break;
                }
            }
        }

        // A found run always sits after its header, so any match is above zero.
        if (itemInd > 0) {
            // 删除记录，视情况更新Section
            mList.remove(itemInd);
            RunHistoryRecord head = mList.get(headerInd);
            int recordNum = head.getItemCount();
            head.setItemCount(recordNum - 1);

            // A month left with no runs loses its header as well.
            if (head.getItemCount() <= 0) {
                mList.remove(head);
            } else {
                // 更新Section中的数据
                double totalDistance = 0;
                // The total is summed again from the remaining runs' raw distances, stopping at
                // the first row older than the month.
                for (int i = headerInd + 1; i < mList.size(); i++) {
                    // 超出区域时停止计算
                    if (mList.get(i).getTimestamp() < firstDay) {
                        break;
                    }

                    totalDistance += mList.get(i).getDistance();
                }
                head.setTotalDistance(totalDistance);
            }
        }

        // Called in every case, including when no matching row was found.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 查找数组中表头元素的下标，数组按时间降序排列，表头在其所属记录之前
     *
     * @param firstTime             月份中第一天（00:00:00.000）
     * @param lastTime              月份中最后一天（23:59:59.999）
     * @return -1表示没找到
     */
    private int findSectionIndex(Object[] array, long firstTime, long lastTime, int startInd, int endInd) {
        // An empty range, or an inverted month range, means no header was found.
        if (startInd > endInd || firstTime > lastTime) {
            return -1;
        }

        // 取中间的元素
        int middleInd = (startInd + endInd) / 2;
        RunHistoryRecord item = (RunHistoryRecord) array[middleInd];

        // 判断中间的元素是否在时间范围内
        if (item.getTimestamp() >= firstTime && item.getTimestamp() <= lastTime) {
            // A hit may land on a run row, so the search walks back toward newer rows until it
            // reaches the header or leaves the month.
            while (((RunHistoryRecord) array[middleInd]).getTimestamp() >= firstTime && middleInd >= 0) {
                if (((RunHistoryRecord) array[middleInd]).getType() == 0) {
                    return middleInd;
                }

                middleInd--;
            }

        } else {
            // 早于中间的元素，往右边找
            if (lastTime < item.getTimestamp()) {
                // Timestamps descend through the array, so a month that ends before the middle
                // timestamp lies to the right. For example, when looking for May, a middle row
                // from June sends the search right.
                return findSectionIndex(array, firstTime, lastTime, middleInd + 1, endInd);
            }

            // 晚于中间的元素，往左边找
            return findSectionIndex(array, firstTime, lastTime, startInd, middleInd - 1);
        }

        return -1;
    }

    private void initTitleBar() {
        // The left arrow goes through onBackPressed, so it also returns to MainActivity.
        mTitleBar.setLeftImageResource(R.drawable.sl_back);
        mTitleBar.setTitle(R.string.run_record_title);

        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        TextView tvTop = (TextView) mTitleBar.addAction(new TitleBar.TextAction(getString(R.string.run_top)) {
            @Override
            public void performAction(View view) {
                openActivity(RunTopActivity.class);
            }
        });
        tvTop.setBackground(getResources().getDrawable(R.drawable.bg_run_top));
        // The cast assumes the title bar lays out its actions in a LinearLayout. The text action
        // is sized to its content, centred vertically and given a 14dp end margin.
        LinearLayout.LayoutParams lpTopText = (LinearLayout.LayoutParams) tvTop.getLayoutParams();
        lpTopText.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lpTopText.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lpTopText.setMarginEnd((int) ScreenUtils.dp2px(getResources(), 14));
        lpTopText.gravity = Gravity.CENTER_VERTICAL;
        tvTop.requestLayout();

        mTitleBar.addAction(new TitleBar.ImageAction(R.drawable.nav_btn_statistical) {
            @Override
            public void performAction(View view) {
                openActivity(RunStatisticsActivity.class);
            }
        });
    }

    /**
     * The position is captured at long-press time, and deleteItem reads mList at that position
     * when Yes is tapped.
     */
    private SuperDialog showDeleteItemDialog(final int position) {
        return new SuperDialog.Builder(RunRecordListActivity.this)
                .setDrawable(R.drawable.ecg_ic_remind04)
                .setMessage(getString(R.string.dialog_delete_running_record))
                .setNegativeButton(getString(R.string.dialog_no), null)
                .setPositiveButton(getString(R.string.dialog_yes), new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        deleteItem(position);

                    }
                }).build();
    }

}
