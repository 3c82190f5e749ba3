/*
 * Shows the run settings kept in Config.RunSettingConfig and writes every change back at once,
 * with no save step. Each toggle stores its state from its check-changed handler, and the
 * countdown picker stores the chosen value on selection and updates the label. The voice broadcast
 * toggle also shows or hides the row that opens the voice settings screen, and the back key closes
 * an open picker before leaving.
 */
package com.lanriren.planetoid.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lanriren.common.view.TitleBar;
import com.lanriren.common.view.pickerview.OptionsPickerView;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.global.Config;

import java.util.Arrays;
import java.util.List;

/**
 * 跑前设置：倒计时、自动暂停、语音播报、跑后拉伸
 */
public class RunPreSettingsActivity extends BaseActivity {

    /**
     * Countdown choices in seconds; the picker's first index maps straight into this list.
     */
    private static final List<Integer> COUNTDOWN_ITEMS = Arrays.asList(0, 3, 5, 10);

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_run_pre_time)
    TextView tvRunPreTime;
    @BindView(R.id.tgl_run_settings_auto_pause)
    ToggleButton tglRunSettingsAutoPause;
    @BindView(R.id.tgl_run_settings_voice_broadcast)
    ToggleButton tglRunSettingsVoiceBroadcast;
    @BindView(R.id.tgl_run_settings_run_after)
    ToggleButton tglRunSettingsRunAfter;
    @BindView(R.id.rl_run_settings_voice_broadcast)
    RelativeLayout rlRunSettingsVoiceBroadcast;
    @BindView(R.id.rl_run_settings_voice)
    RelativeLayout rlRunSettingsVoice;

    private OptionsPickerView<Integer> mCountdownPickerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_run_pre_settings;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        titleBar.setLeftImageResource(R.drawable.sl_back);
        titleBar.setTitle(R.string.run_pre_settings_title);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The stored countdown is formatted into the run_pre_time text, just as the selection
        // handler does after a change.
        tvRunPreTime.setText(getString(R.string.run_pre_time, Config.RunSettingConfig.getCountdown()));
        tglRunSettingsAutoPause.setChecked(Config.RunSettingConfig.getAutoPause());
        tglRunSettingsVoiceBroadcast.setChecked(Config.RunSettingConfig.getVoiceBroadCast());
        tglRunSettingsRunAfter.setChecked(Config.RunSettingConfig.getAfterRunTensile());
        // The voice settings row is visible only while voice broadcast is on, the same rule the
        // toggle handler applies.
        rlRunSettingsVoice.setVisibility(Config.RunSettingConfig.getVoiceBroadCast() ? View.VISIBLE : View.GONE);

        mCountdownPickerView = new OptionsPickerView<>(this);
        mCountdownPickerView.setPicker(COUNTDOWN_ITEMS);
        mCountdownPickerView.setCyclic(false);
        // indexOf gives -1 for a stored countdown outside the list, say 7, and Math.max turns that
        // into index 0, so the picker opens on 0 seconds; a stored 5 opens on index 2.
        mCountdownPickerView.setSelectOptions(Math.max(0, COUNTDOWN_ITEMS.indexOf(Config.RunSettingConfig.getCountdown())));
        mCountdownPickerView.setLabels(getString(R.string.run_second));
        mCountdownPickerView.setCancelable(true);
        mCountdownPickerView.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes COUNTDOWN_ITEMS, so index 3 stores 10 and shows it in the
                // label.
                int countdown = COUNTDOWN_ITEMS.get(options1);
                Config.RunSettingConfig.setCountdown(countdown);
                tvRunPreTime.setText(getString(R.string.run_pre_time, countdown));
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mCountdownPickerView.isShowing()) {
            mCountdownPickerView.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @OnCheckedChanged(R.id.tgl_run_settings_auto_pause)
    public void onTglRunSettingsAutoPauseClicked(CompoundButton buttonView, boolean isChecked) {
        Config.RunSettingConfig.setAutoPause(isChecked);
    }

    @OnCheckedChanged(R.id.tgl_run_settings_voice_broadcast)
    public void onTglRunSettingsVoiceBroadcastClicked(CompoundButton buttonView, boolean isChecked) {
        // Stores the choice and applies the same visibility rule as init.
        Config.RunSettingConfig.setVoiceBroadCast(isChecked);
        rlRunSettingsVoice.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    @OnCheckedChanged(R.id.tgl_run_settings_run_after)
    public void onTglRunSettingsRunAfterClicked(CompoundButton buttonView, boolean isChecked) {
        Config.RunSettingConfig.setAfterRunTensile(isChecked);
    }

    @OnClick(R.id.rl_run_settings_voice)
    public void onRlRunSettingsVoiceClicked() {
        openActivity(RunVoiceBroadcastSettingsActivity.class);
    }

    @OnClick(R.id.rl_run_settings_run_coundown)
    public void onRlRunSettingsRunCoundownClicked() {
        mCountdownPickerView.show();
    }
}
