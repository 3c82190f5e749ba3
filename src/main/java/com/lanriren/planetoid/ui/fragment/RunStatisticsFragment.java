/*
 * Shows running totals for one week, month or year, chosen by a subclass, with previous and next
 * arrows that move the period. mCurDate marks a day inside the shown period, and each arrow moves
 * it and calls refresh. refresh reads usable run records from the default Realm, between the
 * period's first day and the next period's first day. It fills one zero per bar, lets the subclass
 * add each run's distance into its bar through generateData, then writes total distance, duration,
 * pace, calories and average heart rate to the bound views. Subclasses supply the period type, the
 * bars and the date label.
 */
package com.lanriren.planetoid.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanriren.common.view.RunStatisticsView;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.algorithm.CaloriesConversion;
import com.lanriren.planetoid.base.BaseFragment;
import com.lanriren.planetoid.database.model.HeartRate;
import com.lanriren.planetoid.database.model.RunRecord;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.global.UserSetting;
import com.lanriren.planetoid.util.DateUtils;
import com.lanriren.planetoid.util.DurationConvertUtils;
import com.lanriren.planetoid.util.UnitUtils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public abstract class RunStatisticsFragment extends BaseFragment {


    @BindView(R.id.tv_runstatistics_total_distance)
    TextView mTvTotalDistance;
    @BindView(R.id.runstatisticview)
    RunStatisticsView mRunStatisticsView;
    @BindView(R.id.iv_runstatistics_previous)
    ImageView mIvPrevious;
    @BindView(R.id.iv_runstatistics_next)
    ImageView mIvNext;
    @BindView(R.id.tv_runstatistics_date)
    TextView mTvDate;
    @BindView(R.id.tv_runstatistics_hour_value)
    TextView mTvHour;
    @BindView(R.id.tv_runstatistics_min_value)
    TextView mTvMin;
    @BindView(R.id.tv_runstatistics_second_value)
    TextView mTvSec;
    @BindView(R.id.tv_runstatistics_avg_pace)
    TextView mTvAvgPace;
    @BindView(R.id.tv_runstatistics_calories_consumed)
    TextView mTvCalories;
    @BindView(R.id.tv_runstatistics_avg_hr)
    TextView mTvAvgHr;
    @BindView(R.id.run_mileage)
    TextView runMileage;
    @BindView(R.id.run_per_mileage)
    TextView runPerMileage;

    /**
     * A day inside the displayed period; start, end and bar count are all derived from it, so a
     * change to it must be followed by refresh.
     */
    protected Date mCurDate;
    /**
     * Holds mCurDate before doNext moves it, so a step past the present can be undone.
     */
    protected Date mPreDate;
    /**
     * Sum of the records' distance field, replaced by its km2Mi value when the user's unit is the
     * British system.
     */
    protected double mTotalDistance;
    protected long mTotalDuration;
    protected int mAvgHr;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_run_statistics;
    }

    Unbinder unbinder;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Starts on the period containing now; refresh writes to the bound views, so binding has
        // to be in place before init runs.
        mCurDate = new Date(System.currentTimeMillis());
        refresh();
    }

    @OnClick(R.id.iv_runstatistics_previous)
    public void doPrevious() {
        // Moves back one period of the subclass's type, with no lower limit, and reloads.
        switch (getType()) {
            case WEEK:
                mCurDate = DateUtils.getPreWeek(mCurDate);
                break;
            case MONTH:
                mCurDate = DateUtils.getPreMonth(mCurDate);
                break;
            case YEAR:
                mCurDate = DateUtils.getPreYear(mCurDate);
                break;
        }
        refresh();
    }

    @OnClick(R.id.iv_runstatistics_next)
    public void doNext() {
        mPreDate = mCurDate;
        switch (getType()) {
            case WEEK:
                mCurDate = DateUtils.getNextWeek(mCurDate);
                break;
            case MONTH:
                mCurDate = DateUtils.getNextMonth(mCurDate);
                break;
            case YEAR:
                mCurDate = DateUtils.getNextYear(mCurDate);
                break;
        }
        // Refuses to move into the future: if the new date is after now, mCurDate is restored and
        // nothing is reloaded.
        if (mCurDate.getTime() > System.currentTimeMillis()) {
            mCurDate = mPreDate;
        } else {
            refresh();
        }
    }

    private void refresh() {
        Date start = getStartDate();
        Date end = getEndDate();
        Realm realm = Realm.getDefaultInstance();
        // Only records flagged usable whose startTime lies between the period start and the next
        // period's start, sorted by startTime.
        RealmResults<RunRecord> runRecords = realm.where(RunRecord.class)
                .equalTo("usable", true)
                .between("startTime", start.getTime(), end.getTime())
                .findAllSorted("startTime");
        // One zero per bar (7, the days in the month, or 12), so subclasses can add into a fixed
        // index; bars with no runs stay at zero.
        List<Float> data = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            data.add(0f);
        }
        data = generateData(data, runRecords, start);
        // sum is skipped on an empty result and 0 is used instead.
        mTotalDistance = runRecords.size() > 0 ? runRecords.sum("distance").doubleValue() : 0;
        // Calories are worked out from the total before any mile conversion, so they do not change
        // with the unit setting.
        mTvCalories.setText(String.format(Locale.getDefault(), "%.1f", CaloriesConversion.convert(mTotalDistance / 1000, Config.UserInfo.getWeight())));
        if (Config.UserInfo.getUnit() == UserSetting.Unit.BRITISH_SYSTEM) {
            runMileage.setText(R.string.run_mileage_foot);
            runPerMileage.setText(R.string.run_per_mileage_foot);
            mTotalDistance = UnitUtils.km2Mi(mTotalDistance);
        } else {
            runMileage.setText(R.string.run_mileage);
            runPerMileage.setText(R.string.run_per_mileage);
        }
        // Summed duration is truncated to int by intValue.
        mTotalDuration = runRecords.size() > 0 ? runRecords.sum("duration").intValue() : 0;
        mAvgHr = getAvgHr(runRecords);

        mRunStatisticsView.refreshView(getType(), data, data.size());
        mTvDate.setText(getDateString(mCurDate));
        // Shown with two decimals after dividing by 1000, e.g. 5230 gives 5.23.
        mTvTotalDistance.setText(String.format(Locale.getDefault(), "%.2f", mTotalDistance / 1000));
        mTvHour.setText(DurationConvertUtils.getHoursString(mTotalDuration));
        mTvMin.setText(DurationConvertUtils.getMinuteString(mTotalDuration));
        mTvSec.setText(DurationConvertUtils.getSecondsString(mTotalDuration));

        if (mTotalDistance > 0) {
            // Duration per 1000 distance units, split by 60 into two fields: duration 1800 over
            // distance 5000 gives 360, shown as 06'00''. The guard avoids dividing by zero when
            // there are no runs.
            int avgPace = (int) (mTotalDuration * 1000 / mTotalDistance);
            mTvAvgPace.setText(String.format(Locale.getDefault(), "%02d'%02d''", avgPace / 60, avgPace % 60));
        } else {
            mTvAvgPace.setText("00'00''");
        }
        mTvAvgHr.setText(String.valueOf(mAvgHr));

        // Closed only after every value has been read from the results, which are not used
        // afterwards.
        realm.close();
    }

    /**
     * Receives the zero-filled list, the period's records sorted by start time and the period
     * start; the size of the returned list is passed to the chart with it.
     */
    protected abstract List<Float> generateData(List<Float> data, RealmResults<RunRecord> runRecords, Date start);

    /**
     * Milliseconds from start to time on the local clock, so a day whose clocks go back or forward
     * still counts as one whole day.
     */
    protected static long localTimeSince(Date start, long time) {
        TimeZone tz = TimeZone.getDefault();
        return (time + tz.getOffset(time)) - (start.getTime() + tz.getOffset(start.getTime()));
    }

    protected abstract String getDateString(Date date);

    protected abstract RunStatisticsView.Type getType();


    /**
     * Bars per period: 7 for a week, 12 for a year, and for a month the day count DateUtils gives
     * for mCurDate's month; stays 0 for any other type.
     */
    private int getCount() {
        int count = 0;
        switch (getType()) {
            case WEEK:
                count = 7;
                break;
            case MONTH:
                count = DateUtils.getDaysCurrentMonth(mCurDate);
                break;
            case YEAR:
                count = 12;
                break;
        }
        return count;
    }

    private Date getStartDate() {
        Date date = null;
        switch (getType()) {
            case WEEK:
                date = DateUtils.getWeekFirst(mCurDate);
                break;
            case MONTH:
                date = DateUtils.getMonthFirst(mCurDate);
                break;
            case YEAR:
                date = DateUtils.getYearFirst(mCurDate);
                break;
        }
        return date;
    }

    /**
     * First day of the following period, used as the query's upper bound; for a month it is the
     * first of the next month.
     */
    private Date getEndDate() {
        Date date = null;
        switch (getType()) {
            case WEEK:
                date = DateUtils.getWeekFirst(DateUtils.getNextWeek(mCurDate));
                break;
            case MONTH:
                date = DateUtils.getMonthFirst(DateUtils.getNextMonth(mCurDate));
                break;
            case YEAR:
                date = DateUtils.getYearFirst(DateUtils.getNextYear(mCurDate));
                break;
        }
        return date;
    }

    /**
     * Averages each run's own mean heart rate, skipping runs with no samples, with integer
     * division at both steps: runs averaging 150 and 141 give 291 / 2 = 145; no samples at all
     * gives 0.
     */
    private int getAvgHr(RealmResults<RunRecord> runRecords) {
        int sumHr = 0;
        int count = 0;
        for (int i = 0; i < runRecords.size(); i++) {
            RealmList<HeartRate> heartRates = runRecords.get(i).getHeartRates();
            if (heartRates.size() > 0) {
                int avg = heartRates.sum("value").intValue() / heartRates.size();
                count++;
                sumHr += avg;
            }
        }
        return count > 0 ? sumHr / count : 0;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder so onDestroyView can clear the view references.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
