/*
 * Wires each view field of a RunRecordAdapter.ViewHolder to its child view inside one inflated
 * run-record row, and clears those fields again on unbind. The constructor looks up every id in
 * source with Utils.findRequiredViewAsType. That lookup fails if the view is missing or has
 * another type, and it names the field in the message. unbind nulls the same fields and then drops
 * the target, so calling unbind a second time throws.
 */
package com.lanriren.planetoid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanriren.planetoid.R;

public class RunRecordAdapter$ViewHolder_ViewBinding<T extends RunRecordAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder whose fields are filled. It becomes null after unbind, and that is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public RunRecordAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The first six lookups are for the month header part of the row and the other ten are for a
    // single run. Both parts live in the same layout, so all sixteen ids must exist in it.
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_runrecord_header_container, "field 'rlHeader'", RelativeLayout.class);
    target.tvHeaderYear = Utils.findRequiredViewAsType(source, R.id.tv_runrecord_header_year, "field 'tvHeaderYear'", TextView.class);
    // rlRunMileage is typed as TextView here, matching its declaration in the holder, so the view
    // with this id must be a TextView.
    target.rlRunMileage = Utils.findRequiredViewAsType(source, R.id.rl_run_mileage, "field 'rlRunMileage'", TextView.class);
    target.tvHeaderMonth = Utils.findRequiredViewAsType(source, R.id.tv_runrecord_header_month, "field 'tvHeaderMonth'", TextView.class);
    target.tvTotalDistance = Utils.findRequiredViewAsType(source, R.id.tv_runrecord_header_total_distance, "field 'tvTotalDistance'", TextView.class);
    target.ivArrows = Utils.findRequiredViewAsType(source, R.id.iv_runrecord_arrows, "field 'ivArrows'", ImageView.class);
    target.llRunRecord = Utils.findRequiredViewAsType(source, R.id.ll_runrecord_content, "field 'llRunRecord'", LinearLayout.class);
    target.tvItemMonth = Utils.findRequiredViewAsType(source, R.id.tv_item_run_record_item_month, "field 'tvItemMonth'", TextView.class);
    target.tvItemDay = Utils.findRequiredViewAsType(source, R.id.tv_runrecord_item_day, "field 'tvItemDay'", TextView.class);
    target.runMileage = Utils.findRequiredViewAsType(source, R.id.run_mileage, "field 'runMileage'", TextView.class);
    target.tvItemTime = Utils.findRequiredViewAsType(source, R.id.tv_runrecord_item_time, "field 'tvItemTime'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_runrecord_distance, "field 'tvDistance'", TextView.class);
    target.tvItemHour = Utils.findRequiredViewAsType(source, R.id.tv_runrecord_hour, "field 'tvItemHour'", TextView.class);
    target.tvItemMinute = Utils.findRequiredViewAsType(source, R.id.tv_runrecord_minute, "field 'tvItemMinute'", TextView.class);
    target.tvItemSecond = Utils.findRequiredViewAsType(source, R.id.tv_runrecord_second, "field 'tvItemSecond'", TextView.class);
    target.tvAvgPace = Utils.findRequiredViewAsType(source, R.id.tv_runrecord_pace, "field 'tvAvgPace'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, made after target was set to null, stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlHeader = null;
    target.tvHeaderYear = null;
    target.rlRunMileage = null;
    target.tvHeaderMonth = null;
    target.tvTotalDistance = null;
    target.ivArrows = null;
    target.llRunRecord = null;
    target.tvItemMonth = null;
    target.tvItemDay = null;
    target.runMileage = null;
    target.tvItemTime = null;
    target.tvDistance = null;
    target.tvItemHour = null;
    target.tvItemMinute = null;
    target.tvItemSecond = null;
    target.tvAvgPace = null;

    // Clearing target last marks this binding as used up.
    this.target = null;
  }
}
