/*
 * Connects MyOrderDetailActivity's view fields to the views under a given root and sends
 * purchase-button clicks to onViewClicked. The constructor looks up each view by id and expected
 * type, and fails at once if a required one is missing or has another type. It then stores each
 * view straight into the target's package-visible field. unbind reverses this: it nulls every
 * field, detaches the click listener and drops the target, after which a second call throws.
 */
package com.lanriren.planetoid.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;

public class MyOrderDetailActivity_ViewBinding<T extends MyOrderDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It is null after unbind, which marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same button.
   */
  private View purchaseNowView;

  @UiThread
  public MyOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", TextView.class);
    target.orderReceiver = Utils.findRequiredViewAsType(source, R.id.order_receiver, "field 'orderReceiver'", TextView.class);
    target.orderPhone = Utils.findRequiredViewAsType(source, R.id.order_phone, "field 'orderPhone'", TextView.class);
    target.orderReceiverAddress = Utils.findRequiredViewAsType(source, R.id.order_receiver_address, "field 'orderReceiverAddress'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    target.orderIcon = Utils.findRequiredViewAsType(source, R.id.order_icon1, "field 'orderIcon'", ImageView.class);
    target.orderContent = Utils.findRequiredViewAsType(source, R.id.order_content1, "field 'orderContent'", TextView.class);
    target.orderSingleRmb = Utils.findRequiredViewAsType(source, R.id.order_single_rmb, "field 'orderSingleRmb'", TextView.class);
    target.orderSingleZeetionX = Utils.findRequiredViewAsType(source, R.id.order_single_zeetion_x, "field 'orderSingleZeetionX'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.orderRmb = Utils.findRequiredViewAsType(source, R.id.order_rmb, "field 'orderRmb'", TextView.class);
    target.orderZeetionX = Utils.findRequiredViewAsType(source, R.id.order_zeetion_x, "field 'orderZeetionX'", TextView.class);
    // The purchase button is first fetched as a plain View, so one object can be both cast into
    // the field and given the listener.
    View view = Utils.findRequiredView(source, R.id.purchase_now, "field 'purchaseNow' and method 'onViewClicked'");
    target.purchaseNow = Utils.castView(view, R.id.purchase_now, "field 'purchaseNow'", Button.class);
    purchaseNowView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so calling it twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity's views be released even if this binding object is
    // still referenced.
    target.titleBar = null;
    target.orderNum = null;
    target.orderReceiver = null;
    target.orderPhone = null;
    target.orderReceiverAddress = null;
    target.orderTime = null;
    target.orderStatus = null;
    target.orderIcon = null;
    target.orderContent = null;
    target.orderSingleRmb = null;
    target.orderSingleZeetionX = null;
    target.orderNumber = null;
    target.orderRmb = null;
    target.orderZeetionX = null;
    target.purchaseNow = null;
    target.llContainer = null;

    // Removing the listener stops the button from calling into the activity once its fields are
    // gone.
    purchaseNowView.setOnClickListener(null);
    purchaseNowView = null;

    this.target = null;
  }
}
