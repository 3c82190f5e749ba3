/*
 * Binds the scan-result row holder's four views by id from a source view and clears them again.
 * The constructor fills the fields; unbind nulls them and the stored target, so it may run only
 * once, and a second call throws.
 */
package com.lanriren.planetoid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanriren.common.view.SignalView;
import com.lanriren.planetoid.R;

public class ScanDevicesAdapter$ViewHolder_ViewBinding<T extends ScanDevicesAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ScanDevicesAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws at once, naming the quoted field, if the id is missing or the view has
    // another type, so the holder never keeps a null or wrongly typed view.
    target.signalView = Utils.findRequiredViewAsType(source, R.id.signalview_found_devices, "field 'signalView'", SignalView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_found_devices_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_item_found_devices_address, "field 'tvAddress'", TextView.class);
    target.probar = Utils.findRequiredViewAsType(source, R.id.probar_found_devices, "field 'probar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.signalView = null;
    target.tvName = null;
    target.tvAddress = null;
    target.probar = null;

    this.target = null;
  }
}
