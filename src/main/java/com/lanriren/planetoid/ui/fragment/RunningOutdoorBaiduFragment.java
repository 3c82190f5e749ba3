/*
 * Runs an outdoor run screen on a Baidu map. It draws the recorded track with a start marker,
 * keeps the location dot and camera on the newest point, and fills in time, heart rate, pace,
 * calories, distance and progress from a RunningDisplay. Callers push each RunningDisplay through
 * refreshRunning, which stores the latest one so the map-loaded callback can replay it once the
 * map is ready. A Baidu LocationClient, created only after the map loads, gives single fixes that
 * recenter the camera when isCallLoc is set, while an Android GPS status listener drives the
 * signal indicator. Views are bound in onCreateView and released in onDestroyView, after the
 * location client and map are torn down.
 */
package com.lanriren.planetoid.ui.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.lanriren.common.view.SignalView;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.model.RunSetting;
import com.lanriren.planetoid.adapter.model.RunningDisplay;
import com.lanriren.planetoid.base.BaseFragment;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.global.UserSetting;
import com.lanriren.planetoid.ui.dialog.SuperDialog;
import com.lanriren.planetoid.util.BaiduMapUtils;
import com.lanriren.planetoid.util.RunUtils;
import com.lanriren.planetoid.util.SignalConvertUtils;

import java.util.List;

/**
 * Implements GpsStatus.Listener so that init can register the fragment itself with the
 * LocationManager for satellite updates.
 */
public class RunningOutdoorBaiduFragment extends BaseFragment implements GpsStatus.Listener {
    @BindView(R.id.include_running_data)
    View mRealTimeDataView;
    @BindView(R.id.tglbtn_running_switch_map)
    ToggleButton mTglbtnSwitchMap;
    @BindView(R.id.tv_running_distance_value)
    TextView mTvDistance;
    @BindView(R.id.tv_running_pace_value)
    TextView mTvPace;
    @BindView(R.id.tv_running_calories_value)
    TextView mTvCalories;
    @BindView(R.id.tv_running_hr_value)
    TextView mTvHr;
    @BindView(R.id.tv_running_hour_value)
    TextView mTvHour;
    @BindView(R.id.tv_running_min_value)
    TextView mTvMin;
    @BindView(R.id.tv_running_second_value)
    TextView mTvSecond;
    @BindView(R.id.probar_running)
    ProgressBar mProgressBar;
    @BindView(R.id.btn_running_location)
    Button mBtnLocation;
    @BindView(R.id.signalview_gps)
    SignalView mGpsSignalView;
    /**
     * Resolved once in init and used as the colour of the track polyline drawn by drawTrack.
     */
    private int traceColor;
    private int traceWeekColor;
    @BindView(R.id.mapview_running)
    MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * One-shot flag: while true, the next location fix animates the camera to that fix at zoom 20
     * and clears the flag. Map load and the location button set it.
     */
    private boolean isCallLoc = false;
    private BaiduLocationListenner mBaiduLocListener;
    private LocationClient mLocClient;
    private BitmapDescriptor bmStart = null;
    private RunningDisplay mRunningDisplay;
    /**
     * True from onResume until onPause, so every refreshRunning call while the fragment is resumed
     * redraws the track, even when isUpdateOther is false.
     */
    private boolean isUpdateByResume = false;
    private LocationManager mLocationManager;
    private static final int PERMISSIONS_LOCATION = 0;
    private static final int REQUEST_CODE_ENABLE_GPS = 100;
    Unbinder unbinder;
    @BindView(R.id.run_per_mileage)
    TextView runPerMileage;
    @BindView(R.id.tv_running_distance_name)
    TextView tvRunningDistanceName;

    public static RunningOutdoorBaiduFragment newInstance() {
        RunningOutdoorBaiduFragment f = new RunningOutdoorBaiduFragment();
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_running_outdoor_baidu;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        isInit = true;
        mLocationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        // The GPS status listener is added only when fine location is already granted, so without
        // that permission the signal view is never updated.
        if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationManager.addGpsStatusListener(this);
        }
        traceColor = getResources().getColor(R.color.running_gps_track);
        traceWeekColor = getResources().getColor(android.R.color.darker_gray);

