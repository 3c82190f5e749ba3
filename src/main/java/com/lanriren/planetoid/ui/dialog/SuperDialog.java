/*
 * Configurable fragment dialog. `Builder` setters fill the shared `mParams`, with shorter
 * overloads supplying default arguments. `build()` checks those params, creates the dialog with a
 * `Controller` over the same params, calls `apply()`, and immediately shows it through the
 * activity's support fragment manager under the tag "superDialog". When the dialog needs its
 * content, `createView` takes the root view from the controller and replaces its fonts. The public
 * no-arg constructor leaves `mController` `null`, and `createView` then returns `null`.
 */
package com.lanriren.planetoid.ui.dialog;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;

import com.lanriren.planetoid.ui.dialog.view.Controller;
import com.lanriren.planetoid.util.FontUtils;

@SuppressLint("ValidFragment")
public final class SuperDialog extends BaseDialog{

    /**
     * Set on each `createView` call from the controller; `null` before the first call.
     */
    private View mViewRoot;
    private Controller mController;

    /**
     * Leaves `mController` unset, so a dialog made this way has no content view.
     */
    public SuperDialog() {
    }

    /**
     * Params go to `BaseDialog` first, then a `Controller` is built from the same params and
     * applied before `build()` shows the dialog.
     */
    private SuperDialog(Builder builder) {
        super(builder.mParams);
        mController = new Controller(builder.getContext(), builder.mParams);
        mController.apply();
    }

    /**
     * Returns the controller's view with fonts replaced across it, or `null` when the dialog was
     * created without a `Builder`.
     */
    @Override
    public View createView() {
       // Caches the root and replaces its fonts once it exists; mViewRoot stays null until this runs.
       if (mController == null) {
           return null;
       }
       mViewRoot = mController.createView();
       //为dialog的view设置字体
       FontUtils.repaceFont(mViewRoot.getContext(), mViewRoot);
       return mViewRoot;
    }

    /**
     * Fluent builder: each overload fills defaults and forwards to the fullest form, which writes
     * to `mParams` and returns `this`.
     */
    public static class Builder extends BaseDialog.Builder<Builder> {

        public Builder(FragmentActivity activity) {
            super(activity);
        }

        public Builder setTitle(String title) {
            // Defaults `textSize` and `height` to -1, e.g. `setTitle("A")` becomes `setTitle("A",
            // -1, -1)`.
            return setTitle(title, -1);
        }

        public Builder setTitle(String title, int textSize) {
            return setTitle(title, textSize, -1);
        }

        public Builder setTitle(String title, int textSize, int height) {
            mParams.setTitle(title, textSize, height);
            return this;
        }

        public Builder setDrawable(@DrawableRes int resId){
            // The resource id is resolved to a `Drawable` through the builder's context.
            return setDrawable(getContext().getResources().getDrawable(resId));
        }

        public Builder setDrawable(Drawable drawable){
            mParams.setDrawable(drawable);
            return this;
        }

        public Builder setMessage(@StringRes int resId){
            return setMessage(getContext().getResources().getString(resId));
        }

        public Builder setMessage(String text) {
            // Defaults are colour 0, size -1 and `null` padding, so `setMessage("Hi")` becomes
            // `setMessage("Hi", 0, -1, null)`.
            return setMessage(text, 0);
        }
        public Builder setMessage(String text,int textColor) {
            return setMessage(text, textColor, -1);
        }

        public Builder setMessage(String text, int textColor, int textSize) {
            return setMessage(text, textColor, textSize, null);
        }

        public Builder setMessage(String text, int textColor, int textSize, int[] padding) {
            mParams.setMessage(text, textColor, textSize,padding);
            return this;
        }

        public Builder setItems(Object items, OnItemClickListener listener) {
            // Tracing the defaults: `setItems(items, l)` becomes `(items, 0, l)`, then `(items, 0,
            // 0, l)`, then `(items, 0, 0, -1, l)`, so colour 0, size 0 and height -1.
            return setItems(items, 0, listener);
        }

        public Builder setItems(Object items, int textSize, OnItemClickListener listener) {
            return setItems(items, 0, textSize, listener);
        }

        public Builder setItems(Object items, int textColor, int textSize, OnItemClickListener listener) {
            return setItems(items, textColor, textSize, -1, listener);
        }

        public Builder setItems(Object items, int textColor, int textSize, int itemHeight, OnItemClickListener listener) {
            // Item lists always move the dialog to the bottom, and the items are stored through
            // `mParams.setMessage` with an item height and click listener.
            setGravity(Gravity.BOTTOM);
            mParams.setMessage(items, textColor, textSize, itemHeight, listener);
            return this;
        }

        public Builder setNegativeButton(String text, OnClickNegativeListener listener) {
            // Defaults are colour 0, size -1 and height -1, the same as for the positive button.
            return setNegativeButton(text, 0 ,listener);
        }

        public Builder setNegativeButton(String text,int textColor,OnClickNegativeListener listener) {
            return setNegativeButton(text, textColor,-1, -1, listener);
        }

        public Builder setNegativeButton(String text,int textColor ,int textSize ,int height ,OnClickNegativeListener listener) {
            mParams.setNegativeButton(text, textColor, textSize, height, listener);
            return this;
        }

        public Builder setPositiveButton(String text, OnClickPositiveListener listener) {
            return setPositiveButton(text, 0, listener);
        }

        public Builder setPositiveButton(String text, int textColor, OnClickPositiveListener listener) {
            return setPositiveButton(text, textColor, -1, -1, listener);
        }

        public Builder setPositiveButton(String text, int textColor,
                                         int textSize, int height,
                                         OnClickPositiveListener listener) {
            mParams.setPositiveButton(text, textColor, textSize, height, listener);
            return this;
        }

        @Override
        public Builder setCancelable(boolean cancel) {
            // Stored on the params as fragment cancelability instead of being passed up the
            // builder chain.
            mParams.setDialogFragmentCancelable(cancel);
            return this;
        }

        public SuperDialog build() {
            // Params are validated before the dialog exists; the returned dialog is already
            // showing.
            checkBuilderParams();
            SuperDialog dialog = new SuperDialog(this);

            dialog.show(mActivity.getSupportFragmentManager(), "superDialog");
            return dialog;
        }
    }

    public interface OnItemClickListener {
        /**
         * `position` is the index of the tapped entry in the items passed to `setItems`.
         */
        void onItemClick(int position);
    }

    public interface OnClickPositiveListener{
        void onClick(View view);
    }

    public interface OnClickNegativeListener{
        void onClick(View view);
    }


}
