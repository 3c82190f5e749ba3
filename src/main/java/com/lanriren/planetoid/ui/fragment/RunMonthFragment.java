/*
 * Turns a month's run records into per-day distance totals for the statistics chart. It also
 * supplies the month chart type and a year-month label for dates.
 */
package com.lanriren.planetoid.ui.fragment;

import com.lanriren.common.view.RunStatisticsView;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.database.model.RunRecord;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.global.UserSetting;
import com.lanriren.planetoid.util.UnitUtils;

import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RunMonthFragment extends RunStatisticsFragment {

    public static RunMonthFragment newInstance() {
        return new RunMonthFragment();
    }

    /**
     * Fills the caller's list in place and returns that same list. Each record's distance is
     * divided by 1000 and, when the user's unit is British, converted to miles; for example 5200
     * becomes 5.2 km. The result is then added into that record's day slot.
     */
    @Override
    protected List<Float> generateData(List<Float> data, RealmResults<RunRecord> runRecords, Date start) {
        // With no records, the list comes back exactly as passed in.
        if (runRecords.size() > 0) {
            // 24 × 60 × 60 × 1000 = 86,400,000 ms.
            long oneDayMilliseconds = 24 * 60 * 60 * 1000;
            for (int i = 0; i < runRecords.size(); i++) {
                double dis = (runRecords.get(i).getDistance() / 1000.0);
                // The unit setting is read again for every record, not once per call.
                if (Config.UserInfo.getUnit() == UserSetting.Unit.BRITISH_SYSTEM) {
                    dis = UnitUtils.km2Mi(dis);
                }
                // Whole local days since start, truncated: a run 2.5 days after start goes in index
                // 2. A record before start or beyond the list would make set() throw.
                int index = (int) (localTimeSince(start, runRecords.get(i).getStartTime()) / oneDayMilliseconds);
                // Adds to the slot's current value, so runs of 3.0 and 2.5 on the same day leave
                // 5.5 in that slot.
                data.set(index, (float) (data.get(index) + dis));
            }
        }
        return data;
    }

    @Override
    protected RunStatisticsView.Type getType() {
        return RunStatisticsView.Type.MONTH;
    }

    @Override
    protected String getDateString(Date date) {
        // A new formatter is built on each call. Its pattern comes from the fragment's string
        // resources, so this needs the fragment to be attached.
        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.yyyy_MM), Locale.getDefault());
        return sdf.format(date);
    }
}
