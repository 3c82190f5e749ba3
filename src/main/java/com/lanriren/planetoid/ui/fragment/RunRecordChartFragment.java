/*
 * Shows the charts for one saved run, looked up by its start time: a pace chart, a heart-rate line
 * chart, and a pie chart with a legend list that splits heart-rate samples into training zones.
 * init opens a Realm, builds the six zone legends, sets up the pie chart, then queries the record
 * and fills the views; onDestroyView closes the Realm. The legend objects are shared state:
 * calculateHrsDistribution fills their counts and durations, refreshPieChart turns the nonzero
 * counts into slices, and the same objects back the list adapter. cacheBitmap draws the scroll
 * content plus an inflated footer into one bitmap, then saves and returns it.
 */
package com.lanriren.planetoid.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.lanriren.common.view.PaceChartView;
import com.lanriren.common.view.RunHrChartView;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.HrPieChartAdapter;
import com.lanriren.planetoid.adapter.model.HrPieChartLegend;
import com.lanriren.planetoid.base.BaseFragment;
import com.lanriren.planetoid.database.model.HeartRate;
import com.lanriren.planetoid.database.model.RunRecord;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.global.Constants;
import com.lanriren.planetoid.util.ScreenUtils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RunRecordChartFragment extends BaseFragment {

    @BindView(R.id.sv_chart)
    ScrollView mScrollView;

    @BindView(R.id.pacechartview_chart)
    PaceChartView mPaceChartView;

    @BindView(R.id.tv_no_paces)
    TextView mTvNoPaces;

    @BindView(R.id.runhrchartview_chart)
    RunHrChartView mHeartRateChartView;

    @BindView(R.id.tv_no_hrs)
    TextView mTvNoHrs;

    @BindView(R.id.piechart_runrecord)
    PieChart mChart;

    @BindView(R.id.lv_hr_piechart_runrecord)
    ListView mLvPieChartLegends;

    private Realm mRealm;
    private static final String EXTRA_START_TIME = "startTime";
    /**
     * Zone lookup used while counting samples; it holds the same legend objects as
     * hrPieChartLegends, so counts set through it show up in the list too.
     */
    private Map<Constants.TrainingType, HrPieChartLegend> mHrPieChartLegendMap = new HashMap<>();
    /**
     * Keeps the legends in insertion order, maximal down to others, for the list adapter; the
     * HashMap's iteration order is not this order.
     */
    private List<HrPieChartLegend> hrPieChartLegends = new ArrayList<>();

    /**
     * The start time goes into the arguments Bundle so the fragment can read it again after being
     * recreated.
     */
    public static RunRecordChartFragment newInstance(long startTime) {

        RunRecordChartFragment fragment = new RunRecordChartFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_START_TIME, startTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_run_record_chart;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The RealmResults queried below depend on this instance staying open until onDestroyView.
        mRealm = Realm.getDefaultInstance();

        // Must run before initViews, because calculateHrsDistribution calls get on the map for
        // every zone and would fail on a missing entry.
        initData();
        initPieChart();

        // A missing argument yields -1, and any value not above zero skips the query, leaving the
        // views as the layout defines them.
        long startTime = getArguments().getLong(EXTRA_START_TIME, -1L);
        if (startTime > 0) {
            // Only records marked usable with exactly this start time match; initViews shows just
            // the first one.
            RealmResults<RunRecord> runRecords = mRealm.where(RunRecord.class).equalTo("usable", true)
                    .equalTo("startTime", startTime).findAll();
            initViews(runRecords);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRealm.close();
    }

    /**
     * Creates the six zone legends, each with a label and color, and registers each in both the
     * map and the ordered list.
     */
    private void initData() {
        HrPieChartLegend maximalLegend = new HrPieChartLegend(getString(R.string.run_maximal_training),
                Color.parseColor("#fb3d23"));
        mHrPieChartLegendMap.put(Constants.TrainingType.MAXIMAL, maximalLegend);
        hrPieChartLegends.add(maximalLegend);

        HrPieChartLegend anaerobicLegend = new HrPieChartLegend(getString(R.string.run_anaerobic_training),
                Color.parseColor("#ff8d12"));
        mHrPieChartLegendMap.put(Constants.TrainingType.ANAEROBIC, anaerobicLegend);
        hrPieChartLegends.add(anaerobicLegend);

        HrPieChartLegend cardiorespiratoryLegend = new HrPieChartLegend(getString(R.string.run_cardiorespiratory_training),
                Color.parseColor("#dbdd23"));
        mHrPieChartLegendMap.put(Constants.TrainingType.CARDIORESPIRATORY, cardiorespiratoryLegend);
        hrPieChartLegends.add(cardiorespiratoryLegend);

        HrPieChartLegend fatBurnLegend = new HrPieChartLegend(getString(R.string.run_fat_burn_training),
                Color.parseColor("#7ac95e"));
        mHrPieChartLegendMap.put(Constants.TrainingType.FAT_BURN, fatBurnLegend);
        hrPieChartLegends.add(fatBurnLegend);

        HrPieChartLegend reliefLegend = new HrPieChartLegend(getString(R.string.run_relief_activies),
                Color.parseColor("#3ed3d3"));
        mHrPieChartLegendMap.put(Constants.TrainingType.RELIEF, reliefLegend);
        hrPieChartLegends.add(reliefLegend);

        HrPieChartLegend othersLegend = new HrPieChartLegend(getString(R.string.run_others),
                Color.parseColor("#999999"));
        mHrPieChartLegendMap.put(Constants.TrainingType.OTHERS, othersLegend);
        hrPieChartLegends.add(othersLegend);
    }

    private void initViews(RealmResults<RunRecord> runRecords) {
        // Starts from the no-data state, with charts hidden and placeholders shown; each section
        // switches on only when its data is present.
        mPaceChartView.setVisibility(View.GONE);
        mTvNoPaces.setVisibility(View.VISIBLE);
        mHeartRateChartView.setVisibility(View.GONE);
        mTvNoHrs.setVisibility(View.VISIBLE);

        if (runRecords.size() > 0) {
            RunRecord runRecord = runRecords.get(0);
            // The pace chart appears only when the distance is greater than 1000; a distance of
            // exactly 1000 keeps the placeholder.
            if (runRecord.getDistance() > 1000) {
                mPaceChartView.setVisibility(View.VISIBLE);
                mTvNoPaces.setVisibility(View.GONE);
                // Prefers location points and falls back to step models when the record has no
                // locations.
                RealmList list = runRecord.getLocations().size() > 0 ? runRecord.getLocations() : runRecord.getStepModels();
                mPaceChartView.refreshView(list);
            }

            if (runRecord.getHeartRates().size() > 0) {
                mHeartRateChartView.setVisibility(View.VISIBLE);
                mTvNoHrs.setVisibility(View.GONE);
                mHeartRateChartView.refreshView(runRecord.getHeartRates());

                // Reached only with at least one heart rate, so the sample count that
                // calculateHrsDistribution divides by is nonzero.
                refreshPieChart(runRecord);
            }
        }
    }

    /**
     * Counts samples into zones, then collects the color and count of each zone with at least one
     * sample, adding both in the same pass so colors and values stay index-aligned.
     */
    private void refreshPieChart(RunRecord runRecord) {
        calculateHrsDistribution(runRecord);

        List<Integer> colorList = new ArrayList<>();
        List<Integer> data = new ArrayList<>();

        for (Map.Entry<Constants.TrainingType, HrPieChartLegend> entry : mHrPieChartLegendMap.entrySet()) {
            HrPieChartLegend hrPieChartLegend = entry.getValue();
            if (hrPieChartLegend.getCount() > 0) {
                colorList.add(hrPieChartLegend.getColor());
                data.add(hrPieChartLegend.getCount());
            }
        }

        // The adapter gets the full ordered list, including zones whose count is zero.
        mLvPieChartLegends.setAdapter(new HrPieChartAdapter(getContext(), hrPieChartLegends));
        setData(data, colorList);
    }

    private void initPieChart() {
        // With percent values on, slices are sized by each zone's share of the total sample count.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setDrawHoleEnabled(false);
        mChart.setDrawCenterText(false);

        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mChart.getLegend();
        l.setEnabled(false);

        mChart.setDrawHoleEnabled(false);
        mChart.setDrawEntryLabels(false);
        mChart.setNoDataText("");
        mChart.setTouchEnabled(false);
    }

    private void calculateHrsDistribution(RunRecord runRecord) {
        // Max heart rate is estimated as 220 minus age, and the zone floors are 90, 80, 70, 60 and
        // 50 percent of it, truncated; at age 30 that gives 190 with floors 171, 152, 133, 114 and
        // 95.
        int maxHr = ((220 - Config.UserInfo.getAge()));
        int maxTraining = (int) (maxHr * 0.9);
        int anaerobicTraining = (int) (maxHr * 0.8);
        int cardiorespiratoryTraining = (int) (maxHr * 0.7);
        int fatBurnTraining = (int) (maxHr * 0.6);
        int reliefActivities = (int) (maxHr * 0.5);

        List<HeartRate> heartRates = runRecord.getHeartRates();
        for (HeartRate hr : heartRates) {
            int value = hr.getValue();
            // Each sample goes to the first band that matches; at age 30 a reading of 160 counts
            // as anaerobic, while readings above 190 or below 95 fall into others.
            if (value >= maxTraining && value <= maxHr) {
                mHrPieChartLegendMap.get(Constants.TrainingType.MAXIMAL).addCount();
            } else if (value >= anaerobicTraining && value < maxTraining) {
                mHrPieChartLegendMap.get(Constants.TrainingType.ANAEROBIC).addCount();
            } else if (value >= cardiorespiratoryTraining && value < anaerobicTraining) {
                mHrPieChartLegendMap.get(Constants.TrainingType.CARDIORESPIRATORY).addCount();
            } else if (value >= fatBurnTraining && value < cardiorespiratoryTraining) {
                mHrPieChartLegendMap.get(Constants.TrainingType.FAT_BURN).addCount();
            } else if (value >= reliefActivities && value < fatBurnTraining) {
                mHrPieChartLegendMap.get(Constants.TrainingType.RELIEF).addCount();
            } else {
                mHrPieChartLegendMap.get(Constants.TrainingType.OTHERS).addCount();
            }
        }

        // calculate training time
        int size = heartRates.size();
        // Each zone's duration is its share of the samples times the run duration; for example, 30
        // of 120 samples in a 3600 run gives 900.
        for (Map.Entry<Constants.TrainingType, HrPieChartLegend> entry : mHrPieChartLegendMap.entrySet()) {
            HrPieChartLegend hrPieChartLegend = entry.getValue();
            long duration = (long) ((hrPieChartLegend.getCount() * 1.0 / size) * runRecord.getDuration());
            hrPieChartLegend.setDuration(duration);
        }
    }

    /**
     * Builds one PieEntry per count in list order, and setColors pairs each entry with the color
     * at the same index.
     */
    private void setData(List<Integer> list, List<Integer> colors) {
        ArrayList<PieEntry> entries = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            entries.add(new PieEntry(list.get(i)));
        }

        // The label is not shown, because the legend is disabled in initPieChart.
        PieDataSet dataSet = new PieDataSet(entries, "hr chart");

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // Transparent value text keeps the percentage labels from showing on the slices.
        data.setValueTextColor(Color.TRANSPARENT);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);
        // Forces a redraw with the new data.
        mChart.invalidate();
    }

    /**
     * The output height is the screen height plus 100dp, so any content below screen height is cut
     * off. The content goes at the top, a 10dp gray strip ends at the screen-height line, and the
     * footer, drawn at content width and 100dp tall, sits below it. For example, with a screen
     * 1920px high at a density of 3, the bitmap is 2220px high and the strip covers y 1890 to
     * 1920.
     */
    public Bitmap cacheBitmap() {
        Paint divPaint = new Paint();
        divPaint.setColor(Color.parseColor("#eeeeee"));
        divPaint.setStyle(Paint.Style.FILL);
        divPaint.setAntiAlias(true);
        Bitmap content = ScreenUtils.getBitmapFromView(mScrollView);

        View tail = LayoutInflater.from(getActivity()).inflate(R.layout.share_tail, null);
        Bitmap tailBitmap = ScreenUtils.getBitmapFromView(tail, content.getWidth(), (int) ScreenUtils.dp2px
                (getActivity(), 100));

        Bitmap merge = Bitmap.createBitmap(content.getWidth(), ScreenUtils.getScreenHeight(getActivity()) +
                (int) ScreenUtils.dp2px(getActivity(), 100), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merge);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(content, 0, 0, new Paint());
        canvas.drawRect(0, ScreenUtils.getScreenHeight(getActivity()) - (int) ScreenUtils.dp2px(getActivity(), 10),
                content.getWidth(), ScreenUtils.getScreenHeight(getActivity()), divPaint);
        canvas.drawBitmap(tailBitmap, 0, ScreenUtils.getScreenHeight(getActivity()), new Paint());
        ScreenUtils.saveBitmap(merge);

        return merge;
    }

}
