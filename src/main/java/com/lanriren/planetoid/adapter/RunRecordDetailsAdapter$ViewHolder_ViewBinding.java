/*
 * Connects the five TextView fields of a RunRecordDetailsAdapter.ViewHolder to the mileage, pace,
 * pace variation, stride frequency and heart rate views of one row, and clears them on unbind.
 * Each lookup must find a TextView with its id, or it fails with the field name in the message.
 * unbind nulls the fields and then the target, so calling it twice throws.
 */
package com.lanriren.planetoid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanriren.planetoid.R;

public class RunRecordDetailsAdapter$ViewHolder_ViewBinding<T extends RunRecordDetailsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RunRecordDetailsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_item_runrecord_mileage, "field 'tvMileage'", TextView.class);
    target.tvPace = Utils.findRequiredViewAsType(source, R.id.tv_item_runrecord_pace, "field 'tvPace'", TextView.class);
    target.tvPaceVariation = Utils.findRequiredViewAsType(source, R.id.tv_item_runrecord_pace_variation, "field 'tvPaceVariation'", TextView.class);
    target.tvStrideFrequency = Utils.findRequiredViewAsType(source, R.id.tv_item_runrecord_stride_frequency, "field 'tvStrideFrequency'", TextView.class);
    target.tvHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_item_runrecord_hr, "field 'tvHeartRate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMileage = null;
    target.tvPace = null;
    target.tvPaceVariation = null;
    target.tvStrideFrequency = null;
    target.tvHeartRate = null;

    // Dropping the target is what the null check at the top of unbind detects.
    this.target = null;
  }
}
