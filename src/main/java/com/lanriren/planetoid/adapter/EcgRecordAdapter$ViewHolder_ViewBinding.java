/*
 * Fills each view field of an EcgRecordAdapter row holder with the matching view from the row
 * layout, and clears those fields again. The constructor looks up eight views by id and casts each
 * one to the type of its field. unbind nulls the same fields and then the target, so it works only
 * once: a second call finds target null and throws.
 */
package com.lanriren.planetoid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanriren.planetoid.R;

public class EcgRecordAdapter$ViewHolder_ViewBinding<T extends EcgRecordAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EcgRecordAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is of another
    // type, and the quoted field name goes into the error message.
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_ecgrecord_time, "field 'tvStartTime'", TextView.class);
    target.tvFastMeasure = Utils.findRequiredViewAsType(source, R.id.tv_ecgrecord_fast_measure, "field 'tvFastMeasure'", TextView.class);
    target.tvManualMeasure = Utils.findRequiredViewAsType(source, R.id.tv_ecgrecord_manual_measure, "field 'tvManualMeasure'", TextView.class);
    target.tvHr = Utils.findRequiredViewAsType(source, R.id.tv_ecg_record_hr_value, "field 'tvHr'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvEcgRisk = Utils.findRequiredViewAsType(source, R.id.ecg_risk, "field 'tvEcgRisk'", TextView.class);
    target.tvDoctorStatus = Utils.findRequiredViewAsType(source, R.id.tv_doctor_status, "field 'tvDoctorStatus'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStartTime = null;
    target.tvFastMeasure = null;
    target.tvManualMeasure = null;
    target.tvHr = null;
    target.ivStatus = null;
    target.tvStatus = null;
    target.tvEcgRisk = null;
    target.tvDoctorStatus = null;

    // With target cleared, the holder is released, and any later unbind fails at the null check
    // above instead of writing to a stale holder.
    this.target = null;
  }
}
