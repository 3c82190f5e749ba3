/*
 * Uses Butter Knife helpers to connect AddDeviceActivity to its inflated layout. It assigns the
 * five view fields, routes clicks on "search again" to doSearchAgain and list item clicks to
 * onItemClick, and unbind undoes all of this.
 */
package com.lanriren.planetoid.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;

public class AddDeviceActivity_ViewBinding<T extends AddDeviceActivity> implements Unbinder {
  protected T target;

  /**
   * The two views that carry listeners are kept here so unbind can detach the listeners after the
   * activity's fields are cleared.
   */
  private View view2131755210;

  private View view2131755212;

  @UiThread
  public AddDeviceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mIvRotatedCircle = Utils.findRequiredViewAsType(source, R.id.iv_adddevice_rotated_circle, "field 'mIvRotatedCircle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_adddevices_search_again, "field 'mTvSearchAgain' and method 'doSearchAgain'");
    target.mTvSearchAgain = Utils.castView(view, R.id.tv_adddevices_search_again, "field 'mTvSearchAgain'", TextView.class);
    view2131755210 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps gives a single
    // doSearchAgain.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSearchAgain();
      }
    });
    target.mTvSearching = Utils.findRequiredViewAsType(source, R.id.tv_adddevice_searching, "field 'mTvSearching'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_adddevice_devices_found, "field 'mLvDevicesFound' and method 'onItemClick'");
    target.mLvDevicesFound = Utils.castView(view, R.id.lv_adddevice_devices_found, "field 'mLvDevicesFound'", ListView.class);
    view2131755212 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is set to null at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mIvRotatedCircle = null;
    target.mTvSearchAgain = null;
    target.mTvSearching = null;
    target.mLvDevicesFound = null;

    view2131755210.setOnClickListener(null);
    view2131755210 = null;
    ((AdapterView<?>) view2131755212).setOnItemClickListener(null);
    view2131755212 = null;

    this.target = null;
  }
}
