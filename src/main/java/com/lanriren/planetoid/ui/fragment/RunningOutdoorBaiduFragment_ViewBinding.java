/*
 * Binds the fragment's annotated view fields to views under a root view and wires the map-type
 * toggle and location button to doSwitchMap and doLocation. The constructor looks up each required
 * view and fails with a message naming the field when a view is missing or of the wrong type. The
 * two views that carry listeners are kept so unbind can detach them. unbind nulls every bound
 * field, removes both listeners and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.lanriren.planetoid.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.lanriren.common.view.SignalView;
import com.lanriren.planetoid.R;

public class RunningOutdoorBaiduFragment_ViewBinding<T extends RunningOutdoorBaiduFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the map-type toggle so unbind can remove its checked-change listener.
   */
  private View view2131755708;

  /**
   * Holds the location button so unbind can remove its click listener.
   */
  private View view2131755709;

  @UiThread
  public RunningOutdoorBaiduFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRealTimeDataView = Utils.findRequiredView(source, R.id.include_running_data, "field 'mRealTimeDataView'");
    // The same lookup serves both the field and the listener, so the message names both the field
    // and the method when the view is missing.
    view = Utils.findRequiredView(source, R.id.tglbtn_running_switch_map, "field 'mTglbtnSwitchMap' and method 'doSwitchMap'");
    target.mTglbtnSwitchMap = Utils.castView(view, R.id.tglbtn_running_switch_map, "field 'mTglbtnSwitchMap'", ToggleButton.class);
    view2131755708 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Forwards each checked change to the fragment with the button and its new checked state.
        target.doSwitchMap(p0, p1);
      }
    });
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_running_distance_value, "field 'mTvDistance'", TextView.class);
    target.mTvPace = Utils.findRequiredViewAsType(source, R.id.tv_running_pace_value, "field 'mTvPace'", TextView.class);
    target.mTvCalories = Utils.findRequiredViewAsType(source, R.id.tv_running_calories_value, "field 'mTvCalories'", TextView.class);
    target.mTvHr = Utils.findRequiredViewAsType(source, R.id.tv_running_hr_value, "field 'mTvHr'", TextView.class);
    target.mTvHour = Utils.findRequiredViewAsType(source, R.id.tv_running_hour_value, "field 'mTvHour'", TextView.class);
    target.mTvMin = Utils.findRequiredViewAsType(source, R.id.tv_running_min_value, "field 'mTvMin'", TextView.class);
    target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.tv_running_second_value, "field 'mTvSecond'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.probar_running, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_running_location, "field 'mBtnLocation' and method 'doLocation'");
    target.mBtnLocation = Utils.castView(view, R.id.btn_running_location, "field 'mBtnLocation'", Button.class);
    view2131755709 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap triggers only one
    // location request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLocation();
      }
    });
    target.mGpsSignalView = Utils.findRequiredViewAsType(source, R.id.signalview_gps, "field 'mGpsSignalView'", SignalView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview_running, "field 'mMapView'", MapView.class);
    target.tvRunningDistanceName = Utils.findRequiredViewAsType(source, R.id.tv_running_distance_name, "field 'tvRunningDistanceName'", TextView.class);
    target.runPerMileage = Utils.findRequiredViewAsType(source, R.id.run_per_mileage, "field 'runPerMileage'", TextView.class);
    target.hrType = Utils.findRequiredViewAsType(source, R.id.tv_running_hr_type, "field 'hrType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Null target means unbind already ran, so a second call fails instead of touching stale
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, every bound field is null, which is what the fragment's null checks on views
    // rely on after onDestroyView.
    target.mRealTimeDataView = null;
    target.mTglbtnSwitchMap = null;
    target.mTvDistance = null;
    target.mTvPace = null;
    target.mTvCalories = null;
    target.mTvHr = null;
    target.mTvHour = null;
    target.mTvMin = null;
    target.mTvSecond = null;
    target.mProgressBar = null;
    target.mBtnLocation = null;
    target.mGpsSignalView = null;
    target.mMapView = null;
    target.tvRunningDistanceName = null;
    target.runPerMileage = null;
    target.hrType = null;

    ((CompoundButton) view2131755708).setOnCheckedChangeListener(null);
    view2131755708 = null;
    view2131755709.setOnClickListener(null);
    view2131755709 = null;

    // Clearing target marks the binding as used up, so any later unbind call hits the guard above.
    this.target = null;
  }
}
