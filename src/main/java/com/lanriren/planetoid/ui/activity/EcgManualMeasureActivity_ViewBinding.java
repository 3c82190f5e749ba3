/*
 * Binds the activity's views and click handlers. The constructor looks up each required view by
 * id, casts it, assigns it to the matching target field, and wires the start and stop image views
 * to doStartECG and doStopECG. unbind clears those fields and listeners and can succeed only once,
 * because a second call throws IllegalStateException.
 */
package com.lanriren.planetoid.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanriren.common.view.TitleBar;
import com.lanriren.common.view.ecgview.EcgWaveView;
import com.lanriren.common.view.hrpanel.HrPanelView;
import com.lanriren.planetoid.R;

public class EcgManualMeasureActivity_ViewBinding<T extends EcgManualMeasureActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View startEcgView;

  private View stopEcgView;

  @UiThread
  public EcgManualMeasureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout, and the message names the
    // field.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mEcgWaveView = Utils.findRequiredViewAsType(source, R.id.ecgwaveview_manual_measure_ecg, "field 'mEcgWaveView'", EcgWaveView.class);
    target.mHrPanelView = Utils.findRequiredViewAsType(source, R.id.hrpanelview_manualmeasure, "field 'mHrPanelView'", HrPanelView.class);
    target.mTvTimeConsuming = Utils.findRequiredViewAsType(source, R.id.tv_manualmeasure_time_comsuming, "field 'mTvTimeConsuming'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_manualmeasure_start_ecg, "field 'mIvStartEcg' and method 'doStartECG'");
    target.mIvStartEcg = Utils.castView(view, R.id.iv_manualmeasure_start_ecg, "field 'mIvStartEcg'", ImageView.class);
    startEcgView = view;
    // Butter Knife's debouncing listener ignores a second click that arrives in quick succession,
    // so a double tap issues one start command.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doStartECG();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_manualmeasure_stop_ecg, "field 'mIvStopEcg' and method 'doStopECG'");
    target.mIvStopEcg = Utils.castView(view, R.id.iv_manualmeasure_stop_ecg, "field 'mIvStopEcg'", ImageView.class);
    stopEcgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doStopECG();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mEcgWaveView = null;
    target.mHrPanelView = null;
    target.mTvTimeConsuming = null;
    target.mIvStartEcg = null;
    target.mIvStopEcg = null;

    startEcgView.setOnClickListener(null);
    startEcgView = null;
    stopEcgView.setOnClickListener(null);
    stopEcgView = null;

    this.target = null;
  }
}
