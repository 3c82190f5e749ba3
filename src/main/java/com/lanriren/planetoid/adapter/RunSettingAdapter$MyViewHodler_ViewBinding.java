/*
 * Links the icon, clickable setting container, value text and arrow of a
 * RunSettingAdapter.MyViewHodler to the views of one carousel item, and clears them on unbind. A
 * lookup fails, naming the field, if its id is missing or has the wrong type. unbind nulls the
 * four fields and then the target, so a second call throws IllegalStateException.
 */
package com.lanriren.planetoid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanriren.planetoid.R;

public class RunSettingAdapter$MyViewHodler_ViewBinding<T extends RunSettingAdapter.MyViewHodler> implements Unbinder {
  protected T target;

  @UiThread
  public RunSettingAdapter$MyViewHodler_ViewBinding(T target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_runningsetting_icon, "field 'ivIcon'", ImageView.class);
    // rlSetting is the view that RunSettingAdapter gives a click listener on each bind.
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rl_runsetting_set, "field 'rlSetting'", RelativeLayout.class);
    target.tvSettingValue = Utils.findRequiredViewAsType(source, R.id.tv_runsetting_set_value, "field 'tvSettingValue'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_item_runsetting_arrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.rlSetting = null;
    target.tvSettingValue = null;
    target.ivArrow = null;

    this.target = null;
  }
}
