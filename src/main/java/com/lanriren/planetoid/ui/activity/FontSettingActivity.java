/*
 * Presents a dialog-style screen for the reading font, with a switch for bold text and a five-step
 * seek bar for size. initView reads the saved values from Config and sets the controls before
 * initListener attaches the listeners. That order means the restored values are not saved or
 * broadcast a second time. Each user change is written back to Config and posted as a
 * FontSettingEvent on the default EventBus for its subscribers. Tapping the header closes the
 * screen without a transition animation.
 */
package com.lanriren.planetoid.ui.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.lanriren.common.view.SettingItemView;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.util.FontSettingEvent;

import de.greenrobot.event.EventBus;

public class FontSettingActivity extends Activity {

    private SettingItemView mFontBold;
    private SeekBar mFontSizeBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later, the status bar is made transparent by clearing the translucent
        // flag and letting the window draw the system bar background itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        setContentView(R.layout.activity_font_setting_dialog);
        initView();
        initListener();
    }

    private void initView() {
        mFontBold = (SettingItemView) findViewById(R.id.font_bold_switch);
        mFontSizeBar = (SeekBar) findViewById(R.id.font_size_bar);
        final String bolder = Config.getJSBold();
        // Only a stored value of "font-bolder" (in any case) turns the switch on; null, empty or
        // any other value leaves it off.
        if (!TextUtils.isEmpty(bolder) && "font-bolder".equalsIgnoreCase(bolder)) {
            mFontBold.setToggleChecked(true);
        } else {
            mFontBold.setToggleChecked(false);
        }
        final String fontSize = Config.getJSFont();
        // Sizes map to seek positions 0 to 4, with font-standard at 2; an unknown or missing
        // stored value also lands on 2.
        if ("font-tiny".equalsIgnoreCase(fontSize)) {
            mFontSizeBar.setProgress(0);
        } else if ("font-small".equalsIgnoreCase(fontSize)) {
            mFontSizeBar.setProgress(1);
        } else if ("font-large".equalsIgnoreCase(fontSize)) {
            mFontSizeBar.setProgress(3);
        } else if ("font-huge".equalsIgnoreCase(fontSize)) {
            mFontSizeBar.setProgress(4);
        } else {
            mFontSizeBar.setProgress(2);
        }
    }

    private void initListener() {
        findViewById(R.id.header_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mFontBold.setOnCheckChangeListener(mSwitchListener);
        mFontSizeBar.setOnSeekBarChangeListener(mSeekListener);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 disables the exit animation every time the screen closes, including the
        // header tap.
        overridePendingTransition(0, 0);
    }

    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            FontSettingEvent event = new FontSettingEvent();
            // These positions must mirror the mapping in initView; for example progress 3 saves
            // "font-large", which initView later restores to position 3.
            switch (progress) {
                case 0:
                    event.fontSize = "font-tiny";
                    break;
                case 1:
                    event.fontSize = "font-small";
                    break;
                case 2:
                    event.fontSize = "font-standard";
                    break;
                case 3:
                    event.fontSize = "font-large";
                    break;
                case 4:
                    event.fontSize = "font-huge";
                    break;
            }
            // The size is saved before posting, so a subscriber that reads Config sees the same
            // value the event carries.
            Config.setJSFont(event.fontSize);
            EventBus.getDefault().post(event);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    private final SettingItemView.CheckChangeListener mSwitchListener = new SettingItemView.CheckChangeListener() {
        @Override
        public void onToggleCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            FontSettingEvent event = new FontSettingEvent();
            // Only fontBolder is set on this event; fontSize is left unassigned here.
            event.fontBolder = isChecked ? "font-bolder" : "font-normal";
            Config.setJSBold(event.fontBolder);
            EventBus.getDefault().post(event);
        }
    };
}
