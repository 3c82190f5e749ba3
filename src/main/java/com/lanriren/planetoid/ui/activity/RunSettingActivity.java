/*
 * Lets the user pick indoor or outdoor and a goal from a horizontal carousel of three cards, edit
 * the time and distance goals with pickers, and start a run. Starting needs a connected BLE device
 * and, outdoors, fine location permission: without a device it opens device management, and
 * without permission it asks and retries from the permission result. Goal values and the indoor
 * flag are stored in Config.RunSettingConfig, while the centred card and the pre-run settings are
 * passed to RunningActivity through openActivity, after which this screen closes.
 */
package com.lanriren.planetoid.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanriren.common.view.TitleBar;
import com.lanriren.common.view.caroursel.CarouselLayoutManager;
import com.lanriren.common.view.caroursel.CarouselZoomPostLayoutListener;
import com.lanriren.common.view.pickerview.OptionsPickerView;
import com.lanriren.nble.base.BleOperateManager;
import com.lanriren.nble.base.IBleManagerSrv;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.RunSettingAdapter;
import com.lanriren.planetoid.adapter.model.RunSetting;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.global.UserSetting;
import com.lanriren.planetoid.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跑步设置：室内/室外、目标（自由跑、时间、距离）、手环检查，开始跑步
 */
public class RunSettingActivity extends BaseActivity {

    /**
     * Extra keys carry the class name as a prefix so they cannot clash with other screens' keys.
     */
    public static final String EXTRA_START_FROM_RUN_SETTING_ACTIVITY = RunSettingActivity.class.getName() + ".extra.START_FROM_RUN_SETTING_ACTIVITY";
    public static final String EXTRA_RUNNING_SETTING = RunSettingActivity.class.getName() + ".extra.RUNNING_SETTING";
    public static final String EXTRA_COUNT_DOWN_VALUE = RunSettingActivity.class.getName() + ".extra.COUNT_DOWN_VALUE";
    public static final String EXTRA_AUTO_PAUSE = RunSettingActivity.class.getName() + ".extra.AUTO_PAUSE";
    public static final String EXTRA_INDOOR_RUNNING = RunSettingActivity.class.getName() + ".extra.INDOOR_RUNNING";

