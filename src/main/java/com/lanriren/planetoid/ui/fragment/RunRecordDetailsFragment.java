/*
 * Shows the details of one stored run, found by its start time. A background task reads the run
 * from Realm and cuts its location track, or for indoor runs its step samples, into per-kilometre
 * or per-mile splits with average cadence and heart rate. It then passes the totals and splits to
 * refreshUI on the UI thread. The split rows live in mDetailsList, which the list adapter reads,
 * and mState tracks whether the task is in flight so onDestroyView can cancel it. cacheBitmap
 * renders the summary panel plus a footer into one image, saves it and returns it.
 */
package com.lanriren.planetoid.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.litesuits.android.async.AsyncTask;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.RunRecordDetailsAdapter;
import com.lanriren.planetoid.adapter.model.RunRecordDetails;
import com.lanriren.planetoid.algorithm.CaloriesConversion;
import com.lanriren.planetoid.base.BaseFragment;
import com.lanriren.planetoid.database.RealmHelper;
import com.lanriren.planetoid.database.model.HeartRate;
import com.lanriren.planetoid.database.model.Location;
import com.lanriren.planetoid.database.model.RunRecord;
import com.lanriren.planetoid.database.model.StepModel;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.global.UserSetting;
import com.lanriren.planetoid.util.DurationConvertUtils;
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.RunUtils;
import com.lanriren.planetoid.util.ScreenUtils;
import com.lanriren.planetoid.util.UnitUtils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

public class RunRecordDetailsFragment extends BaseFragment {


    /**
     * Argument key for the run's start time; prefixing the class name keeps it distinct from other
     * keys in the same Bundle.
     */
    private static final String EXTRA_START_TIME = RunRecordDetailsFragment.class.getName() + ".extra.START_TIME";
    @BindView(R.id.ll_details)
    LinearLayout mLlDetails;
    @BindView(R.id.tv_details_distance)
    TextView mTvDistance;
    @BindView(R.id.tv_details_hour_value)
    TextView mTvHour;
    @BindView(R.id.tv_details_min_value)
    TextView mTvMinute;
    @BindView(R.id.tv_details_second_value)
    TextView mTvSecond;
    @BindView(R.id.tv_details_highest_pace_value)
    TextView mTvHighestPace;
    @BindView(R.id.tv_details_avg_pace_value)
    TextView mTvAvgPace;
    @BindView(R.id.tv_details_avg_speed_value)
    TextView mTvAvgSpeed;
    @BindView(R.id.tv_details_highest_hr_value)
    TextView mTvHighestHr;
    @BindView(R.id.tv_details_avg_hr_value)
    TextView mTvAvgHr;
    @BindView(R.id.tv_details_calories_consumed_value)
    TextView mTvCalories;

    @BindView(R.id.lv_running_record_details)
    ListView mLvDetails;

    /**
     * The adapter holds this same list instance, so refreshUI refills it in place instead of
     * replacing it.
     */
    private List<RunRecordDetails> mDetailsList = new ArrayList<>();
    private RunRecordDetailsAdapter mAdapter;

    /**
     * Kept so onDestroyView can cancel a load that is still running.
     */
    private AsyncTask mRunDetailAsyncTask;

    /**
     * Set to RUNNING at the start of doInBackground and back to NONE when the task finishes or is
     * cancelled.
     */
    private State mState = State.NONE;


    @BindView(R.id.run_mileage)
    TextView runMileage;
    @BindView(R.id.run_per_mileage)
    TextView runPerMileage;
    @BindView(R.id.iv_run_avg_per_mileage)
    TextView ivRunAvgPerMileage;
    @BindView(R.id.run_mileages_per_hour)
    TextView runMileagesPerHour;
    @BindView(R.id.run_mileage_header)
    TextView runMileageHeader;
    /**
     * Assigned in onCreateView; unbinding in onDestroyView sets every bound view field to null.
     */
    Unbinder bind;

