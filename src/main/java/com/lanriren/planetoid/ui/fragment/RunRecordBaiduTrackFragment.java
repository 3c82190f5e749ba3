/*
 * Shows one saved run, found by its start time, on a Baidu map. init loads the run's locations
 * from Realm into the parallel lists mPoints and mSpeeds, fills the totals panel, draws the track
 * and fits the camera to it. The km switch redraws the whole track with or without distance
 * markers. cacheBitmap combines the map snapshot with the page's panels and a share tail into one
 * saved image. The fragment forwards its lifecycle calls to the MapView.
 */
package com.lanriren.planetoid.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lanriren.common.view.MapColorView;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.algorithm.CaloriesConversion;
import com.lanriren.planetoid.base.BaseFragment;
import com.lanriren.planetoid.database.model.Location;
import com.lanriren.planetoid.database.model.RunRecord;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.global.UserSetting;
import com.lanriren.planetoid.util.BaiduMapUtils;
import com.lanriren.planetoid.util.ColorConvertUtils;
import com.lanriren.planetoid.util.DurationConvertUtils;
import com.lanriren.planetoid.util.RunUtils;
import com.lanriren.planetoid.util.ScreenUtils;
import com.lanriren.planetoid.util.UnitUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Track page of one saved outdoor run: the GPS track on the map, coloured by pace, with start and
 * end markers, optional per-km (per-mile) markers, a pace legend and the run's totals.
 */
public class RunRecordBaiduTrackFragment extends BaseFragment {

    /**
     * Argument key for the run's start time, which is the key used to look up the run in Realm.
     */
    private static final String EXTRA_START_TIME = RunRecordBaiduTrackFragment.class.getName() + ".extra.START_TIME";

    @BindView(R.id.rl_track)
    RelativeLayout mRlTrack;
    @BindView(R.id.rl_pace)
    RelativeLayout rlPace;
    @BindView(R.id.mapview_track)
    MapView mMapView;
    @BindView(R.id.tv_track_distance)
    TextView mTvDistance;
    @BindView(R.id.tv_track_hour_value)
    TextView mTvHour;
    @BindView(R.id.tv_track_min_value)
    TextView mTvMinute;
    @BindView(R.id.tv_track_second_value)
    TextView mTvSecond;
    @BindView(R.id.tv_track_avg_pace)
    TextView mTvAvgPace;
    @BindView(R.id.tv_track_calories_consumed)
    TextView mTvCalories;
    @BindView(R.id.tv_track_avg_hr)
    TextView mTvAvgHr;
    @BindView(R.id.btn_track_mediate)
    Button mBtnLocation;
    @BindView(R.id.tglbtn_track_switch_map)
    ToggleButton mTglbtnSwitchMap;
    @BindView(R.id.tglbtn_track_switch_km)
    ToggleButton mTglbtnSwitchKm;
    @BindView(R.id.rl_km)
    RelativeLayout mRlKm;
    @BindView(R.id.run_per_mileage)
    TextView runPerMileage;
    @BindView(R.id.run_mileage)
    TextView runMileage;
    @BindView(R.id.run_slowest)
    TextView runSlowest;
    @BindView(R.id.pace_color)
    MapColorView paceColor;
    @BindView(R.id.run_fastest)
    TextView runFastest;

    private BaiduMap mBaiduMap;
    /**
     * mPoints and mSpeeds are filled together, so index i in one matches index i in the other.
     */
    private List<LatLng> mPoints = new ArrayList<>();
    private List<Double> mSpeeds = new ArrayList<>();

    /**
     * Called from the snapshot callback once the combined image has been saved.
     */
    public interface SnapshotListener {
        void onSnapshotReady();
    }

