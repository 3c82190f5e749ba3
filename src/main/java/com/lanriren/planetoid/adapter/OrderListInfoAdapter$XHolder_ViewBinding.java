/*
 * Binds the six views of an OrderListInfoAdapter order row onto XHolder's fields by layout id, and
 * nulls them on unbind. Each lookup throws when its id is missing or the view has another type. A
 * second unbind throws since target has been cleared.
 */
package com.lanriren.planetoid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanriren.planetoid.R;

public class OrderListInfoAdapter$XHolder_ViewBinding<T extends OrderListInfoAdapter.XHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderListInfoAdapter$XHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    // orderIcon is the only view here looked up as an ImageView; the other five are TextViews.
    target.orderIcon = Utils.findRequiredViewAsType(source, R.id.order_icon, "field 'orderIcon'", ImageView.class);
    target.orderContent = Utils.findRequiredViewAsType(source, R.id.order_content, "field 'orderContent'", TextView.class);
    target.orderRmb = Utils.findRequiredViewAsType(source, R.id.order_rmb, "field 'orderRmb'", TextView.class);
    target.orderZeetionX = Utils.findRequiredViewAsType(source, R.id.order_zeetion_x, "field 'orderZeetionX'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderTime = null;
    target.orderStatus = null;
    target.orderIcon = null;
    target.orderContent = null;
    target.orderRmb = null;
    target.orderZeetionX = null;

    // Clearing target marks the bindings as released, and the null check above relies on this.
    this.target = null;
  }
}
