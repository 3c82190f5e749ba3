/*
 * A header with text and an arrow that, when tapped, shows or hides a content text by animating
 * its height. The arrow's rotation is set at once. isOpened changes only on the last animation
 * frame. A flag blocks new toggles until a timer of the animation's length has run, and show and
 * hide respect the same flag. The listener set through setLayoutAnimationListener is attached to
 * each new animation.
 */
package com.lanriren.common.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanriren.planetoid.R;

public class ExpandableLayout extends RelativeLayout {

    private TextView mTvHeader;
    private TextView mTvContent;
    private ImageView mIvArrow;
    private RelativeLayout mRlHeaderLayout;

    /**
     * Updated only on the final animation frame, so it stays false during an expand and true
     * during a collapse.
     */
    private boolean isOpened;
    private int mDuration;
    private Animation animation;
    private Animation.AnimationListener mAnimationListener;

    /**
     * Set when a toggle starts and cleared by a delayed Runnable, not by the animation itself.
     */
    private boolean isAnimationRunning;


    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }


    public ExpandableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The layout is inflated into this view and must contain all four ids below.
        View v = inflate(context, R.layout.layout_expandable, this);
        mRlHeaderLayout = ButterKnife.findById(v, R.id.view_expandable_headerlayout);
        mTvHeader = ButterKnife.findById(v, R.id.header_text);
        mIvArrow = ButterKnife.findById(v, R.id.iv_arrow);
        mTvContent = ButterKnife.findById(v, R.id.text);

        // In the layout editor, the click handling and the initial collapse are skipped, so the
        // preview shows the content as laid out.
        if (isInEditMode()) return;

        mDuration = getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        // The content starts collapsed, matching isOpened's initial false.
        mTvContent.setVisibility(View.GONE);
        mRlHeaderLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAnimationRunning) {
                    // The toggle direction comes from the content's actual visibility, not from
                    // isOpened.
                    if (mTvContent.getVisibility() == View.VISIBLE) {
                        collapse(mTvContent);
                    } else {
                        expand(mTvContent);
                    }

                    isAnimationRunning = true;

                    // A new Handler posts to the calling thread's looper. Here that is the UI
                    // thread that delivered the click.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isAnimationRunning = false;
                        }
                    }, mDuration);
                }
            }
        });
    }

    private void expand(final View v) {
        // The content is measured first to find the height to grow to, and is then shrunk to 0 and
        // made visible, so it grows from nothing.
        v.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1)
                    isOpened = true;

                // The last frame switches to WRAP_CONTENT so the content can resize afterwards.
                // Mid-way frames scale the target. For example, a target of 120 at 0.5 gives 60.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);

                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration(mDuration);
        animation.setAnimationListener(mAnimationListener);
        v.startAnimation(animation);

        rotateArrow(90f);
    }

    private void collapse(final View v) {
        // Collapse starts from the content's last measured height.
        final int initialHeight = v.getMeasuredHeight();

        animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the content becomes GONE rather than being set to height 0.
                // The next expand resets the height to 0 before it starts.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                    isOpened = false;
                } else {
                    // For example, an initial height of 120 at 0.25 gives 120 - 30 = 90.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration(mDuration);
        animation.setAnimationListener(mAnimationListener);
        v.startAnimation(animation);

        rotateArrow(270f);
    }

    /**
     * The primitive field is returned boxed.
     */
    public Boolean isOpened() {
        return isOpened;
    }

    /**
     * Opens the content with the same re-entry guard used by header taps. It does not check
     * whether the content is already visible.
     */
    public void show() {
        if (!isAnimationRunning) {
            expand(mTvContent);

            isAnimationRunning = true;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAnimationRunning = false;
                }
            }, mDuration);
        }
    }

    public void setHeaderText(String text) {
        mTvHeader.setText(text);
    }

    public void setContentText(String text) {
        mTvContent.setText(text);
    }

    /**
     * Collapses the content under the same guard. Like show, it does not check the current
     * visibility first.
     */
    public void hide() {
        if (!isAnimationRunning) {
            collapse(mTvContent);
            isAnimationRunning = true;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAnimationRunning = false;
                }
            }, mDuration);
        }
    }

    /**
     * The rotation is absolute, so repeated expands or collapses do not add up.
     */
    private void rotateArrow(float rotationDegree) {
        mIvArrow.setRotation(rotationDegree);
    }


    @Override
    public void setLayoutAnimationListener(Animation.AnimationListener animationListener) {
        // The listener is kept and applied to every expand or collapse animation, including the
        // current one if it exists.
        mAnimationListener = animationListener;
        if (animation != null) animation.setAnimationListener(animationListener);
    }
}
