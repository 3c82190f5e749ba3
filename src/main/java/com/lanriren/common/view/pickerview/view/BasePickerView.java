/*
 * Builds its whole view tree once in the constructor and reuses it. show() attaches the dimmed
 * overlay to the activity's content frame and slides the white panel in, and dismiss() detaches
 * it; the showing flag keeps the two paired, so repeated calls do nothing. Subclasses fill the
 * wheel row with addWheel() and read it in onSubmit().
 */
package com.lanriren.common.view.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanriren.common.view.pickerview.lib.WheelView;
import com.lanriren.common.view.pickerview.utils.PickerViewAnimateUtil;
import com.lanriren.planetoid.R;

/**
 * A picker that slides up over the bottom of the activity: a bar with cancel, title and confirm,
 * above a row of wheels. Confirm hands the wheels' choice to onSubmit and closes the picker.
 */
public abstract class BasePickerView {

    /**
     * Cast to Activity in the constructor, so it must be an Activity or construction fails with a
     * ClassCastException.
     */
    protected final Context context;
    /**
     * The activity's content frame; rootView is added to it and removed from it.
     */
    private final ViewGroup decorView;
    /**
     * Full-size overlay tinted with 0x60000000, which is black at alpha 0x60 out of 0xFF. A tap on
     * it closes the picker only when cancelable is set.
     */
    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    /** The wheels, side by side. */
    protected final LinearLayout wheelsLayout;
    private final TextView tvTitle;
    private boolean showing;
    /**
     * Stays false until setCancelable(true) is called, so by default only the cancel and confirm
     * buttons close the picker.
     */
    private boolean cancelable;

    public BasePickerView(Context context) {
        this.context = context;
        decorView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });

        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        // Clickable so that taps inside the panel are consumed here and do not reach rootView's
        // listener, which would dismiss the picker.
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        Button btnCancel = new Button(context);
        btnCancel.setText(R.string.dialog_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(Color.BLACK);
        Button btnSubmit = new Button(context);
        btnSubmit.setText(R.string.dialog_confirm);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is delivered while the picker is still attached and isShowing() is
                // still true.
                onSubmit();
                dismiss();
            }
        });
        topBar.addView(btnCancel);
        // Zero width with weight 1 lets the title fill all the space between the two buttons.
        topBar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(btnSubmit);
        contentContainer.addView(topBar);

        wheelsLayout = new LinearLayout(context);
        contentContainer.addView(wheelsLayout);
    }

    protected abstract void onSubmit();

    /**
     * A new wheel taking an equal share of the width.
     */
    protected WheelView addWheel() {
        WheelView wheel = new WheelView(context);
        // Every wheel gets zero width and weight 1, so the row is split evenly: three wheels get a
        // third each. The order of the calls is the left-to-right order.
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show() {
        // Without this guard, a second show() would add rootView to decorView again while it
        // already has a parent.
        if (showing) {
            return;
        }
        showing = true;
        decorView.addView(rootView);
        contentContainer.startAnimation(AnimationUtils.loadAnimation(context,
                PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true)));
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        // Removed at once; unlike show(), no animation is played.
        decorView.removeView(rootView);
    }

    public boolean isShowing() {
        return showing;
    }
}
