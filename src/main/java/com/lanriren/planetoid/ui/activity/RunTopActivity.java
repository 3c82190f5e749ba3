/*
 * Shows the user's personal-best runs and lets them open the run behind a best. On init,
 * getTopRecordList opens the default Realm and queries usable RunRecord rows. It builds eight
 * TopRecord entries in a fixed order: fastest, farthest and longest time from those runs, then 1
 * km, 5 km, 10 km, half and full marathon from their own best tables. Every entry goes through
 * getTopRecord, which sets hasMetal only for a positive value. Tapping an entry with hasMetal
 * opens RunRecordDetailsActivity keyed by that run's start time, with request code 101.
 */
package com.lanriren.planetoid.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.TopRecordAdapter;
import com.lanriren.planetoid.adapter.model.TopRecord;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.database.model.FiveKmBest;
import com.lanriren.planetoid.database.model.HalfMarathonBest;
import com.lanriren.planetoid.database.model.MarathonBest;
import com.lanriren.planetoid.database.model.OneKmBest;
import com.lanriren.planetoid.database.model.RunBest;
import com.lanriren.planetoid.database.model.RunRecord;
import com.lanriren.planetoid.database.model.TenKmBest;
import com.lanriren.planetoid.util.L;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RunTopActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.lv_runtop_metals)
    ListView mLvMetals;

    private TopRecordAdapter mAdapter;
    private List<TopRecord> mTopRecords = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_run_top;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleBar();
        initView();
    }

    private void initView() {
        // The adapter gets the list once, here; entries hold only values copied out of Realm, so
        // they stay readable after getTopRecordList closes its Realm.
        mAdapter = new TopRecordAdapter(this, getTopRecordList());
        mLvMetals.setAdapter(mAdapter);
    }

    @OnItemClick(R.id.lv_runtop_metals)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the adapter's own list; entries without hasMetal have no run behind
        // them, so tapping them does nothing.
        TopRecord topRecord = mAdapter.getList().get(position);
        L.getLogger().tag("Zero").i("topRecord: " + topRecord);
        if (topRecord.isHasMetal()) {
            Map<String, Object> map = new HashMap<>();
            long timestamp = topRecord.getTimestamp();
            map.put(RunRecordDetailsActivity.EXTRA_START_TIME, timestamp);
            openActivity(RunRecordDetailsActivity.class, map, 101);
        }
    }

    private List<TopRecord> getTopRecordList() {
        List<TopRecord> list = new ArrayList<>();
        // All queries run on this one instance, and it is closed only after the last getOtherBest
        // call, because RealmResults can be read only while their Realm is open.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RunRecord> records = realm.where(RunRecord.class)
                .equalTo("usable", true)// only get usable record
                .findAll();
        // The order of these calls is the order of rows on screen.
        list.add(getFastest(records));
        list.add(getFarthest(records));
        list.add(getLongestTime(records));
        list.add(getOtherBest(realm, TopRecord.RecordType._1KM));
        list.add(getOtherBest(realm, TopRecord.RecordType._5KM));
        list.add(getOtherBest(realm, TopRecord.RecordType._10KM));
        list.add(getOtherBest(realm, TopRecord.RecordType.HALF_MARATHON));
        list.add(getOtherBest(realm, TopRecord.RecordType.FULL_MARATHON));
        realm.close();
        L.getLogger().tag("Zero").i("list: " + list);
        return list;
    }

    private TopRecord getFastest(RealmResults<RunRecord> records) {
        double fastest = 0;
        long startTime = 0;
        for (int i = 0; i < records.size(); i++) {
            // Speed is distance divided by duration, in whatever units the record stores.
            double speed = records.get(i).getDistance() / records.get(i).getDuration();
            // Only a strictly larger speed replaces the best, so ties keep the earlier run; with
            // no runs the value stays 0, which getTopRecord reports as no record.
            if (Double.compare(fastest, speed) < 0) {
                fastest = speed;
                startTime = records.get(i).getStartTime();
            }
        }
        L.getLogger().tag("Zero").i("startTime: " + startTime);
        // fastest is boxed to Double here, so getTopRecord reads it through its Double branch.
        return getTopRecord(fastest, startTime, TopRecord.RecordType.FASTEST);
    }

    private TopRecord getFarthest(RealmResults<RunRecord> records) {
        double farthest = 0;
        long startTime = 0;
        for (int i = 0; i < records.size(); i++) {
            double distance = records.get(i).getDistance();
            if (Double.compare(farthest, distance) < 0) {
                farthest = distance;
                startTime = records.get(i).getStartTime();
            }
        }
        L.getLogger().tag("Zero").i("startTime: " + startTime);
        return getTopRecord(farthest, startTime, TopRecord.RecordType.FARTHEST);
    }

    private TopRecord getLongestTime(RealmResults<RunRecord> records) {
        long time = 0;
        long startTime = 0;
        for (int i = 0; i < records.size(); i++) {
            long duration = records.get(i).getDuration();
            // Strict comparison: of several runs with equal longest duration the first one found
            // wins.
            if (time < duration) {
                time = duration;
                startTime = records.get(i).getStartTime();
            }
        }
        L.getLogger().tag("Zero").i("startTime: " + startTime);
        // time is boxed to Long, so getTopRecord takes its Long branch.
        return getTopRecord(time, startTime, TopRecord.RecordType.LONGEST_TIME);
    }

    /**
     * Maps each fixed-distance type to its own best table; a type with no case here, such as
     * FASTEST, leaves topRecord null and returns null.
     */
    private TopRecord getOtherBest(Realm realm, TopRecord.RecordType type) {
        TopRecord topRecord = null;
        RealmResults<? extends RunBest> list;
        switch (type) {
            case _1KM:
                list = realm.where(OneKmBest.class).findAll();
                topRecord = getBestTopRecord(list, type);
                break;
            case _5KM:
                list = realm.where(FiveKmBest.class).findAll();
                topRecord = getBestTopRecord(list, type);
                break;
            case _10KM:
                list = realm.where(TenKmBest.class).findAll();
                topRecord = getBestTopRecord(list, type);
                break;
            case HALF_MARATHON:
                list = realm.where(HalfMarathonBest.class).findAll();
                topRecord = getBestTopRecord(list, type);
                break;
            case FULL_MARATHON:
                list = realm.where(MarathonBest.class).findAll();
                topRecord = getBestTopRecord(list, type);
                break;
        }
        return topRecord;
    }

    /**
     * The best entry for a fixed distance is the one with the shortest duration; ties keep the
     * earliest in list order.
     */
    private <T extends RunBest> TopRecord getBestTopRecord(List<T> list, TopRecord.RecordType type) {
        long minDuration = 0;
        long startTime = 0;
        L.getLogger().tag("Zero").i("type: " + type.name());
        for (int i = 0; i < list.size(); i++) {
            L.getLogger().tag("Zero").i("list: " + list.get(i));
            long duration = list.get(i).getDuration();
            // Entries with duration 0 or less are skipped, and minDuration 0 means no candidate
            // yet; for durations 0, 300, 280, 280 the 0 is skipped, 300 is taken, then the first
            // 280 replaces it.
            if (duration > 0 && (minDuration == 0 || duration < minDuration)) {
                minDuration = duration;
                startTime = list.get(i).getStartTime();
            }
        }
        L.getLogger().tag("Zero").i("startTime: " + startTime + " -> " + System.currentTimeMillis());
        return getTopRecord(minDuration, startTime, type);
    }

    /**
     * The Number's runtime type decides how it is tested: Double from getFastest and getFarthest,
     * Long from getLongestTime and getBestTopRecord; any other Number subclass leaves both locals
     * at 0 and counts as no record.
     */
    private TopRecord getTopRecord(Number record, long startTime, TopRecord.RecordType type) {
        TopRecord topRecord = new TopRecord(type);
        double doubleRecord = 0;
        long longRecord = 0;
        if (record instanceof Double) {
            doubleRecord = record.doubleValue();
        } else if (record instanceof Long) {
            longRecord = record.longValue();
        }
        L.getLogger().tag("Zero").i("startTime: " + startTime);
        // On the no-record path the timestamp and record are never set on the TopRecord.
        if (doubleRecord > 0 || longRecord > 0) {// has record
            topRecord.setHasMetal(true);
            topRecord.setTimestamp(startTime);
            topRecord.setRecord(record);
        } else {// no record
            topRecord.setHasMetal(false);
        }
        return topRecord;
    }

    private void initTitleBar() {
        mTitleBar.setLeftImageResource(R.drawable.sl_back);
        mTitleBar.setTitle(R.string.run_top_title);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
