/*
 * Connects the seven view fields of RunningActivity to views in the inflated layout and releases
 * them again. The constructor looks each one up by id, requiring it to exist with the stated type,
 * and unbind nulls the same fields.
 */
package com.lanriren.planetoid.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanriren.common.view.ContinuePauseButton;
import com.lanriren.common.view.FinishButton;
import com.lanriren.common.view.SlideUnlockView;
import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;

public class RunningActivity_ViewBinding<T extends RunningActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RunningActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or has another view
    // type, so a layout change shows up at binding time.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_running_content, "field 'mFlContent'", FrameLayout.class);
    target.mFlLockScreen = Utils.findRequiredViewAsType(source, R.id.fl_running_lock_screen, "field 'mFlLockScreen'", FrameLayout.class);
    target.mSlideUnlockView = Utils.findRequiredViewAsType(source, R.id.slideunlockview_running, "field 'mSlideUnlockView'", SlideUnlockView.class);
    target.mTglbtnPauseOrContinue = Utils.findRequiredViewAsType(source, R.id.tglbtn_running_pause_or_continue, "field 'mTglbtnPauseOrContinue'", ContinuePauseButton.class);
    target.mFinishButton = Utils.findRequiredViewAsType(source, R.id.finishbutton_running, "field 'mFinishButton'", FinishButton.class);
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.viewflipper_running_countdown, "field 'mViewFlipper'", ViewFlipper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mFlContent = null;
    target.mFlLockScreen = null;
    target.mSlideUnlockView = null;
    target.mTglbtnPauseOrContinue = null;
    target.mFinishButton = null;
    target.mViewFlipper = null;

    this.target = null;
  }
}
