/*
 * Settings screen for voice announcements during a run: it reads current values from
 * Config.RunSettingConfig into the views and writes each change straight back to Config, with no
 * separate save step. initData fills the views and then builds the two option pickers, so the
 * pickers exist before the frequency rows or onBackPressed use them. Mileage frequency is kept in
 * Config in kilometres; under the British unit setting the screen shows and picks miles and
 * converts both ways through UnitUtils. The two voice image views are always switched together so
 * one shows selected and the other unselected.
 */
package com.lanriren.planetoid.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lanriren.common.view.TitleBar;
import com.lanriren.common.view.pickerview.OptionsPickerView;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.global.UserSetting;
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.UnitUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RunVoiceBroadcastSettingsActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_men)
    ImageView ivMen;
    @BindView(R.id.iv_women)
    ImageView ivWomen;
    @BindView(R.id.tgl_ecg_voice_broadcast_ecg)
    ToggleButton tglEcgVoiceBroadcastEcg;
    @BindView(R.id.tgl_ecg_voice_broadcast_safe)
    ToggleButton tglEcgVoiceBroadcastSafe;
    @BindView(R.id.tgl_ecg_voice_broadcast_section)
    ToggleButton tglEcgVoiceBroadcastSection;
    @BindView(R.id.tgl_ecg_voice_broadcast_mileage)
    ToggleButton tglEcgVoiceBroadcastMileage;
    @BindView(R.id.tv_ecg_voice_broadcast_frequency)
    TextView tvEcgVoiceBroadcastFrequency;
    @BindView(R.id.tgl_ecg_voice_broadcast_time)
    ToggleButton tglEcgVoiceBroadcastTime;
    @BindView(R.id.tv_ecg_voice_broadcast_frequency_time)
    TextView tvEcgVoiceBroadcastFrequencyTime;

    /**
     * Created in initMiliageFrequencyPickerView; onBackPressed and the mileage row click call it
     * without a null check, so initData must have run first.
     */
    private OptionsPickerView<String> mMileageRrequencyPickView;
    private OptionsPickerView<String> mTimeRrequencyPickView;

    /**
     * Builds a single-wheel picker of minute values 10, 20, 30 and 60 for the time announcement
     * interval.
     */
    private void initTimeFrequencyPickerView() {
        mTimeRrequencyPickView = new OptionsPickerView<>(this);
        final List<String> items = new ArrayList<>();
        items.add(String.format(Locale.getDefault(), "%d", 10));
        items.add(String.format(Locale.getDefault(), "%d", 20));
        items.add(String.format(Locale.getDefault(), "%d", 30));
        items.add(String.format(Locale.getDefault(), "%d", 60));
        mTimeRrequencyPickView.setPicker(items);
        // The first wheel does not wrap around; only one wheel is filled here.
        mTimeRrequencyPickView.setCyclic(false, true, true);
        // Always preselects index 1, the value 20, whatever value is currently saved.
        mTimeRrequencyPickView.setSelectOptions(1);
        mTimeRrequencyPickView.setLabels(getString(R.string.common_minute_simple));
        mTimeRrequencyPickView.setCancelable(true);
        mTimeRrequencyPickView.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes the same items list shown in the wheel, so parsing it gives
                // back the picked minute number.
                int time = Integer.parseInt(items.get(options1));
                tvEcgVoiceBroadcastFrequencyTime.setText(getString(R.string.ecg_voice_broadcast_pre_time, time));
                // 设置时间频率
                Config.RunSettingConfig.setRunTimeFrequency(time);
            }
        });
    }

    /**
     * Builds a single-wheel picker of distance steps 1, 2, 5, 10 and 20, labelled in miles or
     * kilometres by the user's unit setting.
     */
    private void initMiliageFrequencyPickerView() {
        mMileageRrequencyPickView = new OptionsPickerView<>(this);
        final List<String> items = new ArrayList<>();
        // The %2d format pads one-digit values to width 2, so the picker shows " 1"; the listener
        // trims before parsing.
        items.add(String.format(Locale.getDefault(), "%2d", 1));
        items.add(String.format(Locale.getDefault(), "%2d", 2));
        items.add(String.format(Locale.getDefault(), "%2d", 5));
        items.add(String.format(Locale.getDefault(), "%2d", 10));
        items.add(String.format(Locale.getDefault(), "%2d", 20));
        mMileageRrequencyPickView.setPicker(items);
        mMileageRrequencyPickView.setCyclic(false, false, false);
        // Always preselects index 1, the value 2, whatever value is currently saved.
        mMileageRrequencyPickView.setSelectOptions(1);
        if (Config.UserInfo.getUnit() == UserSetting.Unit.BRITISH_SYSTEM) {
            mMileageRrequencyPickView.setLabels(getString(R.string.run_mileage_foot));
        } else {
            mMileageRrequencyPickView.setLabels(getString(R.string.run_mileage));
        }
        mMileageRrequencyPickView.setCancelable(true);
        mMileageRrequencyPickView.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // trim() removes the padding added by %2d; without it Integer.parseInt would throw
                // on strings such as " 5".
                int mileage = Integer.parseInt(items.get(options1).trim());
                // Under the British unit this text is replaced just below with the mile wording.
                tvEcgVoiceBroadcastFrequency.setText(getString(R.string.ecg_voice_broadcast_pre_mileage, mileage));
                float mileage2 = mileage;
                if (Config.UserInfo.getUnit() == UserSetting.Unit.BRITISH_SYSTEM) {
                    tvEcgVoiceBroadcastFrequency.setText(getString(R.string.ecg_voice_broadcast_pre_mileage_foot, mileage));
                    // Picked miles are converted with mi2Km so that Config always holds
                    // kilometres; initData converts back with km2Mi for display.
                    mileage2 = (float) UnitUtils.mi2Km(mileage2);
                }
                // 设置周期
                Config.RunSettingConfig.setRunMileageFrequency(mileage2);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_broadcast_settings;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleBar();
        initData();
    }

    private void initData() {
        // VOICE_BROADCAST_TYPE_0 marks the women image as selected, matching the women click
        // handler, which saves TYPE_0; any other value selects men.
        if (Config.RunSettingConfig.getVoiceType() == Config.RunSettingConfig.VOICE_BROADCAST_TYPE_0) {
            ivMen.setImageResource(R.drawable.run_setting_unselect);
            ivWomen.setImageResource(R.drawable.run_setting_select);
        } else {
            ivWomen.setImageResource(R.drawable.run_setting_unselect);
            ivMen.setImageResource(R.drawable.run_setting_select);
        }

        tglEcgVoiceBroadcastEcg.setChecked(Config.RunSettingConfig.getRunEcgRisk());
        tglEcgVoiceBroadcastSafe.setChecked(Config.RunSettingConfig.getHRSecurity());
        tglEcgVoiceBroadcastSection.setChecked(Config.RunSettingConfig.getHRZone());
        tglEcgVoiceBroadcastMileage.setChecked(Config.RunSettingConfig.getRunMileageBroadCast());
        tglEcgVoiceBroadcastTime.setChecked(Config.RunSettingConfig.getRunTimeBroadCast());
        // The saved time frequency is divided by 60 for the minute text, so a saved 1200 shows as
        // 20.
        tvEcgVoiceBroadcastFrequencyTime.setText(getString(R.string.ecg_voice_broadcast_pre_time, Config.RunSettingConfig.getRunTimeFrequency()/60));
        float mileage = Config.RunSettingConfig.getRunMileageFrequency();
        if (Config.UserInfo.getUnit() == UserSetting.Unit.BRITISH_SYSTEM) {
            // The saved kilometre value is turned into miles only for display.
            mileage = (float) UnitUtils.km2Mi(mileage);
            // The cast truncates, so 1.9 miles shows as 1.
            tvEcgVoiceBroadcastFrequency.setText(getString(R.string.ecg_voice_broadcast_pre_mileage_foot, (int) mileage));
        } else {
            tvEcgVoiceBroadcastFrequency.setText(getString(R.string.ecg_voice_broadcast_pre_mileage, (int) mileage));
        }

        // The pickers are created after the texts are filled; neither one reads the saved value,
        // so their wheels always open on their fixed default index.
        initTimeFrequencyPickerView();
        initMiliageFrequencyPickerView();
    }

    private void initTitleBar() {
        titleBar.setLeftImageResource(R.drawable.sl_back);
        titleBar.setTitle(R.string.ecg_broadcast_settings);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        // If either picker is visible, back closes both and stays on this screen; only when
        // neither is showing does the activity finish as usual.
        if (mTimeRrequencyPickView.isShowing() || mMileageRrequencyPickView.isShowing()) {
            mTimeRrequencyPickView.dismiss();
            mMileageRrequencyPickView.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.rl_run_settings_men)
    public void onRlRunSettingsMenClicked() {
        ivWomen.setImageResource(R.drawable.run_setting_unselect);
        ivMen.setImageResource(R.drawable.run_setting_select);
        // The men row saves VOICE_BROADCAST_TYPE_1, the counterpart of TYPE_0 used for women in
        // initData.
        Config.RunSettingConfig.setVoiceType(Config.RunSettingConfig.VOICE_BROADCAST_TYPE_1);
    }

    @OnClick(R.id.rl_run_settings_women)
    public void onRlRunSettingsWomenClicked() {
        Config.RunSettingConfig.setVoiceType(Config.RunSettingConfig.VOICE_BROADCAST_TYPE_0);
        ivMen.setImageResource(R.drawable.run_setting_unselect);
        ivWomen.setImageResource(R.drawable.run_setting_select);
    }

    @OnCheckedChanged(R.id.tgl_ecg_voice_broadcast_ecg)
    public void onTglEcgVoiceBroadcastEcgClicked(CompoundButton buttonView, boolean isChecked) {
        L.getLogger().tag("Zero").i("onTglEcgVoiceBroadcastEcgClicked: " + isChecked);
        // Each toggle saves its new state to Config as soon as it changes.
        Config.RunSettingConfig.setRunEcgRisk(isChecked);
    }

    @OnCheckedChanged(R.id.tgl_ecg_voice_broadcast_safe)
    public void onTglEcgVoiceBroadcastSafeClicked(CompoundButton buttonView, boolean isChecked) {
        L.getLogger().tag("Zero").i("onTglEcgVoiceBroadcastSafeClicked: " + isChecked);
        Config.RunSettingConfig.setHRSecurity(isChecked);
    }

    @OnCheckedChanged(R.id.tgl_ecg_voice_broadcast_section)
    public void onTglEcgVoiceBroadcastSectionClicked(CompoundButton buttonView, boolean isChecked) {
        L.getLogger().tag("Zero").i("onTglEcgVoiceBroadcastSectionClicked: " + isChecked);
        Config.RunSettingConfig.setHRZone(isChecked);
    }

    @OnCheckedChanged(R.id.tgl_ecg_voice_broadcast_mileage)
    public void onTglEcgVoiceBroadcastMileageClicked(CompoundButton buttonView, boolean isChecked) {
        L.getLogger().tag("Zero").i("onTglEcgVoiceBroadcastMileageClicked: " + isChecked);
        Config.RunSettingConfig.setRunMileageBroadCast(isChecked);
    }

    @OnClick(R.id.rl_ecg_voice_broadcast_frequency)
    public void onRlEcgVoiceBroadcastFrequencyClicked() {
        // Opens the mileage picker; its listener then updates the label and Config together.
        mMileageRrequencyPickView.show();
    }

    @OnCheckedChanged(R.id.tgl_ecg_voice_broadcast_time)
    public void onTglEcgVoiceBroadcastTimeClicked(CompoundButton buttonView, boolean isChecked) {
        L.getLogger().tag("Zero").i("onTglEcgVoiceBroadcastTimeClicked: " + isChecked);
        Config.RunSettingConfig.setRunTimeBroadCast(isChecked);
    }

    @OnClick(R.id.rl_ecg_voice_broadcast_frequency_time)
    public void onRlEcgVoiceBroadcastFrequencyTimeClicked() {
        // Opens the time picker; its listener updates the label and Config together.
        mTimeRrequencyPickView.show();
    }
}
