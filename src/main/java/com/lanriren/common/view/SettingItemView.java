/*
 * Builds a settings row from XML attributes: a left label, an optional second label beneath it, a
 * centred label and a toggle button on the right. The constructor reads every styled attribute
 * into fields, then init() copies them onto child views and chooses the left layout, and then
 * initListener() connects the row and the toggle to listeners that callers set later. Clicks on
 * the row and changes to the toggle's checked state are passed to those listeners. Public getters
 * and setters then work directly on the child views, not on the cached fields.
 */
package com.lanriren.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanriren.planetoid.R;
import com.lanriren.planetoid.util.ScreenUtils;

public class SettingItemView extends RelativeLayout {
    /**
     * These match the values of View.VISIBLE, View.INVISIBLE and View.GONE, so the integer
     * visibility attributes can be compared with them and also passed straight to setVisibility.
     */
    private static final int VISIBLE = 0x00000000;
    private static final int INVISIBLE = 0x00000004;
    private static final int GONE = 0x00000008;
    private Context mContext;
    private TextView mTvLeft;
    private TextView mTvLeftBelow;
    private TextView mTvMid;
    private ToggleButton mTbtnRight;
    private Drawable mBackground;
    private LayoutParams mLeftParams;
    private LayoutParams mLeftBelowParams;
    private LayoutParams mMidParams;
    private LayoutParams mRightParams;
    private String mLeftText = "";
    private float mLeftTextSize;
    private int mLeftTextColor;
    /**
     * Holds the raw integer from XML and is passed unchanged to setVisibility, so it must be 0, 4
     * or 8.
     */
    private int mLeftTextVisibility;
    private String mLeftBelowText = "";
    private float mLeftBelowTextSize;
    private int mLeftBelowTextColor;
    private int mLeftBelowTextVisibility;
    private String mMidText = "";
    private float mMidTextSize;
    private int mMidTextColor;
    private int mMidTextVisibility;
    private Drawable mRightBackground;
    private int mRightVisibility;
    private boolean mRightIsChecked;
    private final int defaultTextSize;
    /**
     * Stays -1 when the rightId attribute is missing, so the toggle keeps its default id.
     */
    private int mRightId;
    //item点击监听接口
    private ItemClickListener mItemClickListener = null;
    //标签开关监听接口
    private CheckChangeListener mCheckChangeListener = null;

    /**
     * 设置点击监听接口
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        // Replaces any earlier listener; passing null turns row-click forwarding off.
        mItemClickListener = itemClickListener;
    }

    /**
     * 设置标签开关监听接口
     */
    public void setOnCheckChangeListener(CheckChangeListener checkChangeListener) {
        mCheckChangeListener = checkChangeListener;
    }

    /**
     * 接口：控件点击监听
     */
    public interface ItemClickListener {
        public void onItemClick(View v);
    }

    /**
     * 接口：开关选中状态改变监听
     */
    public interface CheckChangeListener {
        public void onToggleCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The child views must exist before init() configures them, and the attributes must be read
     * before the TypedArray is recycled, so the steps run in this order.
     */
    public SettingItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Used as the default for the left and middle sizes when XML gives none; the result is in
        // pixels, matching what getDimension returns.
        defaultTextSize = (int) ScreenUtils.sp2px(getResources(), 16);
        //实例化子元素
        mTvLeft = new TextView(mContext);
        mTvLeftBelow = new TextView(mContext);
        mTvMid = new TextView(mContext);
        mTbtnRight = new ToggleButton(mContext);

        //获取xml中配置的属性值
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.SettingItem, defStyle, 0);

        mBackground = ta.getDrawable(R.styleable.SettingItem_background);

        ///////////////  左文本  ///////////////
        mLeftText = ta.getString(R.styleable.SettingItem_leftText);
        // getDimension returns pixels, which are run through ScreenUtils.px2dip;
        // setTextSize(float) later reads the result in sp units.
        mLeftTextSize = ScreenUtils.px2dip(mContext, ta.getDimension(R.styleable.SettingItem_leftTextSize, defaultTextSize));
        mLeftTextColor = ta.getColor(R.styleable.SettingItem_leftTextColor, 0);
        // A default of 0 means the left label is shown when no visibility is given.
        mLeftTextVisibility = ta.getInteger(R.styleable.SettingItem_leftTextVisibility, 0);

