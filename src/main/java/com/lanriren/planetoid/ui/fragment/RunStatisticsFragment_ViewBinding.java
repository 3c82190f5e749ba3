/*
 * Wires the statistics fragment's view fields and arrow clicks to its layout, and clears them
 * again. The constructor looks up each view by id and assigns it to the target's field. The two
 * arrow views also get click listeners that call doPrevious and doNext, and are kept so unbind can
 * detach those listeners. unbind nulls every field and listener and then the target, so a second
 * call throws.
 */
package com.lanriren.planetoid.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanriren.common.view.RunStatisticsView;
import com.lanriren.planetoid.R;

public class RunStatisticsFragment_ViewBinding<T extends RunStatisticsFragment> implements Unbinder {
  /**
   * The fragment being bound; null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Previous-arrow view, kept only so its click listener can be removed on unbind.
   */
  private View view2131755679;

  /**
   * Next-arrow view, kept for the same reason.
   */
  private View view2131755681;

  @UiThread
  public RunStatisticsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTotalDistance = Utils.findRequiredViewAsType(source, R.id.tv_runstatistics_total_distance, "field 'mTvTotalDistance'", TextView.class);
    target.mRunStatisticsView = Utils.findRequiredViewAsType(source, R.id.runstatisticview, "field 'mRunStatisticsView'", RunStatisticsView.class);
    // Looked up as a plain View first because it serves both as the mIvPrevious field and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.iv_runstatistics_previous, "field 'mIvPrevious' and method 'doPrevious'");
    target.mIvPrevious = Utils.castView(view, R.id.iv_runstatistics_previous, "field 'mIvPrevious'", ImageView.class);
    view2131755679 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap moves the period once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_runstatistics_next, "field 'mIvNext' and method 'doNext'");
    target.mIvNext = Utils.castView(view, R.id.iv_runstatistics_next, "field 'mIvNext'", ImageView.class);
    view2131755681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doNext();
      }
    });
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_runstatistics_date, "field 'mTvDate'", TextView.class);
    target.mTvHour = Utils.findRequiredViewAsType(source, R.id.tv_runstatistics_hour_value, "field 'mTvHour'", TextView.class);
    target.mTvMin = Utils.findRequiredViewAsType(source, R.id.tv_runstatistics_min_value, "field 'mTvMin'", TextView.class);
    target.mTvSec = Utils.findRequiredViewAsType(source, R.id.tv_runstatistics_second_value, "field 'mTvSec'", TextView.class);
    target.mTvAvgPace = Utils.findRequiredViewAsType(source, R.id.tv_runstatistics_avg_pace, "field 'mTvAvgPace'", TextView.class);
    target.mTvCalories = Utils.findRequiredViewAsType(source, R.id.tv_runstatistics_calories_consumed, "field 'mTvCalories'", TextView.class);
    target.mTvAvgHr = Utils.findRequiredViewAsType(source, R.id.tv_runstatistics_avg_hr, "field 'mTvAvgHr'", TextView.class);
    target.runMileage = Utils.findRequiredViewAsType(source, R.id.run_mileage, "field 'runMileage'", TextView.class);
    target.runPerMileage = Utils.findRequiredViewAsType(source, R.id.run_per_mileage, "field 'runPerMileage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise work on fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTotalDistance = null;
    target.mRunStatisticsView = null;
    target.mIvPrevious = null;
    target.mIvNext = null;
    target.mTvDate = null;
    target.mTvHour = null;
    target.mTvMin = null;
    target.mTvSec = null;
    target.mTvAvgPace = null;
    target.mTvCalories = null;
    target.mTvAvgHr = null;
    target.runMileage = null;
    target.runPerMileage = null;

    // Listeners are detached so the views no longer reach the fragment through the anonymous
    // listener classes.
    view2131755679.setOnClickListener(null);
    view2131755679 = null;
    view2131755681.setOnClickListener(null);
    view2131755681 = null;

    this.target = null;
  }
}
