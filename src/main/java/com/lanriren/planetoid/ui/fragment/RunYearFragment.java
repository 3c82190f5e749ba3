/*
 * Yearly variant of the statistics screen: twelve monthly bars of run distance, labelled with the
 * year's first day in a pattern taken from resources.
 */
package com.lanriren.planetoid.ui.fragment;

import com.lanriren.common.view.RunStatisticsView;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.database.model.RunRecord;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.global.UserSetting;
import com.lanriren.planetoid.util.DateUtils;
import com.lanriren.planetoid.util.UnitUtils;

import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RunYearFragment extends RunStatisticsFragment {

    public static RunYearFragment newInstance() {
        return new RunYearFragment();
    }

    @Override
    protected List<Float> generateData(List<Float> data, RealmResults<RunRecord> runRecords, Date start) {
        if (runRecords.size() > 0) {
            // One Calendar in the default time zone is reused for every record.
            Calendar calendar = Calendar.getInstance();
            for (int i = 0; i < runRecords.size(); i++) {
                calendar.setTime(new Date(runRecords.get(i).getStartTime()));
                // Calendar.MONTH runs from 0 to 11, so it indexes the twelve zero-filled bars
                // directly; a run in March adds to index 2.
                int index = calendar.get(Calendar.MONTH);
                // Per-run distance over 1000, converted to miles under the British unit before it
                // is added to its month.
                double dis = runRecords.get(i).getDistance() / 1000.0;
                if (Config.UserInfo.getUnit() == UserSetting.Unit.BRITISH_SYSTEM) {
                    dis = UnitUtils.km2Mi(dis);
                }
                data.set(index, (float) (data.get(index) + dis));
            }
        }
        return data;
    }

    @Override
    protected String getDateString(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.yyyy_MM), Locale.getDefault());
        // Formats the year's first day, so the label stays the same whichever month of the year
        // mCurDate is in.
        return sdf.format(DateUtils.getYearFirst(date));

    }

    @Override
    protected RunStatisticsView.Type getType() {
        return RunStatisticsView.Type.YEAR;
    }


}
