/*
 * Wires a HelpFragment's views to its fields and click handlers, then undoes that wiring. The
 * constructor finds each view in the source tree and casts it into a target field. It attaches a
 * debouncing click listener to five of the views, each calling one method on the target. Those
 * clickable views are also kept in private fields so that unbind can detach their listeners.
 * unbind clears target at its end, so a second call throws.
 */
package com.lanriren.planetoid.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanriren.planetoid.R;

public class HelpFragment_ViewBinding<T extends HelpFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to mean the bindings are already
   * cleared.
   */
  protected T target;

  /**
   * Keeps the function-introduce row so unbind can remove its listener; the other view fields
   * below serve the same purpose for their rows.
   */
  private View view2131755579;

  private View view2131755580;

  private View view2131755581;

  private View view2131755586;

  private View view2131755584;

  @UiThread
  public HelpFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description string is only
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.rl_help_function_introduce, "field 'mRlFuctionIntroduce' and method 'openFunctionIntroduceActivity'");
    target.mRlFuctionIntroduce = Utils.castView(view, R.id.rl_help_function_introduce, "field 'mRlFuctionIntroduce'", RelativeLayout.class);
    view2131755579 = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a fast double tap
    // calls openFunctionIntroduceActivity once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFunctionIntroduceActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_direction, "field 'mRlDirection' and method 'openDirectionActivity'");
    target.mRlDirection = Utils.castView(view, R.id.rl_help_direction, "field 'mRlDirection'", RelativeLayout.class);
    view2131755580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDirectionActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_more_faq, "field 'mRlMoreFAQ' and method 'openMoreFAQActivity'");
    target.mRlMoreFAQ = Utils.castView(view, R.id.rl_help_more_faq, "field 'mRlMoreFAQ'", RelativeLayout.class);
    view2131755581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMoreFAQActivity();
      }
    });
    // The FAQ container has no click handler, so it is bound directly by type and not kept for
    // unbind.
    target.mLlFAQContainer = Utils.findRequiredViewAsType(source, R.id.ll_faq_container, "field 'mLlFAQContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_help_feedback, "field 'mLlFeedback' and method 'doFeedback'");
    target.mLlFeedback = Utils.castView(view, R.id.ll_help_feedback, "field 'mLlFeedback'", LinearLayout.class);
    view2131755586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doFeedback();
      }
    });
    // The customer-service row only gets a click handler; no target field receives this view.
    view = Utils.findRequiredView(source, R.id.ll_help_connect_cs, "method 'doConnectCs'");
    view2131755584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doConnectCs();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast on a second unbind instead of dereferencing the already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlFuctionIntroduce = null;
    target.mRlDirection = null;
    target.mRlMoreFAQ = null;
    target.mLlFAQContainer = null;
    target.mLlFeedback = null;

    // Removing each listener drops the view's reference to the anonymous listener, which captured
    // target, so the views no longer keep the fragment reachable.
    view2131755579.setOnClickListener(null);
    view2131755579 = null;
    view2131755580.setOnClickListener(null);
    view2131755580 = null;
    view2131755581.setOnClickListener(null);
    view2131755581 = null;
    view2131755586.setOnClickListener(null);
    view2131755586 = null;
    view2131755584.setOnClickListener(null);
    view2131755584 = null;

    this.target = null;
  }
}
