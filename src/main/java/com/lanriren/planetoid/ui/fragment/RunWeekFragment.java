/*
 * Weekly variant of the statistics screen: seven daily bars of run distance, labelled with the
 * week's first and last dates as MM.dd-MM.dd.
 */
package com.lanriren.planetoid.ui.fragment;

import com.lanriren.common.view.RunStatisticsView;
import com.lanriren.planetoid.database.model.RunRecord;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.global.UserSetting;
import com.lanriren.planetoid.util.DateUtils;
import com.lanriren.planetoid.util.UnitUtils;

import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RunWeekFragment extends RunStatisticsFragment {

    public static RunWeekFragment newInstance() {
        return new RunWeekFragment();
    }

    @Override
    protected String getDateString(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd", Locale.getDefault());
        return sdf.format(DateUtils.getWeekFirst(date)) + "-" + sdf.format(DateUtils.getWeekLast(date));

    }

    @Override
    protected RunStatisticsView.Type getType() {
        return RunStatisticsView.Type.WEEK;
    }

    @Override
    protected List<Float> generateData(List<Float> data, RealmResults<RunRecord> runRecords, Date start) {
        if (runRecords.size() > 0) {
            long oneDayMilliseconds = 24 * 60 * 60 * 1000;
            for (int i = 0; i < runRecords.size(); i++) {
                // Distance divided by 1000 and converted to miles for the British unit, so the
                // bars match the total shown above them.
                double dis = runRecords.get(i).getDistance() / 1000.0;
                if (Config.UserInfo.getUnit() == UserSetting.Unit.BRITISH_SYSTEM) {
                    dis = UnitUtils.km2Mi(dis);
                }
                // Bar index is whole local days since the week start: a run 58 hours after it
                // gives 58 / 24 = 2, the third bar.
                int index = (int) (localTimeSince(start, runRecords.get(i).getStartTime()) / oneDayMilliseconds);
                data.set(index, (float) (data.get(index) + dis));
            }
        }
        return data;
    }
}
