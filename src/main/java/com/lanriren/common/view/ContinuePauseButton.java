/*
 * A text button that switches between a pause look and a continue look. A click flips the state
 * only when a listener is set, and then reports the new state to it. setStatus can also be called
 * directly to set the look without notifying anyone.
 */
package com.lanriren.common.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.lanriren.planetoid.R;

public class ContinuePauseButton extends AppCompatTextView {
    private static final int continueResId = R.drawable.map_btn_continue;
    private static final int pauseResId = R.drawable.map_btn_stop;

    private static final int continueStringId = R.string.run_continue;
    private static final int pauseStringId = R.string.run_pause;

    /**
     * These hold the pause resources from the start, but they reach the view only once setStatus
     * runs.
     */
    private int resId = pauseResId;
    private int stringId = pauseStringId;

    private MyListener mMyListener;

    private boolean isPause = false;

    public ContinuePauseButton(Context context) {
        super(context);
        init();
    }

    public ContinuePauseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContinuePauseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, clicks change nothing. The state is flipped before the
                // callback, so the listener receives the new value.
                if (mMyListener != null) {
                    setStatus(!isPause);
                    mMyListener.onStatus(isPause);
                }
            }
        });
    }

    public void setMyListener(MyListener myListener) {
        mMyListener = myListener;
    }

    /**
     * true means paused, so the button offers continue. false shows the pause label and
     * background.
     */
    public void setStatus(boolean ispause) {
        this.isPause = ispause;

        if (isPause) {
            resId = continueResId;
            stringId = continueStringId;
        } else {
            resId = pauseResId;
            stringId = pauseStringId;
        }
        setText(stringId);
        setBackgroundResource(resId);
    }

    public interface MyListener {
        void onStatus(boolean isPause);
    }
}
