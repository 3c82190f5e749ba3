/*
 * Connects the ECG record screen's layout to an EcgRecordActivity by looking up each child of the
 * source view by its resource id, casting it to the expected widget type and storing it in a field
 * of the activity. Four of those views also get listeners that forward a toggle change or a click
 * to a method on the activity. The constructor does all the binding in one pass. unbind then
 * clears every field and listener exactly once, and a second call fails.
 */
package com.lanriren.planetoid.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BubbleChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.lanriren.common.view.AutoGridLayout;
import com.lanriren.common.view.EcgHrChartView;
import com.lanriren.common.view.HealthIndexView;
import com.lanriren.common.view.TitleBar;
import com.lanriren.common.view.ecgview.ECGSeekBar;
import com.lanriren.common.view.ecgview.EcgBgView;
import com.lanriren.common.view.sportstatus.SportStatusTextView;
import com.lanriren.common.view.sportstatus.SportStatusView;
import com.lanriren.planetoid.R;

/**
 * Every field is assigned through T, so a subclass of EcgRecordActivity can be bound too; those
 * activity fields must be reachable from this class in the same package.
 */
public class EcgRecordActivity_ViewBinding<T extends EcgRecordActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind; unbind sets it to null as the sign that bindings are
     * already cleared.
     */
    protected T target;

    /**
     * Keeps the toggle button so unbind can detach its checked-change listener after the
     * activity's own field for it has been set to null.
     */
    private View view2131755262;

    /**
     * Keeps the clickable arrhythmia label for the same reason, so its click listener can be
     * removed in unbind.
     */
    private View view2131755246;

    /**
     * Keeps the clickable HRV index label so unbind can remove its click listener.
     */
    private View view2131755293;

    /**
     * Keeps the clickable fatigue-correction label so unbind can remove its click listener.
     */
    private View view2131755300;

    /**
     * Must run on the main thread because it reads the view tree and sets listeners. Each lookup
     * is a required one: a missing id or a view of the wrong class throws, and the quoted
     * description names the field, plus the method where one is bound, in that error.
     */
    @UiThread
    public EcgRecordActivity_ViewBinding(final T target, View source) {
        // Stored first so unbind can reach the same activity later; the final parameter is also
        // what the anonymous listeners capture.
        this.target = target;

        // A scratch variable reused for the four views that need both a typed field and a
        // listener, since each listener is set on the untyped view.
        View view;
        // Plain bindings like this one only assign the field; no listener is involved, so unbind
        // just sets it back to null.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mTvHightestHr = Utils.findRequiredViewAsType(source, R.id.tv_ecgrecord_hightes_hr, "field 'mTvHightestHr'", TextView.class);
        target.mTvLowestHr = Utils.findRequiredViewAsType(source, R.id.tv_ecgrecord_lowest_hr, "field 'mTvLowestHr'", TextView.class);
        target.mTvAvgHr = Utils.findRequiredViewAsType(source, R.id.tv_ecgrecord_avg_hr, "field 'mTvAvgHr'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_ecgrecord_time, "field 'mTvTime'", TextView.class);
        target.mTvHour = Utils.findRequiredViewAsType(source, R.id.tv_ecgrecord_hour, "field 'mTvHour'", TextView.class);
        target.mTvMin = Utils.findRequiredViewAsType(source, R.id.tv_ecgrecord_min, "field 'mTvMin'", TextView.class);
        target.mTvSec = Utils.findRequiredViewAsType(source, R.id.tv_ecgrecord_sec, "field 'mTvSec'", TextView.class);
        target.mEcgBgView = Utils.findRequiredViewAsType(source, R.id.ecgbgview_ecgrecord, "field 'mEcgBgView'", EcgBgView.class);
        target.mEcgMakerView = Utils.findRequiredViewAsType(source, R.id.bubblechart_ecgrecord_marker, "field 'mEcgMakerView'", BubbleChart.class);
        target.mEcgChartView = Utils.findRequiredViewAsType(source, R.id.combinedchart_ecgrecord_wave, "field 'mEcgChartView'", CombinedChart.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.sbar_ecgrecord, "field 'mSeekBar'", ECGSeekBar.class);
        target.mEcgHrChartView = Utils.findRequiredViewAsType(source, R.id.ecghrchartview_ecgrecord, "field 'mEcgHrChartView'", EcgHrChartView.class);
        target.mSportStatusView = Utils.findRequiredViewAsType(source, R.id.sportstatusview_ecgrecord, "field 'mSportStatusView'", SportStatusView.class);
        target.mTvRealtimeHr = Utils.findRequiredViewAsType(source, R.id.tv_ecgrecord_realtime_hr, "field 'mTvRealtimeHr'", TextView.class);
        target.mSportStatusTextView = Utils.findRequiredViewAsType(source, R.id.sportstatustextview_ecgrecord, "field 'mSportStatusTextView'", SportStatusTextView.class);
        // Looked up untyped, then cast separately, because the same view must be stored as a
        // ToggleButton and also registered as a CompoundButton.
        view = Utils.findRequiredView(source, R.id.tglbtn_ecgrecord, "field 'mTglbtnDisplayHrChart' and method 'onCheckedChanged'");
        target.mTglbtnDisplayHrChart = Utils.castView(view, R.id.tglbtn_ecgrecord, "field 'mTglbtnDisplayHrChart'", ToggleButton.class);
        // Saved here because the activity's field is cleared in unbind before this listener is
        // detached.
        view2131755262 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // Passes the button and its new checked state through unchanged, so the activity
                // sees the toggle as if it had registered the listener itself.
                target.onCheckedChanged(p0, p1);
            }
        });
        target.mRlHrChartContainer = Utils.findRequiredViewAsType(source, R.id.rl_ecgrecord_hr_chart_container, "field 'mRlHrChartContainer'", RelativeLayout.class);
        target.mGlArrhythmia = Utils.findRequiredViewAsType(source, R.id.gl_ecgrecord_analysis_result, "field 'mGlArrhythmia'", AutoGridLayout.class);
        // Same find-then-cast pattern as the toggle, since this label needs a click listener as
        // well as a field.
        view = Utils.findRequiredView(source, R.id.tv_ecgrecord_which_arrhythmia, "field 'mTvWhichArrhythmia' and method 'showArrhythmiaDetail'");
        target.mTvWhichArrhythmia = Utils.castView(view, R.id.tv_ecgrecord_which_arrhythmia, "field 'mTvWhichArrhythmia'", TextView.class);
        view2131755246 = view;
        // DebouncingOnClickListener filters repeated clicks that come in too close together, then
        // calls doClick; the handler body therefore goes in doClick, not onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on as the method's argument.
                target.showArrhythmiaDetail(p0);
            }
        });
        target.mTvArrhythmiaDetail = Utils.findRequiredViewAsType(source, R.id.tv_ecgrecord_arrhythmia_detail, "field 'mTvArrhythmiaDetail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_ecgrecord_hrv_detail_index, "field 'mTvHrvDetailIndex' and method 'showHrvDetail'");
        target.mTvHrvDetailIndex = Utils.castView(view, R.id.tv_ecgrecord_hrv_detail_index, "field 'mTvHrvDetailIndex'", TextView.class);
        view2131755293 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // showHrvDetail takes no argument, so the clicked view is dropped here.
                target.showHrvDetail();
            }
        });
        target.mLlHRVDetails = Utils.findRequiredViewAsType(source, R.id.ll_ecgrecord_hrv_detail, "field 'mLlHRVDetails'", LinearLayout.class);
        target.mTvHrvStatus = Utils.findRequiredViewAsType(source, R.id.tv_ecgrecord_hrv_status, "field 'mTvHrvStatus'", TextView.class);
        target.mIvHrvStatus = Utils.findRequiredViewAsType(source, R.id.iv_ecgrecord_hrv_status, "field 'mIvHrvStatus'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_ecgrecord_rectify_fatigue, "field 'mTvRectifyFatigueResult' and method 'rectifyFatigueResult'");
        target.mTvRectifyFatigueResult = Utils.castView(view, R.id.tv_ecgrecord_rectify_fatigue, "field 'mTvRectifyFatigueResult'", TextView.class);
        view2131755300 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on to the activity's fatigue-correction handler.
                target.rectifyFatigueResult(p0);
            }
        });
        // From here to the end of the constructor, all bindings are plain typed lookups with no
        // listeners.
        target.pbarEcgrecordHealthIndex = Utils.findRequiredViewAsType(source, R.id.pbar_ecgrecord_health_index, "field 'pbarEcgrecordHealthIndex'", HealthIndexView.class);
        target.tvFatigueInvalid = Utils.findRequiredViewAsType(source, R.id.tv_fatigue_invalid, "field 'tvFatigueInvalid'", TextView.class);
        target.rlFatigue = Utils.findRequiredViewAsType(source, R.id.rl_fatigue, "field 'rlFatigue'", RelativeLayout.class);
        target.llEcgrecordHrvDetailIndex = Utils.findRequiredViewAsType(source, R.id.ll_ecgrecord_hrv_detail_index, "field 'llEcgrecordHrvDetailIndex'", LinearLayout.class);
        target.ecgHealthDesc = Utils.findRequiredViewAsType(source, R.id.ecg_health_desc, "field 'ecgHealthDesc'", TextView.class);
        target.tvDoctorAnalyze = Utils.findRequiredViewAsType(source, R.id.tv_doctor_analyze, "field 'tvDoctorAnalyze'", TextView.class);
        target.tvDoctorAnalyzeContent = Utils.findRequiredViewAsType(source, R.id.tv_doctor_analyze_content, "field 'tvDoctorAnalyzeContent'", TextView.class);
        target.rlDoctorAnalyze = Utils.findRequiredViewAsType(source, R.id.rl_doctor_analyze, "field 'rlDoctorAnalyze'", RelativeLayout.class);
        target.flDoctorAnalyze = Utils.findRequiredViewAsType(source, R.id.fl_doctor_analyze, "field 'flDoctorAnalyze'", FrameLayout.class);
        target.tvDoctorAq = Utils.findRequiredViewAsType(source, R.id.tv_doctor_aq, "field 'tvDoctorAq'", TextView.class);
        target.tvDoctorQaContent = Utils.findRequiredViewAsType(source, R.id.tv_doctor_qa_content, "field 'tvDoctorQaContent'", TextView.class);
        target.rlDoctorQa = Utils.findRequiredViewAsType(source, R.id.rl_doctor_qa, "field 'rlDoctorQa'", RelativeLayout.class);
        target.flDoctorQa = Utils.findRequiredViewAsType(source, R.id.fl_doctor_qa, "field 'flDoctorQa'", FrameLayout.class);
        target.tvRunSafeContent = Utils.findRequiredViewAsType(source, R.id.tv_run_safe_content, "field 'tvRunSafeContent'", TextView.class);
        target.rlRunSafe = Utils.findRequiredViewAsType(source, R.id.rl_run_safe, "field 'rlRunSafe'", RelativeLayout.class);
    }

    /**
     * A subclass that overrides unbind must call this version, or these fields and listeners stay
     * attached.
     */
    @CallSuper
    @Override
    public void unbind() {
        // A local copy is used so that this.target can be nulled only at the very end, after all
        // fields are cleared.
        T target = this.target;
        // Because this.target is set to null on the last line, a second unbind call fails here
        // instead of clearing a different state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Setting each field to null releases the activity's references to the views, so nothing
        // else in the activity should touch them after unbinding.
        target.mTitleBar = null;
        target.mTvHightestHr = null;
        target.mTvLowestHr = null;
        target.mTvAvgHr = null;
        target.mTvTime = null;
        target.mTvHour = null;
        target.mTvMin = null;
        target.mTvSec = null;
        target.mEcgBgView = null;
        target.mEcgMakerView = null;
        target.mEcgChartView = null;
        target.mSeekBar = null;
        target.mEcgHrChartView = null;
        target.mSportStatusView = null;
        target.mTvRealtimeHr = null;
        target.mSportStatusTextView = null;
        target.mTglbtnDisplayHrChart = null;
        target.mRlHrChartContainer = null;
        target.mGlArrhythmia = null;
        target.mTvWhichArrhythmia = null;
        target.mTvArrhythmiaDetail = null;
        target.mTvHrvDetailIndex = null;
        target.mLlHRVDetails = null;
        target.mTvHrvStatus = null;
        target.mIvHrvStatus = null;
        target.mTvRectifyFatigueResult = null;
        target.pbarEcgrecordHealthIndex = null;
        target.tvFatigueInvalid = null;
        target.rlFatigue = null;
        target.llEcgrecordHrvDetailIndex = null;
        target.ecgHealthDesc = null;
        target.tvDoctorAnalyze = null;
        target.tvDoctorAnalyzeContent = null;
        target.rlDoctorAnalyze = null;
        target.flDoctorAnalyze = null;
        target.tvDoctorAq = null;
        target.tvDoctorQaContent = null;
        target.rlDoctorQa = null;
        target.flDoctorQa = null;
        target.tvRunSafeContent = null;
        target.rlRunSafe = null;

        ((CompoundButton) view2131755262).setOnCheckedChangeListener(null);
        // The listener is detached on the line above, before the reference is dropped; that
        // listener captured the activity, so removing it stops the view from holding the activity.
        view2131755262 = null;
        // Removes the debounced click listener that captured the activity before the saved view is
        // released.
        view2131755246.setOnClickListener(null);
        view2131755246 = null;
        // The same steps for the HRV index label: detach its listener, then drop the saved view.
        view2131755293.setOnClickListener(null);
        view2131755293 = null;
        // The same steps for the fatigue-correction label, the last of the four views with
        // listeners.
        view2131755300.setOnClickListener(null);
        view2131755300 = null;

        // Done last, after every field and listener is cleared; this is what the null check above
        // relies on to reject a second call.
        this.target = null;
    }
}
