/*
 * Binds the two text views of a HrPieChartAdapter row holder from their layout ids, and nulls them
 * on unbind. Each lookup throws if the id is missing or the view is not a TextView. A second
 * unbind throws because target is already null.
 */
package com.lanriren.planetoid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanriren.planetoid.R;

public class HrPieChartAdapter$ViewHolder_ViewBinding<T extends HrPieChartAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HrPieChartAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_piechart_type, "field 'tvType'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_piechart_duration, "field 'tvDuration'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvType = null;
    target.tvDuration = null;

    this.target = null;
  }
}