        initData(savedInstanceState);
    }

    public void initData(Bundle savedInstanceState) {
        bmStart = BitmapDescriptorFactory.fromResource(R.drawable.map_ic_go);

        // Starts the MapView lifecycle, which onResume, onPause and onDestroyView continue below.
        // getMap is used only after this call.
        mMapView.onCreate(getActivity(), savedInstanceState);

        // Wide starting camera at a fixed point and zoom 5, shown until the first location fix
        // animates in to zoom 20.
        MapStatus.Builder builders = new MapStatus.Builder().zoom(5.0f);
        builders.target(new com.baidu.mapapi.model.LatLng(30.664762, 104.074407));
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builders.build());
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        // The location client is built only once the map has loaded, so until then mLocClient and
        // mBaiduLocListener stay null and doLocation returns early.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                isCallLoc = true;
                //定位初始化
                mBaiduLocListener = new BaiduLocationListenner();
                mBaiduMap.setMyLocationEnabled(true);
                mLocClient = new LocationClient(getActivity());
                mLocClient.registerLocationListener(mBaiduLocListener);
                LocationClientOption option = new LocationClientOption();
                option.setOpenGps(true);// 打开gps
                option.setCoorType("bd09ll"); // 设置坐标类型
                option.setScanSpan(0);// 单次定位
                option.setIgnoreKillProcess(false);
                mLocClient.setLocOption(option);
                mLocClient.start();

                // Replays the latest stored display so that run data arriving before the map
                // loaded is shown. A null display is ignored by refreshRunning.
                refreshRunning(mRunningDisplay, false);
            }
        });
        // 点击地图切换实时数据的显示
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Hiding the data panel also makes refreshRunning skip the figures and only redraw
                // the track, until the panel is shown again.
                if (mRealTimeDataView.getVisibility() == View.VISIBLE) {
                    mRealTimeDataView.setVisibility(View.GONE);
                } else {
                    mRealTimeDataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        // Clicking the heart-rate type label shows its tag text in a dialog. Nothing happens while
        // the tag is empty or the fragment is detached.
        if (hrType != null) {
            hrType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String label = (String) hrType.getTag();
                    if (!TextUtils.isEmpty(label) && getActivity() != null) {
                        new SuperDialog.Builder(getActivity()).setMessage(label).build();
                    }
                }
            });
        }
        mBaiduMap.getUiSettings().setCompassEnabled(false);
    }

    public void finishRunning(RunningDisplay runningDisplay) {
    }

    /**
     * Shows the goal icon for a TIME or DISTANCE setting at most once. isSettingUI latches true on
     * the first non-null setting, so later calls do nothing, even if the type changes or is one
     * with no icon.
     */
    public void initSettingDrawable(RunSetting runSetting) {
        if (mRootView != null && runSetting != null && !isSettingUI) {
            isSettingUI = true;
            View ivDistance = null;
            View ivTime = null;
            switch (runSetting.getType()) {
                case TIME:
                    ivTime = ButterKnife.findById(mRootView, R.id.iv_running_time_setting);
                    ivTime.setVisibility(View.VISIBLE);
                    break;
                case DISTANCE:
                    ivDistance = ButterKnife.findById(mRootView, R.id.iv_running_distance_setting);
                    ivDistance.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * 定位SDK监听函数
     */
    public class BaiduLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // mMapView is null after the views are unbound, so a late fix arriving after
            // onDestroyView is dropped here.
            if (location == null || mMapView == null) {
                return;
            }
            MyLocationData locData;
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            locData = new MyLocationData.Builder()
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            mBaiduMap.setMyLocationData(locData);

            // Every fix updates the location dot, but only a requested fix moves the camera. Later
            // fixes leave the user's own panning alone.
            if (isCallLoc) {
                isCallLoc = false;
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(20.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    @Override
    public void onDestroyView() {
        // Steps run in this order because unbind sets mMapView to null, so the map calls must come
        // before it.
        mLocationManager.removeGpsStatusListener(this);
        //退出时销毁定位
        if (mLocClient != null) {
            mLocClient.stop();
            mLocClient.unRegisterLocationListener(mBaiduLocListener);
        }
        // Runs after the client is stopped, so no late fix touches a destroyed map; the overlays
        // are cleared while the map still lives.
        mBaiduMap.clear();
        mMapView.onDestroy();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        // From here until the next onResume, refreshRunning redraws only when the display itself
        // flags new data.
        isUpdateByResume = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        isUpdateByResume = true;
        // Labels are re-chosen on every resume, so a unit setting changed elsewhere shows up when
        // the user comes back.
        if (Config.UserInfo.getUnit() == UserSetting.Unit.BRITISH_SYSTEM) {
            tvRunningDistanceName.setText(R.string.run_mileage_foot);
            runPerMileage.setText(R.string.run_per_mileage_foot);
        } else {
            tvRunningDistanceName.setText(R.string.run_mileage);
            runPerMileage.setText(R.string.run_per_mileage);
        }
    }

    /**
     * GPS事件监听
     */
    @Override
    public void onGpsStatusChanged(int event) {
        switch (event) {
            //卫星状态改变
            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                // getGpsStatus needs location permission. If the permission is revoked while the
                // listener is still registered, the SecurityException is caught and the indicator
                // keeps its last state.
                try {
                    // 获取当前状态
                    GpsStatus gpsStatus = mLocationManager.getGpsStatus(null);
                    SignalView.SignalType sigType = SignalConvertUtils.getGspSignalType(gpsStatus);
                    if (mGpsSignalView != null) {
                        mGpsSignalView.setType(sigType);
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 切换地图类型
     */
    @OnCheckedChanged(R.id.tglbtn_running_switch_map)
    public void doSwitchMap(CompoundButton buttonView, boolean isChecked) {
        // Checked selects the normal map and unchecked selects satellite. The null guard covers
        // calls made before the map exists or after unbind.
        if (mBaiduMap == null || mMapView == null) {
            return;
        }
        if (isChecked) {
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        } else {
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        }
    }

    /**
     * 地图定位
     */
    @OnClick(R.id.btn_running_location)
    public void doLocation() {
        // Does nothing until the map-loaded callback has created the client. After that it sets
        // isCallLoc so the answering fix recenters the camera.
        if (mBaiduLocListener == null || mLocClient == null) {
            return;
        }
        isCallLoc = true;
        // Restarts the client if it was stopped, because requestLocation only gets a fix from a
        // started client. The scan span of 0 means each request yields one fix.
        if (!mLocClient.isStarted()) {
            mLocClient.start();
        }
        mLocClient.requestLocation();
    }

    /**
     * The display is stored before the null check, so a null clears the copy that the map-loaded
     * callback replays.
     */
    public void refreshRunning(RunningDisplay runningDisplay, boolean isActivityGpsState) {
        mRunningDisplay = runningDisplay;
        if (runningDisplay == null) {
            return;
        }

        if (mRealTimeDataView != null && mRealTimeDataView.getVisibility() != View.GONE) {
            if (runningDisplay.isUpdateTime()) {
                updateRunningTime(runningDisplay.getHour(), runningDisplay.getMin(), runningDisplay.getSecond());
            }
            if (runningDisplay.isUpdateHeart()) {
                RunUtils.refreshHeartRate(mTvHr, runningDisplay.getHr());
                RunUtils.setHrType(getActivity(), hrType, runningDisplay.getHr());
            }
            // Example: the first refresh after init has isInit true, so it draws the track and
            // figures even when isUpdateOther is false. It then clears isInit, and later refreshes
            // depend on isUpdateOther or isUpdateByResume.
            if (runningDisplay.isUpdateOther() || isUpdateByResume || isInit) {
                drawTrack(runningDisplay);
                updateRunningDisplay(runningDisplay);
            }
            initSettingDrawable(runningDisplay.getRunSetting());
            RunUtils.refreshRunningProgress(mProgressBar, runningDisplay);
            isInit = false;
        } else if (runningDisplay.isUpdateOther() || isUpdateByResume) {
            //retrace when resume.
            drawTrack(runningDisplay);
        }
    }

    /**
     * Redraws the whole track from scratch. Fewer than two points is skipped because a polyline
     * needs at least two.
     */
    private void drawTrack(RunningDisplay runningDisplay) {
        if (runningDisplay == null) {
            return;
        }
        List<LatLng> points = runningDisplay.getNormalLatLngs();
        if (points == null || points.size() < 2) {
            return;
        }
        // Removes the previous marker and polyline so overlays don't pile up. Anything else added
        // to the map is removed as well.
        mBaiduMap.clear();
        // 添加起点图标
        LatLng startPoint = BaiduMapUtils.getLatLngFromGPS(runningDisplay.getLocations().get(0));
        OverlayOptions startOverlayOptions = new MarkerOptions().anchor(0.5f, 0.5f).position(startPoint).icon(bmStart);
        mBaiduMap.addOverlay(startOverlayOptions);
        PolylineOptions ooWeak = new PolylineOptions();
        ooWeak.width(8).points(points).color(traceColor);
        mBaiduMap.addOverlay(ooWeak);

        // Moves the location dot and camera to the newest track point. No zoom is set, so the
        // user's current zoom level is kept.
        LatLng currentLatLng = points.get(points.size() - 1);
        MyLocationData locData = new MyLocationData.Builder()
                .latitude(currentLatLng.latitude)
                .longitude(currentLatLng.longitude)
                .build();
        mBaiduMap.setMyLocationData(locData);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new com.baidu.mapapi.model.LatLng(currentLatLng.latitude, currentLatLng.longitude));
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Each view is null-checked because refreshRunning can still be called after the views are
     * unbound.
     */
    private void updateRunningDisplay(RunningDisplay runningDisplay) {
        if (mTvPace != null) {
            mTvPace.setText(runningDisplay.getSpeedString());
        }
        if (mTvCalories != null) {
            mTvCalories.setText(runningDisplay.getCaloriesString());
        }
        if (mTvDistance != null) {
            mTvDistance.setText(runningDisplay.getTotalDistanceString());
        }
    }

    private void updateRunningTime(String hour, String min, String second) {
        if (mTvHour == null || mTvMin == null || mTvSecond == null) {
            return;
        }
        mTvHour.setText(hour);
        mTvMin.setText(min);
        mTvSecond.setText(second);
    }

    /**
     * Latched by initSettingDrawable so the goal icon is set up only once per fragment instance.
     */
    private boolean isSettingUI = false;

    /**
     * Set in init and cleared by the first refreshRunning that reaches the visible data panel.
     */
    private boolean isInit = false;

    @BindView(R.id.tv_running_hr_type)
    TextView hrType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The Unbinder is kept so onDestroyView can release these bindings.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }
}
