/*
 * Binds the run-record track fragment's fields: the map view, the distance, time, pace, calorie
 * and heart-rate texts, and the pace colour legend. It also routes one button click and two toggle
 * changes to fragment methods. The constructor fills everything once. `unbind` nulls every field,
 * detaches the three listeners and clears the target; a second call throws.
 */
package com.lanriren.planetoid.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.lanriren.common.view.MapColorView;
import com.lanriren.planetoid.R;

/**
 * Works with any subclass of `RunRecordBaiduTrackFragment`, whose bound fields must not be
 * private.
 */
public class RunRecordBaiduTrackFragment_ViewBinding<T extends RunRecordBaiduTrackFragment> implements Unbinder {
  /**
   * Non-null from construction until `unbind`, which sets it to null as the already-cleared
   * marker.
   */
  protected T target;

  /**
   * Kept only so `unbind` can remove the click listener from the location button.
   */
  private View mediateView;

  /**
   * Kept only so `unbind` can remove the checked-change listener from the map toggle.
   */
  private View switchMapView;

  /**
   * Kept only so `unbind` can remove the checked-change listener from the km toggle.
   */
  private View switchKmView;

  /**
   * Must run on the UI thread with the layout root as `source`. Any id missing from the layout, or
   * bound to a view of the wrong class, throws with a message naming the field.
   */
  @UiThread
  public RunRecordBaiduTrackFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRlTrack = Utils.findRequiredViewAsType(source, R.id.rl_track, "field 'mRlTrack'", RelativeLayout.class);
    target.rlPace = Utils.findRequiredViewAsType(source, R.id.rl_pace, "field 'rlPace'", RelativeLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview_track, "field 'mMapView'", MapView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_track_distance, "field 'mTvDistance'", TextView.class);
    target.mTvHour = Utils.findRequiredViewAsType(source, R.id.tv_track_hour_value, "field 'mTvHour'", TextView.class);
    target.mTvMinute = Utils.findRequiredViewAsType(source, R.id.tv_track_min_value, "field 'mTvMinute'", TextView.class);
    target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.tv_track_second_value, "field 'mTvSecond'", TextView.class);
    target.mTvAvgPace = Utils.findRequiredViewAsType(source, R.id.tv_track_avg_pace, "field 'mTvAvgPace'", TextView.class);
    target.mTvCalories = Utils.findRequiredViewAsType(source, R.id.tv_track_calories_consumed, "field 'mTvCalories'", TextView.class);
    target.mTvAvgHr = Utils.findRequiredViewAsType(source, R.id.tv_track_avg_hr, "field 'mTvAvgHr'", TextView.class);
    // Found untyped so the same instance can fill `mBtnLocation` and take the debounced click
    // listener that calls `doMediateLocation`. Rapid repeat taps are dropped until the first one
    // is handled.
    View view = Utils.findRequiredView(source, R.id.btn_track_mediate, "field 'mBtnLocation' and method 'doMediateLocation'");
    target.mBtnLocation = Utils.castView(view, R.id.btn_track_mediate, "field 'mBtnLocation'", Button.class);
    mediateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doMediateLocation();
      }
    });
    // The toggle uses a checked-change listener rather than a click listener, and passes the
    // button and its new state to `doSwitchMap`. That listener also fires when code calls
    // `setChecked`, not only on user taps.
    view = Utils.findRequiredView(source, R.id.tglbtn_track_switch_map, "field 'mTglbtnSwitchMap' and method 'doSwitchMap'");
    target.mTglbtnSwitchMap = Utils.castView(view, R.id.tglbtn_track_switch_map, "field 'mTglbtnSwitchMap'", ToggleButton.class);
    switchMapView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.doSwitchMap(p0, p1);
      }
    });
    // Wired the same way as the map toggle, calling `doSwitchKm` with the button and its new
    // checked state.
    view = Utils.findRequiredView(source, R.id.tglbtn_track_switch_km, "field 'mTglbtnSwitchKm' and method 'doSwitchKm'");
    target.mTglbtnSwitchKm = Utils.castView(view, R.id.tglbtn_track_switch_km, "field 'mTglbtnSwitchKm'", ToggleButton.class);
    switchKmView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.doSwitchKm(p0, p1);
      }
    });
    // The remaining lookups only fill fields, so these views need no entry for `unbind`.
    target.mRlKm = Utils.findRequiredViewAsType(source, R.id.rl_km, "field 'mRlKm'", RelativeLayout.class);
    target.runPerMileage = Utils.findRequiredViewAsType(source, R.id.run_per_mileage, "field 'runPerMileage'", TextView.class);
    target.runMileage = Utils.findRequiredViewAsType(source, R.id.run_mileage, "field 'runMileage'", TextView.class);
    target.runSlowest = Utils.findRequiredViewAsType(source, R.id.run_slowest, "field 'runSlowest'", TextView.class);
    target.paceColor = Utils.findRequiredViewAsType(source, R.id.pace_color, "field 'paceColor'", MapColorView.class);
    target.runFastest = Utils.findRequiredViewAsType(source, R.id.run_fastest, "field 'runFastest'", TextView.class);
  }

  /**
   * Releases every reference to the view hierarchy held by the fragment. Subclass overrides must
   * call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // `target` is null only after an earlier `unbind`, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlTrack = null;
    target.rlPace = null;
    target.mMapView = null;
    target.mTvDistance = null;
    target.mTvHour = null;
    target.mTvMinute = null;
    target.mTvSecond = null;
    target.mTvAvgPace = null;
    target.mTvCalories = null;
    target.mTvAvgHr = null;
    target.mBtnLocation = null;
    target.mTglbtnSwitchMap = null;
    target.mTglbtnSwitchKm = null;
    target.mRlKm = null;
    target.runPerMileage = null;
    target.runMileage = null;
    target.runSlowest = null;
    target.paceColor = null;
    target.runFastest = null;

    // Each listener captures `target` and is removed before its view reference is dropped. The
    // toggles need a cast back to `CompoundButton` because their references are stored as plain
    // `View`s.
    mediateView.setOnClickListener(null);
    mediateView = null;
    ((CompoundButton) switchMapView).setOnCheckedChangeListener(null);
    switchMapView = null;
    ((CompoundButton) switchKmView).setOnCheckedChangeListener(null);
    switchKmView = null;

    // Nulled last, so the guard above only trips once the whole cleanup has finished.
    this.target = null;
  }
}
