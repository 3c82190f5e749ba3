/*
 * Base of the app's dialogs: a DialogFragment whose view comes from the subclass's createView,
 * with cancel and placement settings read from a Controller.Params. The params constructor links
 * the params back to this fragment so that views built from them can dismiss it. onCreate applies
 * cancelability and drops the title bar. onStart, once the dialog window exists, applies
 * touch-outside cancelling, gravity, a transparent background and a width of 80% of the screen.
 * Builder gathers those params and returns the subclass builder type for chaining.
 */
package com.lanriren.planetoid.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lanriren.planetoid.ui.dialog.view.Controller;

/**
 * A DialogFragment that shows the view its subclass creates, placed and made cancelable as its
 * Builder's params say.
 */
public abstract class BaseDialog extends DialogFragment {

    private Controller.Params mParams;

    /**
     * With this constructor mParams stays null, so onCreate and onStart skip every param and the
     * dialog keeps the framework defaults; a fragment that the framework re-creates goes through
     * this no-argument constructor.
     */
    public BaseDialog() {
    }

    public BaseDialog(Controller.Params params) {
        mParams = params;
        // Stores this fragment in the params so that Controller's click handlers can call dismiss
        // on it.
        params.mDialogFragment = this;
    }

    public abstract View createView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme and only removes the title bar.
        setStyle(STYLE_NO_TITLE, 0);
        if (mParams != null) {
            setCancelable(mParams.mCancelable);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || mParams == null) {
            return;
        }
        // This is done in onStart because the dialog and its window exist only once the dialog has
        // been created.
        dialog.setCanceledOnTouchOutside(mParams.mCanceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the view's own background, such as Controller's
            // rounded white panel, show its corners.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = mParams.mGravity;
            // Width is 80% of the screen width, truncated, e.g. 864 px on a 1080 px wide display;
            // the height is left as the window's own.
            lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setAttributes(lp);
        }
    }

    /**
     * T is the concrete builder type, so each setter returns the subclass and subclass setters can
     * chain after these; the unchecked cast holds only when T is the builder's own class.
     */
    public static class Builder<T extends Builder> {
        protected final FragmentActivity mActivity;
        protected final Controller.Params mParams = new Controller.Params();

        public Builder(FragmentActivity activity) {
            mActivity = activity;
        }

        public Context getContext() {
            return mActivity;
        }

        @SuppressWarnings("unchecked")
        public T setGravity(int gravity) {
            mParams.mGravity = gravity;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setCanceledOnTouchOutside(boolean cancel) {
            mParams.mCanceledOnTouchOutside = cancel;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setCancelable(boolean cancel) {
            // Only recorded in the params; BaseDialog.onCreate applies it when the fragment is
            // created.
            mParams.setDialogFragmentCancelable(cancel);
            return (T) this;
        }

        /**
         * A dialog needs something to show.
         */
        protected void checkBuilderParams() {
            // Only the content fields are checked, so a dialog with just buttons or an icon fails
            // here.
            if (mParams.mMessage == null && mParams.mItems == null && mParams.mTitle == null) {
                throw new IllegalArgumentException("SuperDialog needs a message, items or a title");
            }
        }
    }
}
