/*
 * Connects RunRecordDetailsFragment's annotated fields to views. The constructor looks up each id
 * in the source view and stores the view, cast to its expected type, in the matching field. unbind
 * later sets all those fields and the target to null. The fragment calls ButterKnife.bind in
 * onCreateView and unbind in onDestroyView, and its refreshUI checks a field for null to skip work
 * after unbinding.
 */
package com.lanriren.planetoid.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanriren.planetoid.R;

public class RunRecordDetailsFragment_ViewBinding<T extends RunRecordDetailsFragment> implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as released.
   */
  protected T target;

  @UiThread
  public RunRecordDetailsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLlDetails = Utils.findRequiredViewAsType(source, R.id.ll_details, "field 'mLlDetails'", LinearLayout.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_details_distance, "field 'mTvDistance'", TextView.class);
    target.mTvHour = Utils.findRequiredViewAsType(source, R.id.tv_details_hour_value, "field 'mTvHour'", TextView.class);
    target.mTvMinute = Utils.findRequiredViewAsType(source, R.id.tv_details_min_value, "field 'mTvMinute'", TextView.class);
    target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.tv_details_second_value, "field 'mTvSecond'", TextView.class);
    target.mTvHighestPace = Utils.findRequiredViewAsType(source, R.id.tv_details_highest_pace_value, "field 'mTvHighestPace'", TextView.class);
    target.mTvAvgPace = Utils.findRequiredViewAsType(source, R.id.tv_details_avg_pace_value, "field 'mTvAvgPace'", TextView.class);
    target.mTvAvgSpeed = Utils.findRequiredViewAsType(source, R.id.tv_details_avg_speed_value, "field 'mTvAvgSpeed'", TextView.class);
    target.mTvHighestHr = Utils.findRequiredViewAsType(source, R.id.tv_details_highest_hr_value, "field 'mTvHighestHr'", TextView.class);
    target.mTvAvgHr = Utils.findRequiredViewAsType(source, R.id.tv_details_avg_hr_value, "field 'mTvAvgHr'", TextView.class);
    target.mTvCalories = Utils.findRequiredViewAsType(source, R.id.tv_details_calories_consumed_value, "field 'mTvCalories'", TextView.class);
    target.mLvDetails = Utils.findRequiredViewAsType(source, R.id.lv_running_record_details, "field 'mLvDetails'", ListView.class);
    target.runMileage = Utils.findRequiredViewAsType(source, R.id.run_mileage, "field 'runMileage'", TextView.class);
    target.runPerMileage = Utils.findRequiredViewAsType(source, R.id.run_per_mileage, "field 'runPerMileage'", TextView.class);
    target.ivRunAvgPerMileage = Utils.findRequiredViewAsType(source, R.id.iv_run_avg_per_mileage, "field 'ivRunAvgPerMileage'", TextView.class);
    target.runMileagesPerHour = Utils.findRequiredViewAsType(source, R.id.run_mileages_per_hour, "field 'runMileagesPerHour'", TextView.class);
    target.runMileageHeader = Utils.findRequiredViewAsType(source, R.id.run_mileage_header, "field 'runMileageHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlDetails = null;
    target.mTvDistance = null;
    target.mTvHour = null;
    target.mTvMinute = null;
    target.mTvSecond = null;
    target.mTvHighestPace = null;
    target.mTvAvgPace = null;
    target.mTvAvgSpeed = null;
    target.mTvHighestHr = null;
    target.mTvAvgHr = null;
    target.mTvCalories = null;
    target.mLvDetails = null;
    target.runMileage = null;
    target.runPerMileage = null;
    target.ivRunAvgPerMileage = null;
    target.runMileagesPerHour = null;
    target.runMileageHeader = null;

    // Removes the reference to the fragment and makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