    public static RunRecordBaiduTrackFragment newInstance(long startTime) {
        RunRecordBaiduTrackFragment fragment = new RunRecordBaiduTrackFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_START_TIME, startTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_run_record_baidu_track;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The map view must get onCreate before getMap and before any overlay is added.
        mMapView.onCreate(getActivity(), savedInstanceState);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.getUiSettings().setCompassEnabled(false);

        // -1 is used when the argument is missing.
        long startTime = getArguments().getLong(EXTRA_START_TIME, -1L);
        Realm realm = Realm.getDefaultInstance();
        // Only usable records with this exact start time are matched; if several match, the first
        // is used.
        RealmResults<RunRecord> runRecords = realm.where(RunRecord.class).equalTo("usable", true)
                .equalTo("startTime", startTime).findAll();
        if (runRecords.size() > 0) {
            RunRecord runRecord = runRecords.get(0);
            for (Location location : runRecord.getLocations()) {
                // A negative speed marks a point without a good fix; it is left off the track.
                if (location.getSpeed() >= 0) {
                    mPoints.add(BaiduMapUtils.getLatLngFromGPS(location));
                    mSpeeds.add(location.getSpeed());
                }
            }
            displayData(runRecord);
        }
        // The lists hold converted coordinates and plain speed values, and displayData has already
        // run, so the Realm can be closed before drawing.
        realm.close();

        // The first draw has no km markers.
        drawTrack(false);
        doMediateLocation();
        // The legend's gradient takes the view's size, so it is filled once it is laid out.
        paceColor.post(new Runnable() {
            @Override
            public void run() {
                // At least two speeds are needed; with fewer, the legend is left unset.
                if (paceColor != null && mSpeeds.size() > 1) {
                    paceColor.setSpeeds(mSpeeds.toArray(new Double[mSpeeds.size()]));
                }
            }
        });
    }

    private void displayData(RunRecord runRecord) {
        // Treated as metres: it is divided by 1000 for kilometres, and km2Mi is applied to the
        // metre value, so dividing that by 1000 afterwards gives miles.
        double distance = runRecord.getDistance();
        int duration = runRecord.getDuration();
        // Calories come from the distance in km and the user's weight, shown with one decimal.
        mTvCalories.setText(String.format(Locale.getDefault(), "%.1f", CaloriesConversion.convert(distance / 1000d, Config.UserInfo.getWeight())));
        // Average speed is distance over duration, and RunUtils turns it into the pace text.
        mTvAvgPace.setText(RunUtils.getPaceString(distance / duration));
        // Mean of the heart-rate samples' value field, truncated to a whole number.
        mTvAvgHr.setText(String.valueOf((int) runRecord.getHeartRates().average("value")));
        // Calories and pace above use the metric distance; only the shown distance and its labels
        // switch to miles.
        if (Config.UserInfo.getUnit() == UserSetting.Unit.BRITISH_SYSTEM) {
            distance = UnitUtils.km2Mi(distance);
            runMileage.setText(R.string.run_mileage_foot);
            runPerMileage.setText(R.string.run_per_mileage_foot);
        } else {
            runMileage.setText(R.string.run_mileage);
            runPerMileage.setText(R.string.run_per_mileage);
        }
        // Two decimals, e.g. 5234 m shows as 5.23.
        mTvDistance.setText(String.format(Locale.getDefault(), "%.2f", distance / 1000d));
        mTvHour.setText(DurationConvertUtils.getHoursString(duration));
        mTvMinute.setText(DurationConvertUtils.getMinuteString(duration));
        mTvSecond.setText(DurationConvertUtils.getSecondsString(duration));
    }

