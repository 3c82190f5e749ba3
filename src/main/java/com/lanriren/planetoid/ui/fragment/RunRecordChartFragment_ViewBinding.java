/*
 * Assigns each view field of the chart fragment from the inflated layout by id, and unbind sets
 * them back to null. The constructor requires every view to exist with the expected type, and
 * unbind works only once per binding.
 */
package com.lanriren.planetoid.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.lanriren.common.view.PaceChartView;
import com.lanriren.common.view.RunHrChartView;
import com.lanriren.planetoid.R;

public class RunRecordChartFragment_ViewBinding<T extends RunRecordChartFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RunRecordChartFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // is used in that error message.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_chart, "field 'mScrollView'", ScrollView.class);
    target.mPaceChartView = Utils.findRequiredViewAsType(source, R.id.pacechartview_chart, "field 'mPaceChartView'", PaceChartView.class);
    target.mTvNoPaces = Utils.findRequiredViewAsType(source, R.id.tv_no_paces, "field 'mTvNoPaces'", TextView.class);
    target.mHeartRateChartView = Utils.findRequiredViewAsType(source, R.id.runhrchartview_chart, "field 'mHeartRateChartView'", RunHrChartView.class);
    target.mTvNoHrs = Utils.findRequiredViewAsType(source, R.id.tv_no_hrs, "field 'mTvNoHrs'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.piechart_runrecord, "field 'mChart'", PieChart.class);
    target.mLvPieChartLegends = Utils.findRequiredViewAsType(source, R.id.lv_hr_piechart_runrecord, "field 'mLvPieChartLegends'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScrollView = null;
    target.mPaceChartView = null;
    target.mTvNoPaces = null;
    target.mHeartRateChartView = null;
    target.mTvNoHrs = null;
    target.mChart = null;
    target.mLvPieChartLegends = null;

    this.target = null;
  }
}
