/*
 * Turns a Controller.Params into one vertical LinearLayout. apply builds the view from the params
 * and createView hands it out, so apply must run first or createView returns null. Params is the
 * shared state: the builder fills it, BaseDialog reads its window settings, and every click
 * handler here dismisses the fragment stored in it. Views are stacked in a fixed order: icon,
 * title, message, items, then a single button row. Small helpers convert dp to pixels and apply
 * the text defaults.
 */
package com.lanriren.planetoid.ui.dialog.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanriren.planetoid.ui.dialog.SuperDialog;

import java.util.Arrays;
import java.util.List;

/**
 * Builds a SuperDialog's view from its params: an icon, a title, the message or a list of items,
 * and a row of negative and positive buttons. Every button and item closes the dialog before its
 * listener runs. A size of -1 and a colour of 0 keep the defaults.
 */
public class Controller {

    /**
     * Used whenever a text colour is 0.
     */
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#333333");
    /**
     * Default for both buttons when their colour is 0.
     */
    private static final int BUTTON_COLOR = Color.parseColor("#7ac95e");

    private final Context mContext;
    private final Params mParams;
    /**
     * Null until apply runs; createView returns this field.
     */
    private LinearLayout mRoot;

    public Controller(Context context, Params params) {
        mContext = context;
        mParams = params;
    }