    /**
     * Each segment takes the colour of its end point's pace (minutes per km), the same scale the
     * legend uses.
     */
    private void drawTrack(boolean showKm) {
        // Clears every overlay, markers included, so each redraw starts from an empty map.
        mBaiduMap.clear();
        // A single point cannot form a segment, so nothing is drawn, not even the start marker.
        if (mPoints.size() < 2) {
            return;
        }
        for (int i = 1; i < mPoints.size(); i++) {
            // Segment i runs from point i-1 to point i and uses point i's speed, so mSpeeds.get(0)
            // never colours a segment.
            double speed = mSpeeds.get(i);
            // Metres per second to minutes per km: e.g. 2.5 m/s is 150 m/min, so the pace is 1 /
            // 0.15 ≈ 6.67; a speed of exactly 0 gives pace 0 instead of dividing by zero.
            double pace = Double.compare(speed, 0) == 0 ? 0 : 1 / (speed * 60 / 1000);
            List<LatLng> segment = new ArrayList<>();
            segment.add(mPoints.get(i - 1));
            segment.add(mPoints.get(i));
            mBaiduMap.addOverlay(new PolylineOptions().width(8).points(segment).color(ColorConvertUtils.getPaceColor(pace)));
        }
        mBaiduMap.addOverlay(new MarkerOptions().anchor(0.5f, 0.5f).position(mPoints.get(0))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_ic_go)));
        mBaiduMap.addOverlay(new MarkerOptions().anchor(0.5f, 0.5f).position(mPoints.get(mPoints.size() - 1))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_btn_stop)));
        if (showKm) {
            // The marker interval in metres: 1000, or mi2Km(1000), which taken as metres is the
            // length of one mile.
            double unit = Config.UserInfo.getUnit() == UserSetting.Unit.BRITISH_SYSTEM ? UnitUtils.mi2Km(1000) : 1000;
            double total = 0;
            int count = 0;
            for (int i = 1; i < mPoints.size(); i++) {
                total += DistanceUtil.getDistance(mPoints.get(i - 1), mPoints.get(i));
                // At most one marker per segment: with a unit of 1000 and running totals of 950
                // then 1020, marker "1" goes on the second point; if one segment crosses two
                // boundaries, count still rises by only one.
                if (total >= (count + 1) * unit) {
                    count++;
                    mBaiduMap.addOverlay(new TextOptions().text(String.valueOf(count)).position(mPoints.get(i))
                            .fontSize(24).fontColor(Color.WHITE).bgColor(Color.parseColor("#79ca5e")));
                }
            }
        }
    }

    /**
     * Fits the whole track into the map.
     */
    @OnClick(R.id.btn_track_mediate)
    public void doMediateLocation() {
        // With no points there are no bounds to fit.
        if (mPoints.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : mPoints) {
            builder.include(point);
        }
        // Animated, so the camera moves to the track's bounding box instead of jumping there.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    @OnCheckedChanged(R.id.tglbtn_track_switch_map)
    public void doSwitchMap(CompoundButton buttonView, boolean isChecked) {
        // Checked means the normal map and unchecked means satellite, as on the running screen.
        mBaiduMap.setMapType(isChecked ? BaiduMap.MAP_TYPE_NORMAL : BaiduMap.MAP_TYPE_SATELLITE);
    }

    @OnCheckedChanged(R.id.tglbtn_track_switch_km)
    public void doSwitchKm(CompoundButton buttonView, boolean isChecked) {
        // The km legend replaces the pace legend while the markers are shown.
        mRlKm.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        rlPace.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        // A full redraw, since drawTrack clears the map first.
        drawTrack(isChecked);
    }

    /**
     * Saves the map snapshot under the page's panels, with the share tail below, and then calls
     * the listener.
     */
    public void cacheBitmap(final SnapshotListener listener) {
        mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                // The page is drawn over the snapshot below, so the map shows only where this
                // bitmap is transparent.
                Bitmap page = ScreenUtils.getBitmapFromView(mRlTrack);
                // A 100 dp tail, e.g. 300 px at density 3.
                int tailHeight = (int) ScreenUtils.dp2px(getActivity(), 100);
                View tail = LayoutInflater.from(getActivity()).inflate(R.layout.share_tail, null);
                Bitmap tailBitmap = ScreenUtils.getBitmapFromView(tail, page.getWidth(), tailHeight);

                // ARGB_8888 takes 4 bytes a pixel, e.g. a 1080 x 2000 result is about 8.6 MB.
                Bitmap result = Bitmap.createBitmap(page.getWidth(), page.getHeight() + tailHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                // A white base, so a null snapshot leaves white behind the page.
                canvas.drawColor(Color.WHITE);
                if (snapshot != null) {
                    // Placed at the map view's left and top within its parent, so it lines up with
                    // the map's place in the page bitmap when that parent is mRlTrack.
                    canvas.drawBitmap(snapshot, mMapView.getLeft(), mMapView.getTop(), null);
                }
                canvas.drawBitmap(page, 0, 0, null);
                canvas.drawBitmap(tailBitmap, 0, page.getHeight(), null);
                ScreenUtils.saveBitmap(result);

                // Called only after saveBitmap has returned.
                listener.onSnapshotReady();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView needs these calls forwarded to resume and pause its rendering.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Destroyed before super, while the view still exists.
        mMapView.onDestroy();
        super.onDestroyView();
    }
}
