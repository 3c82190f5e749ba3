/*
 * Uses Butter Knife helpers to connect DeviceDetailInfoActivity to its inflated layout. The
 * constructor assigns sixteen view fields and attaches debounced click listeners that call
 * doSaveDeviceInfo, doForgetDevice and doUpdateFirmware. unbind nulls those fields, detaches the
 * three listeners and clears target, so the instance can be unbound only once.
 */
package com.lanriren.planetoid.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanriren.common.view.SignalView;
import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;

public class DeviceDetailInfoActivity_ViewBinding<T extends DeviceDetailInfoActivity> implements Unbinder {
  protected T target;

  /**
   * These fields hold the three views that carry listeners, so unbind can detach the listeners
   * without looking the views up again.
   */
  private View view2131755227;

  private View view2131755226;

  private View view2131755229;

  @UiThread
  public DeviceDetailInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    // findRequiredView fails at bind time if the layout lacks this id; the returned view is then
    // cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_devinfo_save_device, "field 'mTvSaveDevice' and method 'doSaveDeviceInfo'");
    target.mTvSaveDevice = Utils.castView(view, R.id.tv_devinfo_save_device, "field 'mTvSaveDevice'", TextView.class);
    view2131755227 = view;
    // The debounced listener turns a burst of taps into a single doSaveDeviceInfo call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSaveDeviceInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_devinfo_forget_device, "field 'mTvForgetDevice' and method 'doForgetDevice'");
    target.mTvForgetDevice = Utils.castView(view, R.id.tv_devinfo_forget_device, "field 'mTvForgetDevice'", TextView.class);
    view2131755226 = view;
    // doForgetDevice is reached through the same debouncing, so quick repeat taps cannot fire it
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doForgetDevice();
      }
    });
    target.mTvHr = Utils.findRequiredViewAsType(source, R.id.tv_devinfo_hr, "field 'mTvHr'", TextView.class);
    target.mEtLocalName = Utils.findRequiredViewAsType(source, R.id.et_devinfo_local_name, "field 'mEtLocalName'", EditText.class);
    target.mSignalView = Utils.findRequiredViewAsType(source, R.id.signalview_devinfo, "field 'mSignalView'", SignalView.class);
    target.mTvConnectionStatus = Utils.findRequiredViewAsType(source, R.id.tv_devinfo_connection_status, "field 'mTvConnectionStatus'", TextView.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_devinfo_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvDeviceAddress = Utils.findRequiredViewAsType(source, R.id.tv_devinfo_device_address, "field 'mTvDeviceAddress'", TextView.class);
    target.mTvFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_devinfo_firmware_version, "field 'mTvFirmwareVersion'", TextView.class);
    // The field uses rl_devinfo_update_firmware, while the update click is wired further down to a
    // different view, ll_devinfo_update_firmware.
    target.mRlUpdateFirmware = Utils.findRequiredViewAsType(source, R.id.rl_devinfo_update_firmware, "field 'mRlUpdateFirmware'", RelativeLayout.class);
    target.mIvNeedToUpdate = Utils.findRequiredViewAsType(source, R.id.iv_devinfo_need_to_update, "field 'mIvNeedToUpdate'", ImageView.class);
    target.mTvNewestVersion = Utils.findRequiredViewAsType(source, R.id.tv_devinfo_newest_version, "field 'mTvNewestVersion'", TextView.class);
    target.mLlUpdateProgress = Utils.findRequiredViewAsType(source, R.id.ll_devinfo_update_progress, "field 'mLlUpdateProgress'", LinearLayout.class);
    target.mTvUpdatePregress = Utils.findRequiredViewAsType(source, R.id.tv_devinfo_update_progress, "field 'mTvUpdatePregress'", TextView.class);
    target.mProbarUpdateProgress = Utils.findRequiredViewAsType(source, R.id.probar_devinfo_update_progress, "field 'mProbarUpdateProgress'", ProgressBar.class);
    // This view is looked up only to attach the click; no activity field receives it, so unbind
    // has only its listener to clear.
    view = Utils.findRequiredView(source, R.id.ll_devinfo_update_firmware, "method 'doUpdateFirmware'");
    view2131755229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doUpdateFirmware();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mTvSaveDevice = null;
    target.mTvForgetDevice = null;
    target.mTvHr = null;
    target.mEtLocalName = null;
    target.mSignalView = null;
    target.mTvConnectionStatus = null;
    target.mTvDeviceName = null;
    target.mTvDeviceAddress = null;
    target.mTvFirmwareVersion = null;
    target.mRlUpdateFirmware = null;
    target.mIvNeedToUpdate = null;
    target.mTvNewestVersion = null;
    target.mLlUpdateProgress = null;
    target.mTvUpdatePregress = null;
    target.mProbarUpdateProgress = null;

    // The listeners are detached before the references are dropped, so the views no longer call
    // back into the activity.
    view2131755227.setOnClickListener(null);
    view2131755227 = null;
    view2131755226.setOnClickListener(null);
    view2131755226 = null;
    view2131755229.setOnClickListener(null);
    view2131755229 = null;

    this.target = null;
  }
}