    /**
     * Each call builds a new root, so views from an earlier call are never reused.
     */
    public void apply() {
        mRoot = new LinearLayout(mContext);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.setGravity(Gravity.CENTER_HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // 8 dp corners, e.g. 16 px at density 2.0.
        background.setCornerRadius(dp(8));
        mRoot.setBackground(background);
        int padding = dp(16);
        mRoot.setPadding(padding, padding, padding, padding);

        if (mParams.mDrawable != null) {
            ImageView icon = new ImageView(mContext);
            icon.setImageDrawable(mParams.mDrawable);
            mRoot.addView(icon);
        }
        if (mParams.mTitle != null) {
            // The title falls back to 18 sp when its size is not above 0, unlike the 16 sp default
            // in text; colour 0 gives the default dark grey.
            TextView title = text(mParams.mTitle, 0, mParams.mTitleTextSize > 0 ? mParams.mTitleTextSize : 18);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            // A height of 0 or less makes the title wrap its content.
            addSized(title, mParams.mTitleHeight);
        }
        if (mParams.mMessage != null) {
            TextView message = text(mParams.mMessage, mParams.mMessageTextColor, mParams.mMessageTextSize);
            // The padding is used only when exactly four values are given, in left, top, right,
            // bottom order and in pixels; any other array falls back to 12 dp above and below.
            if (mParams.mMessagePadding != null && mParams.mMessagePadding.length == 4) {
                int[] p = mParams.mMessagePadding;
                message.setPadding(p[0], p[1], p[2], p[3]);
            } else {
                message.setPadding(0, dp(12), 0, dp(12));
            }
            mRoot.addView(message);
        }
        if (mParams.mItems != null) {
            // mItems may be an Object array or a List; any other type fails this cast with a
            // ClassCastException.
            List<?> items = mParams.mItems instanceof Object[] ? Arrays.asList((Object[]) mParams.mItems)
                    : (List<?>) mParams.mItems;
            for (int i = 0; i < items.size(); i++) {
                // Copied into a final local so each anonymous listener keeps its own index.
                final int position = i;
                // Each item shows its String.valueOf text, so a null element shows as "null".
                TextView item = text(String.valueOf(items.get(i)), mParams.mItemTextColor, mParams.mItemTextSize);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed before the listener runs, so the listener sees the dialog
                        // already closing; this relies on mDialogFragment having been set by
                        // BaseDialog's params constructor.
                        mParams.mDialogFragment.dismiss();
                        if (mParams.mItemListener != null) {
                            mParams.mItemListener.onItemClick(position);
                        }
                    }
                });
                // Items are 48 dp tall unless a positive height is set.
                addSized(item, mParams.mItemHeight > 0 ? mParams.mItemHeight : dp(48));
            }
        }
        // The row is added only when at least one button has text; a button with null text is left
        // out and the other takes the whole row.
        if (mParams.mNegativeText != null || mParams.mPositiveText != null) {
            LinearLayout buttons = new LinearLayout(mContext);
            if (mParams.mNegativeText != null) {
                // The listener is read when apply runs, so changing the params afterwards does not
                // affect this button.
                final SuperDialog.OnClickNegativeListener listener = mParams.mNegativeListener;
                addButton(buttons, mParams.mNegativeText, mParams.mNegativeTextColor, mParams.mNegativeTextSize,
                        mParams.mNegativeHeight, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mParams.mDialogFragment.dismiss();
                                if (listener != null) {
                                    listener.onClick(v);
                                }
                            }
                        });
            }
            if (mParams.mPositiveText != null) {
                final SuperDialog.OnClickPositiveListener listener = mParams.mPositiveListener;
                addButton(buttons, mParams.mPositiveText, mParams.mPositiveTextColor, mParams.mPositiveTextSize,
                        mParams.mPositiveHeight, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mParams.mDialogFragment.dismiss();
                                if (listener != null) {
                                    listener.onClick(v);
                                }
                            }
                        });
            }
            // The negative button is added first, so it sits to the left of the positive one in
            // the row's default horizontal layout.
            mRoot.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public View createView() {
        return mRoot;
    }

    private int dp(float value) {
        // applyDimension returns float pixels and the cast truncates, e.g. 10 dp at density 2.75
        // is 27.5, which becomes 27 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    private TextView text(String text, int color, int sizeSp) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(color != 0 ? color : DEFAULT_TEXT_COLOR);
        // The size is in sp and falls back to 16 when it is not above 0.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp > 0 ? sizeSp : 16);
        return view;
    }

    private void addSized(View view, int height) {
        mRoot.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addButton(LinearLayout row, String text, int color, int size, int height, View.OnClickListener listener) {
        TextView button = text(text, color != 0 ? color : BUTTON_COLOR, size);
        button.setOnClickListener(listener);
        button.setPadding(0, dp(10), 0, dp(10));
        // Width 0 with weight 1 splits the row evenly, so two buttons each take half of it.
        row.addView(button, new LinearLayout.LayoutParams(0, height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * What a SuperDialog shows and how it behaves, gathered by its Builder.
     */
    public static class Params {
        /**
         * Set by the BaseDialog(Params) constructor; the click handlers built in apply dismiss it.
         */
        public DialogFragment mDialogFragment;
        /**
         * The defaults are centred, cancelable and cancelled by a touch outside, unless the
         * builder changes them.
         */
        public int mGravity = Gravity.CENTER;
        public boolean mCanceledOnTouchOutside = true;
        public boolean mCancelable = true;
        public String mTitle;
        int mTitleTextSize;
        int mTitleHeight;
        Drawable mDrawable;
        public String mMessage;
        int mMessageTextColor;
        int mMessageTextSize;
        int[] mMessagePadding;
        /**
         * An Object array or a List; apply shows each element as one tappable line.
         */
        public Object mItems;
        int mItemTextColor;
        int mItemTextSize;
        int mItemHeight;
        SuperDialog.OnItemClickListener mItemListener;
        String mNegativeText;
        int mNegativeTextColor;
        int mNegativeTextSize;
        int mNegativeHeight;
        SuperDialog.OnClickNegativeListener mNegativeListener;
        String mPositiveText;
        int mPositiveTextColor;
        int mPositiveTextSize;
        int mPositiveHeight;
        SuperDialog.OnClickPositiveListener mPositiveListener;

        public void setTitle(String title, int textSize, int height) {
            mTitle = title;
            mTitleTextSize = textSize;
            mTitleHeight = height;
        }

        public void setDrawable(Drawable drawable) {
            mDrawable = drawable;
        }

        public void setMessage(String text, int textColor, int textSize, int[] padding) {
            mMessage = text;
            mMessageTextColor = textColor;
            mMessageTextSize = textSize;
            mMessagePadding = padding;
        }

        /**
         * Sets the item list and its click listener and leaves mMessage untouched, so a dialog can
         * show both a message and items.
         */
        public void setMessage(Object items, int textColor, int textSize, int itemHeight, SuperDialog.OnItemClickListener listener) {
            mItems = items;
            mItemTextColor = textColor;
            mItemTextSize = textSize;
            mItemHeight = itemHeight;
            mItemListener = listener;
        }

        public void setNegativeButton(String text, int textColor, int textSize, int height, SuperDialog.OnClickNegativeListener listener) {
            mNegativeText = text;
            mNegativeTextColor = textColor;
            mNegativeTextSize = textSize;
            mNegativeHeight = height;
            mNegativeListener = listener;
        }

        public void setPositiveButton(String text, int textColor, int textSize, int height, SuperDialog.OnClickPositiveListener listener) {
            mPositiveText = text;
            mPositiveTextColor = textColor;
            mPositiveTextSize = textSize;
            mPositiveHeight = height;
            mPositiveListener = listener;
        }

        /**
         * Read once in BaseDialog.onCreate, so a change made after that has no effect on the shown
         * dialog.
         */
        public void setDialogFragmentCancelable(boolean cancelable) {
            mCancelable = cancelable;
        }
    }
}