    /**
     * Stores the start time in the arguments; init reads it back to choose which run to load.
     */
    public static RunRecordDetailsFragment newInstance(long startTime) {
        RunRecordDetailsFragment fragment = new RunRecordDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_START_TIME, startTime);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_run_record_details;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initListView();
        // A missing argument yields -1, and only positive start times start a load, so otherwise
        // the view keeps its empty list.
        long startTime = getArguments().getLong(EXTRA_START_TIME, -1);
        if (startTime > 0) {
            // Each call hands the task a new cached thread pool; the returned task is kept for
            // cancellation.
            mRunDetailAsyncTask = new RunDetailsAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), startTime);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRunDetailAsyncTask != null) {
            // Cancellation is skipped once the task has finished, since mState is reset to NONE in
            // onPostExecute and onCancelled.
            if (mState == State.RUNNING) {
                mRunDetailAsyncTask.cancel(true);
            }
        }
        // Must stay after the cancel check; after this the bound view fields are null, which
        // refreshUI tests before writing.
        bind.unbind();
    }

    private void initListView() {
        mAdapter = new RunRecordDetailsAdapter(getActivity(), mDetailsList);
        mLvDetails.setAdapter(mAdapter);
    }

    /**
     * distance is treated as metres (divided by 1000 for display) and duration as seconds
     * (distance / duration * 3.6 gives a per-hour speed).
     */
    private void refreshUI(double distance, int duration, int highestPace, List<RunRecordDetails> list, int highestHr, int avgHr) {

        // mTvCalories is null when the view was unbound before the task finished, and then nothing
        // is written.
        if (mTvCalories != null) {
            L.getLogger().tag("Zero").i("distance: " + distance);
            L.getLogger().tag("Zero").i("getWeight: " + Config.UserInfo.getWeight());
            // Calories are computed from kilometres and the configured weight before any unit
            // conversion.
            mTvCalories.setText(String.format(Locale.getDefault(), "%.1f", CaloriesConversion.convert(distance / 1000d, Config.UserInfo.getWeight())));
            mTvHighestHr.setText(String.valueOf(highestHr));
            mTvAvgHr.setText(String.valueOf(avgHr));
            // Average pace uses the metric distance, since the conversion below has not happened
            // yet; e.g., 5000 over 1500 s passes 3.33 to getPaceString.
            mTvAvgPace.setText(RunUtils.getPaceString((distance / duration)));

            if (Config.UserInfo.getUnit() == UserSetting.Unit.BRITISH_SYSTEM) {
                // From here distance holds the UnitUtils.km2Mi result, which the distance and
                // average speed texts below use, and the labels switch to their imperial strings.
                distance = UnitUtils.km2Mi(distance);

                runMileage.setText(R.string.run_mileage_foot);
                runMileageHeader.setText(R.string.run_mileage_foot);
                ivRunAvgPerMileage.setText(R.string.run_per_mileage_foot);
                runPerMileage.setText(R.string.run_per_mileage_foot);
                runMileagesPerHour.setText(R.string.run_mileages_per_hour_foot);
            } else {
                runMileage.setText(R.string.run_mileage);
                runMileageHeader.setText(R.string.run_mileage);
                ivRunAvgPerMileage.setText(R.string.run_per_mileage);
                runPerMileage.setText(R.string.run_per_mileage);
                runMileagesPerHour.setText(R.string.run_mileages_per_hour);
            }
            // Two decimals of distance / 1000, e.g., 5234 gives "5.23".
            mTvDistance.setText(String.format(Locale.getDefault(), "%.2f", distance / 1000d));
            mTvHour.setText(DurationConvertUtils.getHoursString(duration));
            mTvMinute.setText(DurationConvertUtils.getMinuteString(duration));
            mTvSecond.setText(DurationConvertUtils.getSecondsString(duration));
            // highestPace is in seconds, printed as minutes and seconds, e.g., 330 gives 5'30''.
            mTvHighestPace.setText(String.format(Locale.getDefault(), "%d'%02d''", highestPace / 60, highestPace % 60));
            // Per-second distance times 3.6 gives a per-hour figure; e.g., 5000 over 1500 s gives
            // 3.333 × 3.6 = "12.00".
            mTvAvgSpeed.setText(String.format(Locale.getDefault(), "%.2f", (distance / duration) * 3.6f));

            // Clear then addAll keeps the adapter's list reference; notifyDataSetChanged redraws
            // the rows.
            mDetailsList.clear();
            mDetailsList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes a raw list so it can scan either Location or StepModel samples; other element types
     * and non-positive speeds are ignored, and an empty list gives 0.
     */
    private double getHighestSpeed(List list) {
        double highestSpeed = 0;
        for (int i = 0; i < list.size(); i++) {
            Object object = list.get(i);
            double speed = 0;
            if (object instanceof Location) {
                Location location = (Location) object;
                speed = location.getSpeed();
            } else if (object instanceof StepModel) {
                StepModel stepModel = (StepModel) object;
                speed = stepModel.getSpeed();
            }
            if (speed > 0) {
                highestSpeed = Math.max(highestSpeed, speed);
            }
        }
        return highestSpeed;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the view that super inflated; the Unbinder is released in
        // onDestroyView.
        bind = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Runs on a worker thread to build the totals and split rows, then hands them to refreshUI;
     * its result array order is fixed by doInBackground and read by index in onPostExecute.
     */
    private class RunDetailsAsyncTask extends AsyncTask<Long, Void, Object[]> {

        @Override
        protected Object[] doInBackground(Long... params) {
            // Written from the worker thread and read in onDestroyView on the UI thread.
            mState = State.RUNNING;
            double distance = 0;
            int duration = 0;
            int highestHr = 0;
            int avgHr = 0;
            double highestSpeed = 0;

            List<RunRecordDetails> runRecordDetailses = new ArrayList<>();

            long startTime = params[0];
            // Opens a Realm instance on this worker thread; it is closed before returning, and
            // only plain values and freshly built RunRecordDetails leave the method.
            Realm realm = Realm.getDefaultInstance();
            // Only usable runs whose start time matches exactly; if several match, the first is
            // used, and if none match, all totals stay 0 with no rows.
            RealmResults<RunRecord> runRecords = realm.where(RunRecord.class)
                    .equalTo("usable", true)
                    .equalTo("startTime", startTime)
                    .findAll();
            if (runRecords.size() > 0) {
                RunRecord runRecord = runRecords.get(0);

                RealmList<Location> locations = runRecord.getLocations();
                // A non-empty location list selects the outdoor path; otherwise step models are
                // used, and a run with neither gets no split rows.
                if (locations != null && locations.size() > 0) {
                    /**
                     * outdoor
                     */
                    calcRunRecordDetails(runRecord, runRecordDetailses);
                    highestSpeed = getHighestSpeed(locations);
                } else {
                    /**
                     * indoor
                     */
                    List<StepModel> stepModels = runRecord.getStepModels();
                    if (stepModels != null && stepModels.size() > 0) {
                        calcRunRecordDetailsIndoor(runRecord, runRecordDetailses);
                        highestSpeed = getHighestSpeed(stepModels);
                    }

                }

                distance = runRecord.getDistance();
                duration = runRecord.getDuration();
                RealmList<HeartRate> heartRates = runRecord.getHeartRates();
                // Realm returns null from max when there are no heart rate values, hence the
                // fallback to 0.
                Number max = heartRates.max("value");
                if (max == null) {
                    highestHr = 0;
                } else {
                    highestHr = max.intValue();
                }
                // The average is truncated to an int, e.g., 152.8 becomes 152.
                avgHr = (int) heartRates.average("value");
            }

            realm.close();
            // Order is distance, duration, split rows, highest speed, highest heart rate, average
            // heart rate; onPostExecute casts by these positions.
            return new Object[]{distance, duration, runRecordDetailses, highestSpeed, highestHr, avgHr};
        }

        /**
         * Builds indoor splits by summing each step sample's getTotalDistance until the sum passes
         * one split length, then emitting a numbered row and restarting from that sample's
         * timestamp; a final row covers the remainder.
         */
        private void calcRunRecordDetailsIndoor(RunRecord runRecord, List<RunRecordDetails> runRecordDetailses) {
            List<StepModel> stepModelList = RealmHelper.realmList2List(runRecord.getStepModels());

            // avgParams removes the samples it averages from the list it is given; this is the
            // list passed to it, while stepModelList drives the loop.
            List<StepModel> stepModelList1 = RealmHelper.realmList2List(runRecord.getStepModels());
            List<HeartRate> heartRateList = RealmHelper.realmList2List(runRecord.getHeartRates());

            double totalDistance = 0;
            long fisrttimestamp = stepModelList.get(0).getTimestamp();
            int count = 0;
            for (int i = 0; i < stepModelList.size(); i++) {
                StepModel stepModel = stepModelList.get(i);
                double distance = stepModel.getTotalDistance();

                totalDistance += distance;

                // Split length is 1000, or UnitUtils.mi2Km(1000) when the user prefers imperial
                // units.
                double len = 1000;
                if (Config.UserInfo.getUnit() == UserSetting.Unit.BRITISH_SYSTEM) {
                    len = UnitUtils.mi2Km(len);

                }
                // The row keeps the whole overshoot, e.g., with 400 per sample the sum reaches
                // 1200 on the third sample, which becomes split 1 with its speed based on 1200.
                if (totalDistance > len) {
                    count++;
                    // The split number is passed as the row's distance value, e.g., 1, 2, 3.
                    RunRecordDetails runRecordDetails = productRunRecordDetails(count, totalDistance, stepModel.getTimestamp(), fisrttimestamp, heartRateList, stepModelList1, runRecordDetailses, false, runRecord);
                    totalDistance = 0;
                    fisrttimestamp = stepModel.getTimestamp();
                    runRecordDetailses.add(runRecordDetails);
                }
            }

            // The last row's distance value is the run's total distance divided by 1000, or its
            // km2Mi conversion, instead of a split number; its speed uses the leftover sum since
            // the last split.
            float dis = (float) runRecord.getDistance() / 1000;
            if (Config.UserInfo.getUnit() == UserSetting.Unit.BRITISH_SYSTEM) {
                dis = (float) UnitUtils.km2Mi(dis);

            }

            RunRecordDetails runRecordDetails = productRunRecordDetails(dis, totalDistance, stepModelList.get(stepModelList.size() - 1).getTimestamp(), fisrttimestamp, heartRateList, stepModelList1, runRecordDetailses, false, runRecord);
            runRecordDetailses.add(runRecordDetails);
        }

        /**
         * Builds outdoor splits by summing the distances between consecutive locations, using the
         * same split length and row-emitting rules as the indoor path.
         */
        private void calcRunRecordDetails(RunRecord runRecord, List<RunRecordDetails> runRecordDetailses) {

            List<Location> locations = RealmHelper.realmList2List(runRecord.getLocations());

            List<StepModel> stepModelList = RealmHelper.realmList2List(runRecord.getStepModels());
            List<HeartRate> heartRateList = RealmHelper.realmList2List(runRecord.getHeartRates());
            Location pre = null;
            double distance = 0;
            double totalDistance = 0;
            int count = 0;
            long fisrttimestamp = locations.get(0).getTimestamp();
            for (int i = 0; i < locations.size(); i++) {
                Location locationTmp = locations.get(i);
                distance = 0;
                // A location with a negative speed breaks the chain: pre is cleared, so no
                // distance is counted across it, and the next non-negative location starts a new
                // chain.
                if (pre == null) {
                    if (locationTmp.getSpeed() >= 0) {
                        pre = locationTmp;
                    }
                } else {
                    if (locationTmp.getSpeed() >= 0) {
                        LatLng preLatLng = new LatLng(pre.getLatitude(), pre.getLongitude());
                        LatLng curLatLng = new LatLng(locationTmp.getLatitude(), locationTmp.getLongitude());
                        // Distance between the previous and current coordinates, computed by the
                        // Baidu map SDK and added to the running sum below.
                        distance = DistanceUtil.getDistance(preLatLng, curLatLng);
                        pre = locationTmp;
                    } else {
                        pre = null;
                    }
                }
                totalDistance += distance;
                double len = 1000;
                if (Config.UserInfo.getUnit() == UserSetting.Unit.BRITISH_SYSTEM) {
                    len = UnitUtils.mi2Km(len);

                }
                if (totalDistance > len) {
                    count++;
                    RunRecordDetails runRecordDetails = productRunRecordDetails(count, totalDistance, locationTmp.getTimestamp(), fisrttimestamp, heartRateList, stepModelList, runRecordDetailses, false, runRecord);
                    totalDistance = 0;
                    fisrttimestamp = locationTmp.getTimestamp();
                    runRecordDetailses.add(runRecordDetails);
                }
            }
            float dis = (float) runRecord.getDistance() / 1000;
            if (Config.UserInfo.getUnit() == UserSetting.Unit.BRITISH_SYSTEM) {
                dis = (float) UnitUtils.km2Mi(dis);

            }

            RunRecordDetails runRecordDetails = productRunRecordDetails(dis, totalDistance, locations.get(locations.size() - 1).getTimestamp(), fisrttimestamp, heartRateList, stepModelList, runRecordDetailses, false, runRecord);
            // With no completed split, the single row's speed is recomputed over the run's full
            // stored duration instead of the first-to-last location span.
            if (runRecordDetailses.size() <= 0) {
                runRecordDetails.setSpeed(totalDistance / runRecord.getDuration());
            }
            runRecordDetailses.add(runRecordDetails);
        }

        /**
         * Builds one row: speed is totalDistance over the span between the two timestamps, then
         * cadence and heart rate are averaged up to lasttimestamp and the change from the previous
         * row is set.
         */
        private RunRecordDetails productRunRecordDetails(float distance, double totalDistance, long lasttimestamp, long fisrttimestamp, List<HeartRate> heartRateList, List<StepModel> stepModelList, List<RunRecordDetails> runRecordDetailses, boolean notOnceKm, RunRecord runRecord) {


            RunRecordDetails runRecordDetails = new RunRecordDetails();

            // The timestamp gap is divided by 1000 and truncated to whole seconds, e.g., a 300500
            // gap gives 300.
            int duration = (int) ((lasttimestamp - fisrttimestamp) / 1000);
            runRecordDetails.setDistance(distance);
            runRecordDetails.setSpeed(totalDistance / duration);
            if (notOnceKm) {
                runRecordDetails.setSpeed(totalDistance / runRecord.getDuration());
            }
            // Defaults for the first row; calcSpeedVariation overwrites the variation when an
            // earlier row exists.
            runRecordDetails.setSpeedVariation(0);
            runRecordDetails.setPositive(false);

            avgParams(runRecordDetails, heartRateList, stepModelList, lasttimestamp);
            // Callers add the row only after this returns, so the list's last element is the
            // previous split.
            calcSpeedVariation(runRecordDetailses, runRecordDetails);

            return runRecordDetails;
        }

        /**
         * Sets the row's variation to its pace minus the previous row's pace; the first row keeps
         * 0.
         */
        private void calcSpeedVariation(List<RunRecordDetails> runRecordDetailses, RunRecordDetails runRecordDetails) {


            if (runRecordDetailses.size() > 0) {
                RunRecordDetails preRunRecodDetails = runRecordDetailses.get(runRecordDetailses.size() - 1);
                double diff = runRecordDetails.getPace() - preRunRecodDetails.getPace();
                runRecordDetails.setSpeedVariation(diff);
            }
        }

        /**
         * Consumes samples from the front of each list while their timestamp is at most
         * lasttimestamp and averages them into the row; removing them means the next split starts
         * from later samples. The scan stops at the first later sample, so the lists are expected
         * in time order.
         */
        private void avgParams(RunRecordDetails runRecordDetails, List<HeartRate> heartRates, List<StepModel> stepModels, long lasttimestamp) {

            int i = 0, lastI = 0;
            int cadenceValue = 0;
            runRecordDetails.setStrideFrequency(0);
            runRecordDetails.setHeartRate(0);
            for (i = 0; i < stepModels.size(); ) {
                StepModel stepModel = stepModels.get(i);
                if (stepModel.getTimestamp() > lasttimestamp) {
                    break;
                }
                // The index stays put, since the next sample shifts into index i after removal.
                stepModels.remove(i);
                cadenceValue += stepModel.getCadence();
                lastI++;
            }
            // The divisor is the number of samples summed, and 0 means no average is set.
            if (lastI != 0) {
                // Integer division truncates, e.g., cadences 170 and 171 give 341 / 2 = 170.
                runRecordDetails.setStrideFrequency(cadenceValue / lastI);
            }
            // Without heart rates the row keeps the 0 set above.
            if (heartRates == null) return;
            i = 0;
            lastI = 0;
            int heartRate = 0;
            for (i = 0; i < heartRates.size(); ) {
                HeartRate heartRateTmp = heartRates.get(i);
                if (heartRateTmp.getTimestamp() > lasttimestamp) {
                    break;
                }
                // Same in-place removal as the step loop, so i stays at 0.
                heartRates.remove(i);
                heartRate += heartRateTmp.getValue();
                lastI++;

            }
            if (lastI != 0) {
                // Also truncated; no samples in range leaves the 0 set at the start.
                runRecordDetails.setHeartRate(heartRate / lastI);
            }
        }


        @Override
        protected void onPostExecute(Object[] objects) {
            super.onPostExecute(objects);
            double distance = (double) objects[0];
            int duration = (int) objects[1];
            List<RunRecordDetails> detailsList = (List<RunRecordDetails>) objects[2];
            double highestSpeed = (double) objects[3];
            // The highest speed becomes an integer pace in seconds, shown by refreshUI as minutes
            // and seconds.
            int highestPace = RunUtils.getPace(highestSpeed);
            int highestHr = (int) objects[4];
            int avgHr = (int) objects[5];


            refreshUI(distance, duration, highestPace, detailsList, highestHr, avgHr);
            // Reset only after the UI is updated; onDestroyView cancels only while this is
            // RUNNING.
            mState = State.NONE;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Marks the task idle so onDestroyView makes no further cancel call.
            mState = State.NONE;
        }
    }

    /**
     * Renders the summary panel to a bitmap, stacks a footer inflated from share_tail under it on
     * a white canvas, saves the result with ScreenUtils.saveBitmap and returns it.
     */
    public Bitmap cacheBitmap() {
        Bitmap bmLeft = ScreenUtils.getBitmapFromView(mLlDetails);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.share_tail, null);
        // The footer is laid out at screen width and 100 dp tall.
        Bitmap bmRight = ScreenUtils.getBitmapFromView(view, ScreenUtils.getScreenWidth(getActivity()), (int) ScreenUtils.dp2px(getActivity(), 100));

        // Height is screen height plus the footer's 100 dp, so the footer fits exactly below the
        // screen-height line; width follows the panel bitmap.
        Bitmap result = Bitmap.createBitmap(bmLeft.getWidth(), ScreenUtils.getScreenHeight(getActivity())+(int) ScreenUtils.dp2px(getActivity(), 100), Bitmap.Config.ARGB_8888);

        Paint decodePaint = new Paint();
        decodePaint.setColor(Color.parseColor("#eeeeee"));
        decodePaint.setStyle(Paint.Style.FILL);
        decodePaint.setAntiAlias(true);//抗锯齿

        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bmLeft, 0, 0, new Paint());
        // A light grey band 10 dp tall sits just above the screen-height line, over the bottom of
        // the panel image.
        canvas.drawRect(0,ScreenUtils.getScreenHeight(getActivity())-(int) ScreenUtils.dp2px(getActivity(), 10),bmLeft.getWidth(),ScreenUtils.getScreenHeight(getActivity()),decodePaint);
        // The footer starts at the screen height, directly below the grey band.
        canvas.drawBitmap(bmRight, 0, ScreenUtils.getScreenHeight(getActivity()), new Paint());

        ScreenUtils.saveBitmap(result);
        return result;

    }

    /**
     * Load state that onDestroyView reads to decide whether cancellation is needed.
     */
    enum State {
        NONE, RUNNING
    }
}
