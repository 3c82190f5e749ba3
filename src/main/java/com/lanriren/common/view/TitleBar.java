/*
 * Builds a three-part bar in code: a left text view that can also carry an icon, a title centred
 * on the whole bar whatever the widths of the sides, and a horizontal row of actions at the end.
 * Callers fill it through the setters and addAction. Each action object gets its created view back
 * through setView, so it can later change its icon or its visibility.
 */
package com.lanriren.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏：左侧返回（图标/文字），居中标题，右侧一排动作（图标或文字）
 */
public class TitleBar extends RelativeLayout {

    private TextView mLeftText;
    private TextView mTitleText;
    private LinearLayout mActionLayout;
    /**
     * Colour given to text actions when they are created. Changing it does not recolour actions
     * that were already added.
     */
    private int mActionTextColor = Color.BLACK;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = dp(8);

        mLeftText = new TextView(context);
        mLeftText.setGravity(Gravity.CENTER_VERTICAL);
        mLeftText.setPadding(padding, 0, padding, 0);
        mLeftText.setTextColor(Color.BLACK);
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // ALIGN_PARENT_START follows the layout direction, so in right-to-left layouts the left
        // view sits on the right and the actions on the left.
        leftParams.addRule(ALIGN_PARENT_START);
        addView(mLeftText, leftParams);

        mTitleText = new TextView(context);
        mTitleText.setGravity(Gravity.CENTER);
        mTitleText.setSingleLine();
        mTitleText.setTextColor(Color.BLACK);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitleText, titleParams);

        mActionLayout = new LinearLayout(context);
        mActionLayout.setOrientation(LinearLayout.HORIZONTAL);
        mActionLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams actionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        actionParams.addRule(ALIGN_PARENT_END);
        addView(mActionLayout, actionParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // children fill the bar's height: without a fixed height the bar would take the whole screen
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Converts density-independent pixels to pixels and truncates. For example, 48 dp on a screen
     * with density 3.0 gives 144.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setLeftImageResource(int resId) {
        // Shows the icon before the left text at its intrinsic size. A resource id of 0 removes
        // it.
        mLeftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftText(int resId) {
        mLeftText.setText(resId);
    }

    public void setLeftVisible(boolean visible) {
        mLeftText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftClickListener(OnClickListener l) {
        mLeftText.setOnClickListener(l);
    }

    public void setTitle(int resId) {
        mTitleText.setText(resId);
    }

    public void setTitle(CharSequence title) {
        mTitleText.setText(title);
    }

    public void setTitleColor(int color) {
        mTitleText.setTextColor(color);
    }

    public void setActionTextColor(int color) {
        mActionTextColor = color;
    }

    /**
     * 添加一个动作：有图标时为 ImageView，否则为文字；返回其视图
     */
    public View addAction(final Action action) {
        View view;
        // A non-zero drawable resource id selects an icon. With 0 there is no icon, so the action
        // is shown as its text.
        if (action.getDrawable() != 0) {
            ImageView img = new ImageView(getContext());
            img.setScaleType(ImageView.ScaleType.CENTER);
            img.setImageResource(action.getDrawable());
            view = img;
        } else {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(action.getText());
            text.setTextColor(mActionTextColor);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            view = text;
        }
        view.setPadding(dp(8), 0, dp(8), 0);
        // The tag keeps the action with its view, so code that holds only the view can find the
        // action.
        view.setTag(action);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        mActionLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Handing the view back lets an ImageAction change its icon or visibility later.
        // TextAction ignores it.
        action.setView(view);
        return view;
    }

    /**
     * Describes one title-bar action. addAction reads getText and getDrawable once, when it builds
     * the view.
     */
    public interface Action {
        String getText();

        int getDrawable();

        void setView(View view);

        void setDrawable(int drawable);

        void performAction(View view);
    }

    /**
     * Icon action that remembers its view, so later setDrawable and setVisible calls reach the
     * bar. Subclasses only supply performAction.
     */
    public static abstract class ImageAction implements Action {
        private int mDrawable;
        private View mView;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }

        @Override
        public String getText() {
            return null;
        }

        @Override
        public int getDrawable() {
            return mDrawable;
        }

        @Override
        public void setView(View view) {
            mView = view;
        }

        @Override
        public void setDrawable(int drawable) {
            mDrawable = drawable;
            // Before addAction the view is null, so only the stored id changes, and addAction then
            // uses that id.
            if (mView instanceof ImageView) {
                ((ImageView) mView).setImageResource(drawable);
            }
        }

        /**
         * Takes a View visibility constant such as View.GONE. It does nothing before addAction.
         */
        public void setVisible(int visibility) {
            if (mView != null) {
                mView.setVisibility(visibility);
            }
        }
    }

    /**
     * Icon action whose click does nothing, for icons that are only shown.
     */
    public static class SimpleImageAction extends ImageAction {
        public SimpleImageAction(int drawable) {
            super(drawable);
        }

        @Override
        public void performAction(View view) {
        }
    }

    /**
     * getDrawable always returns 0, so addAction always builds a TextView for this action. No view
     * is kept, and setDrawable is ignored.
     */
    public static abstract class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public String getText() {
            return mText;
        }

        @Override
        public int getDrawable() {
            return 0;
        }

        @Override
        public void setView(View view) {
        }

        @Override
        public void setDrawable(int drawable) {
        }
    }
}