        ///////////////  左下角文本  ///////////////
        mLeftBelowText = ta.getString(R.styleable.SettingItem_leftBelowText);
        // This default is a raw 10 passed to getDimension, not a value scaled like
        // defaultTextSize.
        mLeftBelowTextSize = ScreenUtils.px2dip(mContext, ta.getDimension(R.styleable.SettingItem_leftBelowTextSize, 10));
        mLeftBelowTextColor = ta.getColor(R.styleable.SettingItem_leftBelowTextColor, 0);
        // Defaults to GONE, which makes init() put the left label straight into the RelativeLayout
        // with no vertical wrapper.
        mLeftBelowTextVisibility = ta.getInteger(R.styleable.SettingItem_leftBelowTextVisibility, View.GONE);

        /////////////////  中文本  ///////////////
        mMidText = ta.getString(R.styleable.SettingItem_midText);
        mMidTextSize = ScreenUtils.px2dip(mContext, ta.getDimension(R.styleable.SettingItem_midTextSize, defaultTextSize));
        mMidTextColor = ta.getColor(R.styleable.SettingItem_midTextColor, 0);
        mMidTextVisibility = ta.getInteger(R.styleable.SettingItem_midTextVisibility, View.GONE);

        ////////////////  右按钮  ///////////////
        mRightBackground = ta.getDrawable(R.styleable.SettingItem_rightThumb);
        mRightVisibility = ta.getInteger(R.styleable.SettingItem_rightVisibility, 0);
        mRightIsChecked = ta.getBoolean(R.styleable.SettingItem_rightIsChecked, false);
        mRightId = ta.getResourceId(R.styleable.SettingItem_rightId, -1);

        // Must come after the last ta.get call, because a recycled TypedArray can't be read.
        ta.recycle();   //TypedArray 在TypedArray对象使用后总是需要回收（recycle）

