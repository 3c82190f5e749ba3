/*
 * Assigns the indoor-run fragment's view fields from its layout by id and clears them on unbind.
 * No click listeners are set here; the heart-rate label's listener is added by the fragment
 * itself. After unbind the target is null, and a second unbind throws.
 */
package com.lanriren.planetoid.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanriren.planetoid.R;

public class RunningIndoorFragment_ViewBinding<T extends RunningIndoorFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RunningIndoorFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_runindoor_total_distance, "field 'mTvDistance'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.probar_runindoor, "field 'mProgressBar'", ProgressBar.class);
    target.mTvHour = Utils.findRequiredViewAsType(source, R.id.tv_runindoor_hour_value, "field 'mTvHour'", TextView.class);
    target.mTvMin = Utils.findRequiredViewAsType(source, R.id.tv_runindoor_min_value, "field 'mTvMin'", TextView.class);
    target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.tv_runindoor_second_value, "field 'mTvSecond'", TextView.class);
    target.mTvPace = Utils.findRequiredViewAsType(source, R.id.tv_runindoor_pace_value, "field 'mTvPace'", TextView.class);
    target.mTvCalories = Utils.findRequiredViewAsType(source, R.id.tv_runindoor_calories_value, "field 'mTvCalories'", TextView.class);
    target.mTvHr = Utils.findRequiredViewAsType(source, R.id.tv_runindoor_hr_value, "field 'mTvHr'", TextView.class);
    target.runMileage = Utils.findRequiredViewAsType(source, R.id.run_mileage, "field 'runMileage'", TextView.class);
    target.hrType = Utils.findRequiredViewAsType(source, R.id.tv_running_hr_type, "field 'hrType'", TextView.class);
    target.runPerMileage = Utils.findRequiredViewAsType(source, R.id.run_per_mileage, "field 'runPerMileage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the fragment's null checks skip updates that arrive after its views
    // are gone.
    target.mTvDistance = null;
    target.mProgressBar = null;
    target.mTvHour = null;
    target.mTvMin = null;
    target.mTvSecond = null;
    target.mTvPace = null;
    target.mTvCalories = null;
    target.mTvHr = null;
    target.runMileage = null;
    target.hrType = null;
    target.runPerMileage = null;

    this.target = null;
  }
}
