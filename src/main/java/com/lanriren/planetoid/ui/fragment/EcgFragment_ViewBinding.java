/*
 * Binds EcgFragment's views and click handlers. The constructor looks up the two measurement tiles
 * and the list in the inflated layout, stores them in the fragment's fields, and routes tile
 * clicks through debouncing listeners to doFastMeasure and doManualMeasure. unbind reverses this:
 * it nulls the fields, removes both listeners and clears the target.
 */
package com.lanriren.planetoid.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanriren.planetoid.R;

public class EcgFragment_ViewBinding<T extends EcgFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the fast-measure tile so unbind can remove its click listener.
   */
  private View view2131755575;

  /**
   * Keeps the manual-measure tile so unbind can remove its click listener.
   */
  private View view2131755577;

  @UiThread
  public EcgFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method for the error reported when the view
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.rl_ecg_fast_measure, "field 'mRlFastMeasure' and method 'doFastMeasure'");
    target.mRlFastMeasure = Utils.castView(view, R.id.rl_ecg_fast_measure, "field 'mRlFastMeasure'", RelativeLayout.class);
    view2131755575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doFastMeasure();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ecg_manual_measure, "field 'mRlManualMeasure' and method 'doManualMeasure'");
    target.mRlManualMeasure = Utils.castView(view, R.id.rl_ecg_manual_measure, "field 'mRlManualMeasure'", RelativeLayout.class);
    view2131755577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doManualMeasure();
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding can be released only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlFastMeasure = null;
    target.mRlManualMeasure = null;
    target.recyclerview = null;

    view2131755575.setOnClickListener(null);
    view2131755575 = null;
    view2131755577.setOnClickListener(null);
    view2131755577 = null;

    // Clearing the target is what makes a second unbind fail the check above.
    this.target = null;
  }
}