        // init() sets the toggle's initial checked state before initListener() attaches the change
        // listener, so that first setChecked never reaches mCheckChangeListener.
        init();
        initListener();
    }

    private void init() {
        ///////////////////////  设置  ///////////////////////////////
        setBackground(mBackground);
        ///////////////////////  左文本  ///////////////////////////////
        mTvLeft.setId(R.id.tv_setting_item_left);
        mTvLeft.setText(mLeftText);
        mTvLeft.setTextColor(mLeftTextColor);
        mTvLeft.setTextSize(mLeftTextSize);
        mTvLeft.setVisibility(mLeftTextVisibility);
        ///////////////////////  左下角文本  ///////////////////////////////
        mTvLeftBelow.setText(mLeftBelowText);
        mTvLeftBelow.setTextColor(mLeftBelowTextColor);
        mTvLeftBelow.setTextSize(mLeftBelowTextSize);
        mTvLeftBelow.setVisibility(mLeftBelowTextVisibility);
        ///////////////////////  中文本  ///////////////////////////////
        mTvMid.setText(mMidText);
        mTvMid.setTextColor(mMidTextColor);
        mTvMid.setTextSize(mMidTextSize);
        mTvMid.setVisibility(mMidTextVisibility);
        ///////////////////////  开关按钮  ///////////////////////////////
        mTbtnRight.setTextOff("");
        mTbtnRight.setTextOn("");
        mTbtnRight.setBackground(mRightBackground);
        mTbtnRight.setChecked(mRightIsChecked);
        mTbtnRight.setVisibility(mRightVisibility);
        // The -1 sentinel skips setId, so the toggle is only renumbered when XML names an id.
        if (mRightId != -1) {
            mTbtnRight.setId(mRightId);
        }


        mLeftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mLeftBelowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Both VISIBLE and INVISIBLE keep the lower label in the layout, so both use the stacked
        // form. INVISIBLE still reserves its space and margins, while GONE uses the single-label
        // branch.
        if (mLeftBelowTextVisibility == VISIBLE || mLeftBelowTextVisibility == INVISIBLE) {
            LinearLayout llLeft = new LinearLayout(mContext);
            LayoutParams llLeftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            llLeft.setOrientation(LinearLayout.VERTICAL);
            //设置LinearLayout参数
            llLeftParams.addRule(CENTER_VERTICAL);
            //设置子元素参数
            mLeftParams.setMargins(0, (int) ScreenUtils.dp2px(getResources(), 18), 0, 0);
            // With 18dp above the top label, 4dp between the labels and 18dp below the lower one,
            // the height of the stacked pair sets the row's height.
            mLeftBelowParams.setMargins(0, (int) ScreenUtils.dp2px(getResources(), 4), 0, (int) ScreenUtils.dp2px(getResources(), 18));
            mTvLeftBelow.setGravity(Gravity.CENTER_VERTICAL);
            mTvLeft.setGravity(Gravity.CENTER_VERTICAL);
            //添加子元素
            llLeft.addView(mTvLeft, mLeftParams);
            llLeft.addView(mTvLeftBelow, mLeftBelowParams);
            //添加LinearLayout
            addView(llLeft, llLeftParams);
        } else {
            // Single-label form: the label sits on the parent's left edge, centred vertically.
            mLeftParams.addRule(CENTER_VERTICAL);
            mLeftParams.addRule(ALIGN_PARENT_LEFT);
            addView(mTvLeft, mLeftParams);
        }

        mMidParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mMidParams.addRule(CENTER_IN_PARENT);

        // The toggle's size comes from dimension resources, not from wrap_content, so the
        // background drawable is stretched to that box.
        mRightParams = new LayoutParams((int) getResources().getDimension(R.dimen.width_110px), (int) getResources().getDimension(R.dimen.height_60px));
        mRightParams.addRule(CENTER_VERTICAL);
        mRightParams.addRule(ALIGN_PARENT_RIGHT);


        // The toggle is added last, so it is drawn above the centred label where they overlap.
        addView(mTvMid, mMidParams);
        addView(mTbtnRight, mRightParams);
    }

    private void initListener() {
        // The whole row is the click target, and v here is this SettingItemView itself.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v);
                }
            }

        });
        // CompoundButton calls this on every change of checked state, from taps and from
        // setToggleChecked alike.
        mTbtnRight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mCheckChangeListener != null) {
                    mCheckChangeListener.onToggleCheckedChanged(buttonView, isChecked);
                }
            }
        });
    }

    /**
     * Every action goes to the default branch, so interception is left to RelativeLayout's normal
     * behaviour.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int tbtnRightX = (int) mTbtnRight.getX();
        int tbtnRightY = (int) mTbtnRight.getY();
        int tbtn_right_w = mTbtnRight.getWidth();
        int tbtn_right_h = mTbtnRight.getHeight();
        switch (ev.getAction()) {
            default:
                return super.onInterceptTouchEvent(ev);
        }
    }

    public void setLeftText(CharSequence text) {
        mTvLeft.setText(text);
    }

    public CharSequence getLeftText() {
        return mTvLeft.getText();
    }

    public void setLeftTextColor(int color) {
        mTvLeft.setTextColor(color);
    }

    public int getLeftTextColor() {
        return mTvLeft.getCurrentTextColor();
    }

    public void setLeftBelowText(CharSequence text) {
        mTvLeftBelow.setText(text);
    }

    public CharSequence getLeftBelowText() {
        return mTvLeftBelow.getText();
    }

    public void setLeftBelowTextColor(int color) {
        mTvLeftBelow.setTextColor(color);
    }

    public int getLeftBelowTextColor() {
        return mTvLeftBelow.getCurrentTextColor();
    }

    public void setMiddleText(CharSequence text) {
        mTvMid.setText(text);
    }

    public CharSequence getMiddleText() {
        return mTvMid.getText();
    }

    public void setMiddleTextColor(int color) {
        mTvMid.setTextColor(color);
    }

    public int getMiddleTextColor() {
        return mTvMid.getCurrentTextColor();
    }

    /**
     * Fires mCheckChangeListener when the state actually changes.
     */
    public void setToggleChecked(boolean checked) {
        mTbtnRight.setChecked(checked);
    }

    public boolean isToggleChecked() {
        return mTbtnRight.isChecked();
    }

    /**
     * "Checkable" is the toggle's clickable flag. setToggleChecked calls setChecked directly and
     * does not depend on it.
     */
    public boolean isToggleCheckable() {
        return mTbtnRight.isClickable();
    }

    public void setToggleCheckable(boolean clickable) {
        mTbtnRight.setClickable(clickable);
    }
}
