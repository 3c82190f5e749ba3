/*
 * Displays the live figures of an indoor run: elapsed time, distance, pace, calories, heart rate
 * with its zone label, and a progress bar. A caller pushes RunningDisplay snapshots into
 * refreshRunning, which redraws only the groups the snapshot flags as changed. The exception is
 * the first call after init, which redraws heart rate and the other figures regardless. onResume
 * picks the distance and pace labels for the user's unit, and tapping the heart-rate zone label
 * shows a dialog with the text held in its tag.
 */
package com.lanriren.planetoid.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.model.RunningDisplay;
import com.lanriren.planetoid.base.BaseFragment;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.global.UserSetting;
import com.lanriren.planetoid.ui.dialog.SuperDialog;
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.RunUtils;

public class RunningIndoorFragment extends BaseFragment {

    @BindView(R.id.tv_runindoor_total_distance)
    TextView mTvDistance;
    @BindView(R.id.probar_runindoor)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_runindoor_hour_value)
    TextView mTvHour;
    @BindView(R.id.tv_runindoor_min_value)
    TextView mTvMin;
    @BindView(R.id.tv_runindoor_second_value)
    TextView mTvSecond;
    @BindView(R.id.tv_runindoor_pace_value)
    TextView mTvPace;
    @BindView(R.id.tv_runindoor_calories_value)
    TextView mTvCalories;
    @BindView(R.id.tv_runindoor_hr_value)
    TextView mTvHr;
    @BindView(R.id.run_mileage)
    TextView runMileage;
    @BindView(R.id.tv_running_hr_type)
    TextView hrType;
    @BindView(R.id.run_per_mileage)
    TextView runPerMileage;

    public static RunningIndoorFragment newInstance() {
        return new RunningIndoorFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_running_indoor;
    }

    /**
     * True from init until the first refreshRunning, forcing a full redraw of heart rate and the
     * other figures that first time.
     */
    private boolean isInit = false;

    @Override
    protected void init(Bundle savedInstanceState) {
        isInit = true;
        // If the label is not bound, no listener is set.
        if (null != hrType) {
            hrType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog text comes from the view's tag; an empty or missing tag, or a
                    // fragment with no activity, shows nothing.
                    String text = (String) hrType.getTag();
                    if (!TextUtils.isEmpty(text) && null != getActivity()) {
                        new SuperDialog.Builder(getActivity())
                                .setMessage(text)
                                .build();
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on every resume, so a unit change made on another screen shows when the
        // user returns.
        if (Config.UserInfo.getUnit() == UserSetting.Unit.BRITISH_SYSTEM) {
            runMileage.setText(R.string.run_mileage_foot);
            runPerMileage.setText(R.string.run_per_mileage_foot);
        } else {
            runMileage.setText(R.string.run_mileage);
            runPerMileage.setText(R.string.run_per_mileage);
        }
    }

    /**
     * 刷新跑步数据
     */
    public void refreshRunning(RunningDisplay runningDisplay, boolean updateTime) {
        // Time follows only the snapshot's own flag; the first-call override does not apply to it.
        if (runningDisplay.isUpdateTime()) {
            updateRunningTime(runningDisplay.getHour(), runningDisplay.getMin(), runningDisplay.getSecond());
        }
        if (runningDisplay.isUpdateHeart() || isInit) {
            RunUtils.refreshHeartRate(mTvHr, runningDisplay.getHr());
            RunUtils.setHrType(getActivity(), hrType, runningDisplay.getHr());
        }
        if (runningDisplay.isUpdateOther() || isInit) {
            updateRunningDisplay(runningDisplay);
        }
        // The progress bar is redrawn on every call, whatever the flags.
        RunUtils.refreshRunningProgress(mProgressBar, runningDisplay);
        isInit = false;
    }

    private void updateRunningDisplay(RunningDisplay runningDisplay) {
        // Each view is checked for null because unbind sets these fields to null, so a late
        // snapshot leaves them untouched.
        if (null != mTvPace) {
            mTvPace.setText(runningDisplay.getSpeedString());
        }
        if (null != mTvCalories) {
            mTvCalories.setText(runningDisplay.getCaloriesString());
        }
        if (null != mTvDistance) {
            L.getLogger().tag("Zero").i("devuser", "totalDistanceString: " + runningDisplay.getTotalDistanceString());
            mTvDistance.setText(runningDisplay.getTotalDistanceString());
        }
    }

    private void updateRunningTime(String hour, String min, String second) {
        // All three must be bound or none is updated, so the clock never shows a mix of old and
        // new parts.
        if (null != mTvHour && null != mTvMin && null != mTvSecond) {
            mTvHour.setText(hour);
            mTvMin.setText(min);
            mTvSecond.setText(second);
        }
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
