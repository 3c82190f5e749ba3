/*
 * Wires a RunVoiceBroadcastSettingsActivity to its inflated layout. The constructor looks up each
 * view by id inside the source view and stores the typed ones in the activity's fields. It also
 * attaches listeners that pass check changes on five toggles and taps on four rows to the
 * activity's handler methods. Each view that got a listener is kept in a private field so unbind
 * can detach that listener later. The constructor must run first, on the UI thread, and unbind
 * works only once, because it clears target and a second call throws.
 */
package com.lanriren.planetoid.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;

public class RunVoiceBroadcastSettingsActivity_ViewBinding<T extends RunVoiceBroadcastSettingsActivity> implements Unbinder {
  /**
   * The activity whose fields are filled and whose handlers are called; it is set to null by
   * unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Keeps the view a listener was attached to so unbind can remove it; every view field below does
   * the same, whether or not the activity also has a field for that view.
   */
  private View view2131755527;

  private View view2131755529;

  private View view2131755531;

  private View view2131755533;

  private View view2131755538;

  private View view2131755522;

  private View view2131755524;

  private View view2131755534;

  private View view2131755539;

  @UiThread
  public RunVoiceBroadcastSettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.ivMen = Utils.findRequiredViewAsType(source, R.id.iv_men, "field 'ivMen'", ImageView.class);
    target.ivWomen = Utils.findRequiredViewAsType(source, R.id.iv_women, "field 'ivWomen'", ImageView.class);
    target.tvEcgVoiceBroadcastFrequency = Utils.findRequiredViewAsType(source, R.id.tv_ecg_voice_broadcast_frequency, "field 'tvEcgVoiceBroadcastFrequency'", TextView.class);
    target.tvEcgVoiceBroadcastFrequencyTime = Utils.findRequiredViewAsType(source, R.id.tv_ecg_voice_broadcast_frequency_time, "field 'tvEcgVoiceBroadcastFrequencyTime'", TextView.class);
    // One view here both fills a field and gets a listener, so it is found once, then cast, and
    // the description names both uses so a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.tgl_ecg_voice_broadcast_ecg, "field 'tglEcgVoiceBroadcastEcg' and method 'onTglEcgVoiceBroadcastEcgClicked'");
    target.tglEcgVoiceBroadcastEcg = Utils.castView(view, R.id.tgl_ecg_voice_broadcast_ecg, "field 'tglEcgVoiceBroadcastEcg'", ToggleButton.class);
    view2131755527 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onTglEcgVoiceBroadcastEcgClicked(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tgl_ecg_voice_broadcast_safe, "field 'tglEcgVoiceBroadcastSafe' and method 'onTglEcgVoiceBroadcastSafeClicked'");
    target.tglEcgVoiceBroadcastSafe = Utils.castView(view, R.id.tgl_ecg_voice_broadcast_safe, "field 'tglEcgVoiceBroadcastSafe'", ToggleButton.class);
    view2131755529 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onTglEcgVoiceBroadcastSafeClicked(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tgl_ecg_voice_broadcast_section, "field 'tglEcgVoiceBroadcastSection' and method 'onTglEcgVoiceBroadcastSectionClicked'");
    target.tglEcgVoiceBroadcastSection = Utils.castView(view, R.id.tgl_ecg_voice_broadcast_section, "field 'tglEcgVoiceBroadcastSection'", ToggleButton.class);
    view2131755531 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onTglEcgVoiceBroadcastSectionClicked(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tgl_ecg_voice_broadcast_mileage, "field 'tglEcgVoiceBroadcastMileage' and method 'onTglEcgVoiceBroadcastMileageClicked'");
    target.tglEcgVoiceBroadcastMileage = Utils.castView(view, R.id.tgl_ecg_voice_broadcast_mileage, "field 'tglEcgVoiceBroadcastMileage'", ToggleButton.class);
    view2131755533 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onTglEcgVoiceBroadcastMileageClicked(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tgl_ecg_voice_broadcast_time, "field 'tglEcgVoiceBroadcastTime' and method 'onTglEcgVoiceBroadcastTimeClicked'");
    target.tglEcgVoiceBroadcastTime = Utils.castView(view, R.id.tgl_ecg_voice_broadcast_time, "field 'tglEcgVoiceBroadcastTime'", ToggleButton.class);
    view2131755538 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onTglEcgVoiceBroadcastTimeClicked(p0, p1);
      }
    });
    // These rows have no field in the activity; only the kept reference points at them, and only a
    // click handler is attached.
    view = Utils.findRequiredView(source, R.id.rl_run_settings_men, "method 'onRlRunSettingsMenClicked'");
    view2131755522 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap calls onRlRunSettingsMenClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlRunSettingsMenClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_run_settings_women, "method 'onRlRunSettingsWomenClicked'");
    view2131755524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlRunSettingsWomenClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ecg_voice_broadcast_frequency, "method 'onRlEcgVoiceBroadcastFrequencyClicked'");
    view2131755534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlEcgVoiceBroadcastFrequencyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ecg_voice_broadcast_frequency_time, "method 'onRlEcgVoiceBroadcastFrequencyTimeClicked'");
    view2131755539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlEcgVoiceBroadcastFrequencyTimeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying into a local lets the null check and the clearing below use one reference.
    T target = this.target;
    // A second unbind fails here with a clear message instead of later on a cleared view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields drops its references to the views, so they can be collected
    // even if the activity object lives on.
    target.titleBar = null;
    target.ivMen = null;
    target.ivWomen = null;
    target.tvEcgVoiceBroadcastFrequency = null;
    target.tvEcgVoiceBroadcastFrequencyTime = null;
    target.tglEcgVoiceBroadcastEcg = null;
    target.tglEcgVoiceBroadcastSafe = null;
    target.tglEcgVoiceBroadcastSection = null;
    target.tglEcgVoiceBroadcastMileage = null;
    target.tglEcgVoiceBroadcastTime = null;

    ((CompoundButton) view2131755527).setOnCheckedChangeListener(null);
    view2131755527 = null;
    ((CompoundButton) view2131755529).setOnCheckedChangeListener(null);
    view2131755529 = null;
    ((CompoundButton) view2131755531).setOnCheckedChangeListener(null);
    view2131755531 = null;
    ((CompoundButton) view2131755533).setOnCheckedChangeListener(null);
    view2131755533 = null;
    ((CompoundButton) view2131755538).setOnCheckedChangeListener(null);
    view2131755538 = null;
    view2131755522.setOnClickListener(null);
    view2131755522 = null;
    view2131755524.setOnClickListener(null);
    view2131755524 = null;
    view2131755534.setOnClickListener(null);
    view2131755534 = null;
    view2131755539.setOnClickListener(null);
    view2131755539 = null;

    // Clearing target last marks the binding as spent for the check at the top.
    this.target = null;
  }
}
