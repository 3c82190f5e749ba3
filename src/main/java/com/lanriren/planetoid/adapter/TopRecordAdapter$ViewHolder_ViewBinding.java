/*
 * Binds the ten views of a record row holder by id from a source view and clears them again in
 * unbind. The constructor must run first; unbind nulls every field and the stored target, so a
 * second unbind throws instead of silently doing nothing.
 */
package com.lanriren.planetoid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanriren.planetoid.R;

public class TopRecordAdapter$ViewHolder_ViewBinding<T extends TopRecordAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TopRecordAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws right away, naming the field, if the id is absent from the source view or
    // the view is not of the requested class.
    target.ivMetal = Utils.findRequiredViewAsType(source, R.id.iv_toprecord_metal, "field 'ivMetal'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_toprecord_time, "field 'tvTime'", TextView.class);
    target.tvDecription = Utils.findRequiredViewAsType(source, R.id.tv_toprecord_description, "field 'tvDecription'", TextView.class);
    target.tvFastestValue = Utils.findRequiredViewAsType(source, R.id.tv_toprecord_fastest_value, "field 'tvFastestValue'", TextView.class);
    // The two container layouts are bound along with the value views inside them, so the adapter
    // can hide a whole value area while still filling its text.
    target.llFarthestContainer = Utils.findRequiredViewAsType(source, R.id.ll_toprecord_farthest_container, "field 'llFarthestContainer'", LinearLayout.class);
    target.tvFarthestValue = Utils.findRequiredViewAsType(source, R.id.tv_toprecord_farthest_value, "field 'tvFarthestValue'", TextView.class);
    target.llLongestContainer = Utils.findRequiredViewAsType(source, R.id.ll_toprecord_longest_container, "field 'llLongestContainer'", LinearLayout.class);
    target.tvLongestHour = Utils.findRequiredViewAsType(source, R.id.tv_toprecord_longest_hour, "field 'tvLongestHour'", TextView.class);
    target.tvLongestMin = Utils.findRequiredViewAsType(source, R.id.tv_toprecord_longest_min, "field 'tvLongestMin'", TextView.class);
    target.tvLongestSec = Utils.findRequiredViewAsType(source, R.id.tv_toprecord_longest_sec, "field 'tvLongestSec'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the references lets the row views be collected even if the holder outlives them.
    target.ivMetal = null;
    target.tvTime = null;
    target.tvDecription = null;
    target.tvFastestValue = null;
    target.llFarthestContainer = null;
    target.tvFarthestValue = null;
    target.llLongestContainer = null;
    target.tvLongestHour = null;
    target.tvLongestMin = null;
    target.tvLongestSec = null;

    this.target = null;
  }
}
