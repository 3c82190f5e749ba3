/*
 * Binds the views of RunPreSettingsActivity into its fields and routes their events to its handler
 * methods, using ButterKnife's helper utilities. The constructor finds each view by resource id
 * inside the source view, casts it, stores it on the target and attaches a listener. Three toggle
 * buttons forward checked-state changes, and two layout rows forward debounced clicks. Each view
 * that gets a listener is also kept in a private field, so unbind can detach it after clearing the
 * target's fields. unbind may run only once per binding.
 */
package com.lanriren.planetoid.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;

public class RunPreSettingsActivity_ViewBinding<T extends RunPreSettingsActivity> implements Unbinder {
  /**
   * The activity that receives the views and callbacks; it is set to null by unbind, which is how
   * a second unbind call is detected.
   */
  protected T target;

  /**
   * This and the following view fields are held only so unbind can remove the listeners attached
   * to them.
   */
  private View view2131755411;

  private View view2131755414;

  private View view2131755415;

  private View view2131755419;

  private View view2131755420;

  @UiThread
  public RunPreSettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source and names the field in its
    // message, so a layout that lacks one of these ids fails here, at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvRunPreTime = Utils.findRequiredViewAsType(source, R.id.tv_run_pre_time, "field 'tvRunPreTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tgl_run_settings_auto_pause, "field 'tglRunSettingsAutoPause' and method 'onTglRunSettingsAutoPauseClicked'");
    target.tglRunSettingsAutoPause = Utils.castView(view, R.id.tgl_run_settings_auto_pause, "field 'tglRunSettingsAutoPause'", ToggleButton.class);
    // The same view object is both stored on the target and kept here for unbind.
    view2131755411 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Passes the toggled button and its new checked state through unchanged.
        target.onTglRunSettingsAutoPauseClicked(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tgl_run_settings_voice_broadcast, "field 'tglRunSettingsVoiceBroadcast' and method 'onTglRunSettingsVoiceBroadcastClicked'");
    target.tglRunSettingsVoiceBroadcast = Utils.castView(view, R.id.tgl_run_settings_voice_broadcast, "field 'tglRunSettingsVoiceBroadcast'", ToggleButton.class);
    view2131755414 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onTglRunSettingsVoiceBroadcastClicked(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tgl_run_settings_run_after, "field 'tglRunSettingsRunAfter' and method 'onTglRunSettingsRunAfterClicked'");
    target.tglRunSettingsRunAfter = Utils.castView(view, R.id.tgl_run_settings_run_after, "field 'tglRunSettingsRunAfter'", ToggleButton.class);
    view2131755419 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onTglRunSettingsRunAfterClicked(p0, p1);
      }
    });
    // Bound as a field only; no listener is attached, so no private view field is kept for it.
    target.rlRunSettingsVoiceBroadcast = Utils.findRequiredViewAsType(source, R.id.rl_run_settings_voice_broadcast, "field 'rlRunSettingsVoiceBroadcast'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_run_settings_voice, "field 'rlRunSettingsVoice' and method 'onRlRunSettingsVoiceClicked'");
    target.rlRunSettingsVoice = Utils.castView(view, R.id.rl_run_settings_voice, "field 'rlRunSettingsVoice'", RelativeLayout.class);
    view2131755415 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so the handler
    // runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlRunSettingsVoiceClicked();
      }
    });
    // This row has no field on the activity; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.rl_run_settings_run_coundown, "method 'onRlRunSettingsRunCoundownClicked'");
    view2131755420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlRunSettingsRunCoundownClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared before listeners are detached; the private view fields still hold the
    // views needed for that second step.
    target.titleBar = null;
    target.tvRunPreTime = null;
    target.tglRunSettingsAutoPause = null;
    target.tglRunSettingsVoiceBroadcast = null;
    target.tglRunSettingsRunAfter = null;
    target.rlRunSettingsVoiceBroadcast = null;
    target.rlRunSettingsVoice = null;

    ((CompoundButton) view2131755411).setOnCheckedChangeListener(null);
    view2131755411 = null;
    ((CompoundButton) view2131755414).setOnCheckedChangeListener(null);
    view2131755414 = null;
    ((CompoundButton) view2131755419).setOnCheckedChangeListener(null);
    view2131755419 = null;
    view2131755415.setOnClickListener(null);
    view2131755415 = null;
    view2131755420.setOnClickListener(null);
    view2131755420 = null;

    // Clearing target last makes any later unbind call hit the already-cleared check above.
    this.target = null;
  }
}
