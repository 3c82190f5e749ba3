/*
 * Wires EcgQaDetailActivity to its layout: the constructor looks up each annotated view by id in
 * the source view and stores it in the matching field, and connects the submit button to
 * onViewClicked. unbind reverses all of this and may run only once; a second call throws.
 */
package com.lanriren.planetoid.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanriren.common.view.AutoGridLayout;
import com.lanriren.common.view.NoScrollListView;
import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EcgQaDetailActivity_ViewBinding<T extends EcgQaDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener after the target's button field has been
     * nulled.
     */
    private View btnQaSubmitView;

    @UiThread
    public EcgQaDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A required lookup fails with an exception naming the field when the id is missing or the
        // view has another type, so every id here must exist in the layout.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvSexAge = Utils.findRequiredViewAsType(source, R.id.tv_sex_age, "field 'tvSexAge'", TextView.class);
        target.ivEcgrecordHr = Utils.findRequiredViewAsType(source, R.id.iv_ecgrecord_hr, "field 'ivEcgrecordHr'", ImageView.class);
        target.tvEcgrecordEcgAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_ecgrecord_ecg_analysis, "field 'tvEcgrecordEcgAnalysis'", TextView.class);
        target.tvEcgrecordArrhythmiaDetail = Utils.findRequiredViewAsType(source, R.id.tv_ecgrecord_arrhythmia_detail, "field 'tvEcgrecordArrhythmiaDetail'", TextView.class);
        target.mGlArrhythmia = Utils.findRequiredViewAsType(source, R.id.gl_ecgrecord_analysis_result, "field 'mGlArrhythmia'", AutoGridLayout.class);
        target.tvEcgrecordWhichArrhythmia = Utils.findRequiredViewAsType(source, R.id.tv_ecgrecord_which_arrhythmia, "field 'tvEcgrecordWhichArrhythmia'", TextView.class);
        target.rlEcgrecordRhythmiaRisk = Utils.findRequiredViewAsType(source, R.id.rl_ecgrecord_rhythmia_risk, "field 'rlEcgrecordRhythmiaRisk'", RelativeLayout.class);
        target.ivDoctorAnalyze = Utils.findRequiredViewAsType(source, R.id.iv_doctor_analyze, "field 'ivDoctorAnalyze'", ImageView.class);
        target.tvDoctorAnalyzeTitle = Utils.findRequiredViewAsType(source, R.id.tv_doctor_analyze_title, "field 'tvDoctorAnalyzeTitle'", TextView.class);
        target.tvDoctorAnalyzeContent = Utils.findRequiredViewAsType(source, R.id.tv_doctor_analyze_content, "field 'tvDoctorAnalyzeContent'", TextView.class);
        target.rlDoctorAnalyze = Utils.findRequiredViewAsType(source, R.id.rl_doctor_analyze, "field 'rlDoctorAnalyze'", RelativeLayout.class);
        target.qaList = Utils.findRequiredViewAsType(source, R.id.qa_list, "field 'qaList'", NoScrollListView.class);
        target.etQa = Utils.findRequiredViewAsType(source, R.id.et_qa, "field 'etQa'", EditText.class);

        View view;
        // One lookup serves both the field and the click handler; the description names both for
        // the error message.
        view = Utils.findRequiredView(source, R.id.btn_qa_submit, "field 'btnQaSubmit' and method 'onViewClicked'");
        target.btnQaSubmit = Utils.castView(view, R.id.btn_qa_submit, "field 'btnQaSubmit'", Button.class);
        btnQaSubmitView = view;
        // The debouncing listener drops repeat clicks that arrive before the first is handled, so
        // one burst of taps sends one question.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this every bound field is null, which is why the activity's background callbacks
        // check mGlArrhythmia, qaList and tvDoctorAnalyzeContent before use.
        target.titleBar = null;
        target.ivAvatar = null;
        target.tvNickname = null;
        target.tvSexAge = null;
        target.ivEcgrecordHr = null;
        target.tvEcgrecordEcgAnalysis = null;
        target.tvEcgrecordArrhythmiaDetail = null;
        target.mGlArrhythmia = null;
        target.tvEcgrecordWhichArrhythmia = null;
        target.rlEcgrecordRhythmiaRisk = null;
        target.ivDoctorAnalyze = null;
        target.tvDoctorAnalyzeTitle = null;
        target.tvDoctorAnalyzeContent = null;
        target.rlDoctorAnalyze = null;
        target.qaList = null;
        target.etQa = null;
        target.btnQaSubmit = null;

        // Removing the listener stops a late click from calling into a screen whose bindings are
        // gone.
        btnQaSubmitView.setOnClickListener(null);
        btnQaSubmitView = null;

        // Clearing the target makes any later unbind fail the check above.
        this.target = null;
    }
}