    private static final int REQUEST_CODE_LOCATION = 1;
    /**
     * Time goals as h:mm:ss text; the chosen string itself is stored and shown.
     */
    private static final List<String> TIME_ITEMS = Arrays.asList("0:10:00", "0:20:00", "0:30:00", "0:45:00", "1:00:00", "1:30:00", "2:00:00");
    /**
     * Distance goals as text, where 21.0975 and 42.195 are the half and full marathon in
     * kilometres; the same strings are offered whatever unit label is shown.
     */
    private static final List<String> DISTANCE_ITEMS = Arrays.asList("1", "3", "5", "10", "21.0975", "42.195");

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.rb_run_setting_outdoor)
    RadioButton mRbOutdoor;
    @BindView(R.id.rb_run_setting_indoor)
    RadioButton mRbIndoor;
    @BindView(R.id.recyclerview_run_setting)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_run_setting_device)
    TextView mTvDevice;

    private RunSettingAdapter mAdapter;
    private CarouselLayoutManager mLayoutManager;
    private OptionsPickerView<String> mTimePickerView;
    private OptionsPickerView<String> mDistancePickerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_run_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mTitleBar.setLeftImageResource(R.drawable.sl_back);
        mTitleBar.setTitle(R.string.run_setting_title);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitleBar.addAction(new TitleBar.TextAction(getString(R.string.run_pre_settings_title)) {
            @Override
            public void performAction(View view) {
                openActivity(RunPreSettingsActivity.class);
            }
        });
        if (Config.RunSettingConfig.getIndoorRunning()) {
            mRbIndoor.setChecked(true);
        } else {
            mRbOutdoor.setChecked(true);
        }

        // 自由跑居中，两侧为距离目标、时间目标
        List<RunSetting> settings = new ArrayList<>();
        // Order matters: index 1 is NORMAL, the free run, which scrollToPosition(1) centres, and
        // the centred index later picks the setting passed to RunningActivity.
        settings.add(new RunSetting(RunSetting.RunType.DISTANCE, Config.RunSettingConfig.getDistance()));
        settings.add(new RunSetting(RunSetting.RunType.NORMAL, null));
        settings.add(new RunSetting(RunSetting.RunType.TIME, Config.RunSettingConfig.getTime()));
        // The click callbacks read the picker fields only when a card is tapped, after the end of
        // init has assigned them.
        mAdapter = new RunSettingAdapter(this, settings, new RunSettingAdapter.OnSettingClickListener() {
            @Override
            public void onSetTime() {
                mTimePickerView.show();
            }

            @Override
            public void onSetDistance() {
                mDistancePickerView.show();
            }
        });
        mLayoutManager = new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL);
        mLayoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // Opens with the free run in the centre, whatever goal was used last.
        mLayoutManager.scrollToPosition(1);

        mTimePickerView = initPickerView(TIME_ITEMS, null, RunSetting.RunType.TIME);
        // Only the distance picker gets a unit label, chosen from the user's unit setting, while
        // the time strings carry their own format.
        mDistancePickerView = initPickerView(DISTANCE_ITEMS, getString(Config.UserInfo.getUnit() == UserSetting.Unit.BRITISH_SYSTEM
                ? R.string.run_mileage_foot : R.string.run_mileage), RunSetting.RunType.DISTANCE);
    }

    /**
     * Builds a one-list picker. On selection it stores the picked string as the time goal for TIME
     * and as the distance goal for any other type, then updates that card's text in the adapter.
     */
    private OptionsPickerView<String> initPickerView(final List<String> items, String label, final RunSetting.RunType type) {
        OptionsPickerView<String> pickerView = new OptionsPickerView<>(this);
        pickerView.setPicker(items);
        pickerView.setCyclic(false);
        if (label != null) {
            pickerView.setLabels(label);
        }
        pickerView.setCancelable(true);
        pickerView.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes the list, so in the distance picker index 4 gives "21.0975".
                String text = items.get(options1);
                if (type == RunSetting.RunType.TIME) {
                    Config.RunSettingConfig.setTime(text);
                } else {
                    Config.RunSettingConfig.setDistance(text);
                }
                mAdapter.setText(text, type);
            }
        });
        return pickerView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed in onResume so the label is right after returning from device management.
        IBleManagerSrv bleManager = BleOperateManager.getInstance(this);
        if (bleManager.isConnected()) {
            mTvDevice.setText(getString(R.string.run_setting_device, bleManager.getCurrentConnectedDeviceName()));
        } else {
            mTvDevice.setText(R.string.run_setting_no_device);
        }
    }

    @Override
    public void onBackPressed() {
        // Both pickers are dismissed, whichever one is open.
        if (mTimePickerView.isShowing() || mDistancePickerView.isShowing()) {
            mTimePickerView.dismiss();
            mDistancePickerView.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.tv_run_setting_device)
    public void onDeviceClicked() {
        openActivity(DevicesManagementActivity.class);
    }

    @OnClick(R.id.btn_run_setting_start)
    public void onStartClicked() {
        // The device check comes before the permission check, so a missing device is reported
        // first.
        if (!BleOperateManager.getInstance(this).isConnected()) {
            ToastUtils.show(R.string.run_setting_no_device);
            openActivity(DevicesManagementActivity.class);
            return;
        }
        boolean indoor = mRbIndoor.isChecked();
        // Indoor runs skip the location permission.
        if (!indoor && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
            return;
        }
        // The indoor choice is saved only when a run actually starts.
        Config.RunSettingConfig.setIndoorRunning(indoor);
        Map<String, Object> params = new HashMap<>();
        params.put(EXTRA_START_FROM_RUN_SETTING_ACTIVITY, true);
        // The centred card decides the goal: position 1 sends the free-run setting, 0 the distance
        // goal and 2 the time goal.
        params.put(EXTRA_RUNNING_SETTING, mAdapter.getList().get(mLayoutManager.getCenterItemPosition()));
        // Countdown and auto pause come from the stored values that RunPreSettingsActivity edits.
        params.put(EXTRA_COUNT_DOWN_VALUE, Config.RunSettingConfig.getCountdown());
        params.put(EXTRA_AUTO_PAUSE, Config.RunSettingConfig.getAutoPause());
        params.put(EXTRA_INDOOR_RUNNING, indoor);
        openActivity(RunningActivity.class, params);
        // Finished so going back from RunningActivity does not return here.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant retries, and the retry checks the device connection again before starting.
        if (requestCode == REQUEST_CODE_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onStartClicked();
        }
    }
}
