/*
 * Binds the run fragment's view fields to views looked up by id in the layout root and wires two
 * of those views to fragment methods through click listeners. The constructor fills every field on
 * the target in one pass. `unbind` reverses that work: it nulls each field, detaches both
 * listeners and clears the target. It must run at most once after construction, because a second
 * call throws.
 */
package com.lanriren.planetoid.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanriren.planetoid.R;

/**
 * The type parameter lets any `RunFragment` subclass reuse these bindings. The fields it writes
 * must be visible to this class, so none can be private.
 */
public class RunFragment_ViewBinding<T extends RunFragment> implements Unbinder {
  /**
   * Holds the fragment whose fields were filled. It stays set until `unbind`, which nulls it; a
   * null target marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept only so `unbind` can remove the click listener set on this view. The fragment's own field
   * for the same view is nulled separately.
   */
  private View metalsContainerView;

  /**
   * Kept for the same reason as `metalsContainerView`: detaching the share click listener during
   * `unbind`.
   */
  private View shareView;

  /**
   * Runs on the UI thread against the inflated layout root `source`. Every lookup is required: a
   * missing id or a view of another class fails with an exception whose message names the field,
   * so each id must exist in the fragment's layout.
   */
  @UiThread
  public RunFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mCycleViewPager = Utils.findRequiredViewAsType(source, R.id.hicvp_run, "field 'mCycleViewPager'", ViewPager.class);
    target.mLlStartRunningHint = Utils.findRequiredViewAsType(source, R.id.ll_run_start_running_hint, "field 'mLlStartRunningHint'", LinearLayout.class);
    target.mRlTotalRunningData = Utils.findRequiredViewAsType(source, R.id.rl_run_total_running_data, "field 'mRlTotalRunningData'", RelativeLayout.class);
    target.mPbarDistances = Utils.findRequiredViewAsType(source, R.id.probar_run, "field 'mPbarDistances'", ProgressBar.class);
    target.mTvTotalDistances = Utils.findRequiredViewAsType(source, R.id.tv_run_total_distance_value, "field 'mTvTotalDistances'", TextView.class);
    target.mTvTotalDurations = Utils.findRequiredViewAsType(source, R.id.tv_run_total_durations_value, "field 'mTvTotalDurations'", TextView.class);
    target.mTvTotalCalories = Utils.findRequiredViewAsType(source, R.id.tv_run_total_calories_value, "field 'mTvTotalCalories'", TextView.class);
    target.mTvAvgPace = Utils.findRequiredViewAsType(source, R.id.tv_run_avg_pace_value, "field 'mTvAvgPace'", TextView.class);
    target.mTvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_run_counts_value, "field 'mTvTotalCount'", TextView.class);
    target.mTvTargetMileage = Utils.findRequiredViewAsType(source, R.id.tv_probar_target_run, "field 'mTvTargetMileage'", TextView.class);
    target.mTvProTotalDistances = Utils.findRequiredViewAsType(source, R.id.tv_run_probar_total_distance, "field 'mTvProTotalDistances'", TextView.class);
    // Looked up untyped first because the same view must both fill the field and receive a
    // listener. The description names the field and the method, so a missing view reports both.
    View view = Utils.findRequiredView(source, R.id.ll_run_metals_container, "field 'mLlMetalsContainer' and method 'openRunnerMetalsActivity'");
    target.mLlMetalsContainer = Utils.castView(view, R.id.ll_run_metals_container, "field 'mLlMetalsContainer'", LinearLayout.class);
    metalsContainerView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled
    // on the main thread. A rapid double tap therefore opens the medals screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRunnerMetalsActivity();
      }
    });
    target.mIvCurMetal = Utils.findRequiredViewAsType(source, R.id.iv_run_cur_metal, "field 'mIvCurMetal'", ImageView.class);
    target.mTvRunnerTitle = Utils.findRequiredViewAsType(source, R.id.tv_run_runner_title, "field 'mTvRunnerTitle'", TextView.class);
    target.mIvTargetMetal = Utils.findRequiredViewAsType(source, R.id.iv_run_target_metal, "field 'mIvTargetMetal'", ImageView.class);
    // The local `view` is reused for the share icon. Its earlier value is already saved in
    // `metalsContainerView`, so overwriting it loses nothing.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'showShare'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showShare();
      }
    });
    // From here on the lookups only fill fields and attach no listeners, so none of these views
    // needs tracking for `unbind`.
    target.tvRunTotalDistance = Utils.findRequiredViewAsType(source, R.id.tv_run_total_distance, "field 'tvRunTotalDistance'", TextView.class);
    target.runMileage = Utils.findRequiredViewAsType(source, R.id.run_mileage, "field 'runMileage'", TextView.class);
    target.rlDistanceRatio = Utils.findRequiredViewAsType(source, R.id.rl_distance_ratio, "field 'rlDistanceRatio'", RelativeLayout.class);
    target.ivRunTotalDurations = Utils.findRequiredViewAsType(source, R.id.iv_run_total_durations, "field 'ivRunTotalDurations'", ImageView.class);
    target.tvRunTotalTimeName = Utils.findRequiredViewAsType(source, R.id.tv_run_total_time_name, "field 'tvRunTotalTimeName'", TextView.class);
    target.ivRunTotalCalories = Utils.findRequiredViewAsType(source, R.id.iv_run_total_calories, "field 'ivRunTotalCalories'", ImageView.class);
    target.tvRunTotalCaloriesUnits = Utils.findRequiredViewAsType(source, R.id.tv_run_total_calories_units, "field 'tvRunTotalCaloriesUnits'", TextView.class);
    target.tvRunTotalCaloriesName = Utils.findRequiredViewAsType(source, R.id.tv_run_total_calories_name, "field 'tvRunTotalCaloriesName'", TextView.class);
    target.llRun1 = Utils.findRequiredViewAsType(source, R.id.ll_run_1, "field 'llRun1'", LinearLayout.class);
    target.ivRunAvgPace = Utils.findRequiredViewAsType(source, R.id.iv_run_avg_pace, "field 'ivRunAvgPace'", ImageView.class);
    target.runPerMileage = Utils.findRequiredViewAsType(source, R.id.run_per_mileage, "field 'runPerMileage'", TextView.class);
    target.tvRunAvgPaceName = Utils.findRequiredViewAsType(source, R.id.tv_run_avg_pace_name, "field 'tvRunAvgPaceName'", TextView.class);
    target.ivRunCounts = Utils.findRequiredViewAsType(source, R.id.iv_run_counts, "field 'ivRunCounts'", ImageView.class);
    target.tvRunCountsName = Utils.findRequiredViewAsType(source, R.id.tv_run_counts_name, "field 'tvRunCountsName'", TextView.class);
    target.llRun2 = Utils.findRequiredViewAsType(source, R.id.ll_run_2, "field 'llRun2'", LinearLayout.class);
  }

  /**
   * Drops every view reference the fragment holds, so the destroyed view hierarchy is no longer
   * reachable through the fragment. Subclass overrides must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because `target` is nulled at the end of this method, a second call lands here and throws
    // instead of failing with a null pointer part-way through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCycleViewPager = null;
    target.mLlStartRunningHint = null;
    target.mRlTotalRunningData = null;
    target.mPbarDistances = null;
    target.mTvTotalDistances = null;
    target.mTvTotalDurations = null;
    target.mTvTotalCalories = null;
    target.mTvAvgPace = null;
    target.mTvTotalCount = null;
    target.mTvTargetMileage = null;
    target.mTvProTotalDistances = null;
    target.mLlMetalsContainer = null;
    target.mIvCurMetal = null;
    target.mTvRunnerTitle = null;
    target.mIvTargetMetal = null;
    target.mIvShare = null;
    target.tvRunTotalDistance = null;
    target.runMileage = null;
    target.rlDistanceRatio = null;
    target.ivRunTotalDurations = null;
    target.tvRunTotalTimeName = null;
    target.ivRunTotalCalories = null;
    target.tvRunTotalCaloriesUnits = null;
    target.tvRunTotalCaloriesName = null;
    target.llRun1 = null;
    target.ivRunAvgPace = null;
    target.runPerMileage = null;
    target.tvRunAvgPaceName = null;
    target.ivRunCounts = null;
    target.tvRunCountsName = null;
    target.llRun2 = null;

    // The anonymous listeners capture `target`. Clearing them stops the views from keeping the
    // fragment alive, and nulling the fields releases the views.
    metalsContainerView.setOnClickListener(null);
    metalsContainerView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    // Cleared last so that the guard above only trips after every other step has finished.
    this.target = null;
  }
}
