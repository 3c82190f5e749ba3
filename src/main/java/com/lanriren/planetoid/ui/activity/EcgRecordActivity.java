/*
 * Shows one stored ECG record: its wave and beat markers on two charts that scroll together,
 * heart-rate and activity timelines, health and fatigue results, an arrhythmia summary and the
 * doctor diagnosis status. init finds the record in Realm by the start time in the intent, reads
 * the raw wave samples from the record's file and fills the text views. The wave and marker charts
 * are built later, in onWindowFocusChanged, because they size themselves from measured view
 * dimensions. The seek bar, the wave chart's drag gesture and the listener inner classes keep the
 * wave, marker, heart-rate and activity views at the same position. Fatigue corrections are
 * written back to the managed record inside a Realm transaction, and deletion runs as an async
 * transaction whose success finishes the activity with a result code.
 */
package com.lanriren.planetoid.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BubbleChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleDataSet;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.lanriren.common.view.AutoGridLayout;
import com.lanriren.common.view.EcgHrChartView;
import com.lanriren.common.view.HealthIndexView;
import com.lanriren.common.view.TitleBar;
import com.lanriren.common.view.ecgview.ECGSeekBar;
import com.lanriren.common.view.ecgview.EcgBgView;
import com.lanriren.common.view.ecgview.interfaces.EcgHrChangeListener;
import com.lanriren.common.view.ecgview.interfaces.ProgressListener;
import com.lanriren.common.view.sportstatus.SportStatusTextView;
import com.lanriren.common.view.sportstatus.SportStatusView;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.database.model.ECGRecord;
import com.lanriren.planetoid.database.model.GStatus;
import com.lanriren.planetoid.database.model.HeartRate;
import com.lanriren.planetoid.global.Constants;
import com.lanriren.planetoid.global.GlobalData;
import com.lanriren.planetoid.http.bean.DiagnoseInfoListResult;
import com.lanriren.planetoid.http.bean.SendDiagnoseResult;
import com.lanriren.planetoid.ui.dialog.SuperDialog;
import com.lanriren.planetoid.ui.model.ECGAnalysisResult;
import com.lanriren.planetoid.ui.model.ECGMark;
import com.lanriren.planetoid.ui.model.EcgAnalyzeTask;
import com.lanriren.planetoid.ui.model.HrvInfo;
import com.lanriren.planetoid.util.BytesUtils;
import com.lanriren.planetoid.util.DurationConvertUtils;
import com.lanriren.planetoid.util.EcgNetWorkUtils;
import com.lanriren.planetoid.util.FileUtils;
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.ScreenUtils;
import com.lanriren.planetoid.util.ToastUtils;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Also serves as the click listener for every analysis result item placed in the grid; see
 * onClick.
 */
public class EcgRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Result codes for the caller: DELETE is set by doDelete once the record is removed, UPDATE by
     * onBackPressed when the fatigue level was changed.
     */
    public static final int RESULT_CODE_DELETE = 1;
    public static final int RESULT_CODE_UPDATE = 2;
    /**
     * Intent extra keys, prefixed with the class name. START_TIME is read on entry and sent back
     * with either result code, and HEALTH_INDEX is sent back with UPDATE.
     */
    public static final String EXTRA_START_TIME = EcgRecordActivity.class.getName() + ".extra.START_TIME";
    public static final String EXTRA_MARK = EcgRecordActivity.class.getName() + ".extra.START_MARK";
    public static final String EXTRA_HRVINFO = EcgRecordActivity.class.getName() + ".extra.EXTRA_HRVINFO";
    public static final String EXTRA_HEALTH_INDEX = EcgRecordActivity.class.getName() + ".extra.EXTRA_HEALTH_INDEX";

    @BindView(R.id.ecgbgview_ecgrecord)
    EcgBgView mEcgBgView;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.sportstatustextview_ecgrecord)
    SportStatusTextView mSportStatusTextView;
    @BindView(R.id.tv_ecgrecord_realtime_hr)
    TextView mTvRealtimeHr;
    @BindView(R.id.tglbtn_ecgrecord)
    ToggleButton mTglbtnDisplayHrChart;
    @BindView(R.id.ecghrchartview_ecgrecord)
    EcgHrChartView mEcgHrChartView;
    @BindView(R.id.combinedchart_ecgrecord_wave)
    CombinedChart mEcgChartView;
    @BindView(R.id.bubblechart_ecgrecord_marker)
    BubbleChart mEcgMakerView;
    @BindView(R.id.tv_ecgrecord_time)
    TextView mTvTime;
    @BindView(R.id.tv_ecgrecord_hour)
    TextView mTvHour;
    @BindView(R.id.tv_ecgrecord_min)
    TextView mTvMin;
    @BindView(R.id.tv_ecgrecord_sec)
    TextView mTvSec;
    @BindView(R.id.gl_ecgrecord_analysis_result)
    AutoGridLayout mGlArrhythmia;
    @BindView(R.id.tv_ecgrecord_hightes_hr)
    TextView mTvHightestHr;
    @BindView(R.id.tv_ecgrecord_lowest_hr)
    TextView mTvLowestHr;
    @BindView(R.id.tv_ecgrecord_avg_hr)
    TextView mTvAvgHr;
    @BindView(R.id.rl_ecgrecord_hr_chart_container)
    RelativeLayout mRlHrChartContainer;
    @BindView(R.id.sportstatusview_ecgrecord)
    SportStatusView mSportStatusView;
    @BindView(R.id.tv_ecgrecord_which_arrhythmia)
    TextView mTvWhichArrhythmia;
    @BindView(R.id.tv_ecgrecord_arrhythmia_detail)
    TextView mTvArrhythmiaDetail;
    @BindView(R.id.sbar_ecgrecord)
    ECGSeekBar mSeekBar;
    @BindView(R.id.ll_ecgrecord_hrv_detail)
    LinearLayout mLlHRVDetails;
    @BindView(R.id.pbar_ecgrecord_health_index)
    HealthIndexView pbarEcgrecordHealthIndex;
    @BindView(R.id.iv_ecgrecord_hrv_status)
    ImageView mIvHrvStatus;
    @BindView(R.id.ll_ecgrecord_hrv_detail_index)
    LinearLayout llEcgrecordHrvDetailIndex;
    @BindView(R.id.tv_ecgrecord_hrv_status)
    TextView mTvHrvStatus;
    @BindView(R.id.ecg_health_desc)
    TextView ecgHealthDesc;
    @BindView(R.id.tv_ecgrecord_hrv_detail_index)
    TextView mTvHrvDetailIndex;
    @BindView(R.id.rl_run_safe)
    RelativeLayout rlRunSafe;
    @BindView(R.id.tv_run_safe_content)
    TextView tvRunSafeContent;
    @BindView(R.id.tv_fatigue_invalid)
    TextView tvFatigueInvalid;
    @BindView(R.id.tv_ecgrecord_rectify_fatigue)
    TextView mTvRectifyFatigueResult;
    @BindView(R.id.tv_doctor_aq)
    TextView tvDoctorAq;
    @BindView(R.id.tv_doctor_analyze)
    TextView tvDoctorAnalyze;
    @BindView(R.id.rl_doctor_analyze)
    RelativeLayout rlDoctorAnalyze;
    @BindView(R.id.tv_doctor_analyze_content)
    TextView tvDoctorAnalyzeContent;
    @BindView(R.id.rl_doctor_qa)
    RelativeLayout rlDoctorQa;
    @BindView(R.id.tv_doctor_qa_content)
    TextView tvDoctorQaContent;
    @BindView(R.id.fl_doctor_qa)
    FrameLayout flDoctorQa;
    @BindView(R.id.fl_doctor_analyze)
    FrameLayout flDoctorAnalyze;
    @BindView(R.id.rl_fatigue)
    RelativeLayout rlFatigue;


    /**
     * Popup listing the fatigue levels; built in initPopupWindow and toggled by
     * rectifyFatigueResult.
     */
    private PopupWindow mPopupWindow;

    /**
     * Pending delete transaction, kept so that onDestroy or a second delete can cancel it.
     */
    private RealmAsyncTask mdoDelTask;
    /**
     * Opened in init and closed in onDestroy. mEcgRecord is a managed object of this Realm, so it
     * can only be read or changed while this instance is open, and changes need a transaction.
     */
    private Realm mRealm;

    /**
     * Wave samples already scaled by getEcgData. A sample's list position is its chart x value and
     * also its seek bar progress.
     */
    private List<Float> mEcgPoints = new ArrayList<>();
    private ECGRecord mEcgRecord;

    /**
     * Indexed by fatigue size minus one, so size 1 picks the first string and the first color. The
     * two arrays must keep the same order.
     */
    private final int[] mFatigueStringIds = {R.string.ecg_full_of_energy,
            R.string.ecg_little_tired,
            R.string.ecg_very_tired};
    private final int[] mFatigueColorIds = {Color.parseColor("#7cc967"),
            Color.parseColor("#f6ce7a"),
            Color.parseColor("#f78e79")};
    /**
     * Beat marks taken over from GlobalData in initData; each has a type and a sample index.
     */
    private List<ECGMark> mEcgMarkList = new ArrayList<>();
    /**
     * Text of the last clicked result item and how many times in a row it was clicked; onClick
     * uses both to step through that result's occurrences.
     */
    private String mAnalysisResultClickedName = "";
    private int mCurClickedIndex;
    /**
     * Number of samples shown at once in both charts; it is also subtracted from the point count
     * to get the seek bar maximum.
     */
    private float viewportSize = 750;
    /**
     * Taken from the ecg_where extra; only the value 2 makes onBackPressed report a fatigue
     * change.
     */
    private int mWhere = 0;
    /**
     * Sample indexes for each analysis result. Filled by initAnalysisResultData and
     * analyzeOtherArrhythmia, then trimmed by setAnalysisResultView.
     */
    private Map<ECGAnalysisResult, List<Integer>> mECGAnalysisResultTypeMap = new HashMap<>();
    /**
     * Sample index of every accepted mark, in the same order as the characters of the marker
     * string built in initAnalysisResultData.
     */
    private List<Integer> mMarkerSampleIndexes = new ArrayList<>();
    private long mStartTime;
    private ProgressListener mProgressListener = new ProgressListenerImpl();
    private EcgHrChangeListener mEcgHrChangeListener = new EcgHrChangeListenerImpl();
    private OnChartGestureListener mChartGestureListener = new ChartGestureListenerImpl();
    private SportStatusView.SportStatusChangeListener mSportStatusChangeListener = new SportStatusChangeListenerImpl();
    /**
     * Fatigue size at load time; compared on back press and used by the popup to tell whether a
     * choice changes anything.
     */
    private int mStartFatigueSize;
    /**
     * First health index seen for each category that ECGRecord.isHealth returns. A 0 slot means
     * nothing is cached yet.
     */
    private int[] mHealthIndexStatus = {0, 0, 0, 0};

    /**
     * Risk flags read from intent extras by initRunSafe; they choose which tip the run-safe panel
     * shows.
     */
    private boolean isMyocardial;
    private boolean isHypokalemmic;
    private boolean isInfarction;

    /**
     * Keeps the health index stable per category: the first value seen for a category is stored,
     * and later values in the same category are replaced by it. For example, a first call with 80
     * stores 80, and a later call with 75 in the same category returns 80. An input of 0 stores 0,
     * which still reads as empty, so the next value in that category gets cached.
     */
    public int getHealthIndexReal(int healthIndex) {
        int index = ECGRecord.isHealth(healthIndex);
        if (mHealthIndexStatus[index] == 0) {
            mHealthIndexStatus[index] = healthIndex;
        } else {
            healthIndex = mHealthIndexStatus[index];
        }
        return healthIndex;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ecg_record;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // initData must run first because every later step reads mEcgRecord. When no record is
        // found, initData calls finish(), but init itself keeps going, so the null check skips all
        // view setup.
        L.getLogger().tag("Zero").i("");
        mRealm = Realm.getDefaultInstance();
        initData();
        if (mEcgRecord != null) {
            initTitleBar();
            initListeners();
            displayText();
            initHrChartView();
            // Starts with the toggle unchecked; onCheckedChanged maps unchecked to a hidden
            // heart-rate chart and an invisible marker chart.
            mTglbtnDisplayHrChart.setChecked(false);
            initEcgrecordHealthIndex();
            initECGAnalysisResultView();
            initPopupWindow();
            // Starts a background fetch of the doctor diagnosis; it fills the doctor panels later
            // on the UI thread.
            initDoctorView(mEcgRecord);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife looks up the @BindView ids in the activity's content view, so the binding
        // comes after super.onCreate.
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending delete task is cancelled before the Realm this activity opened is closed.
        cancelAsyncTransaction();
        mRealm.close();
    }

    /**
     * Adds two rows to the HRV details layout: pNN50 and rMSSD in the first, LF, HF and LF/HF in
     * the second. It runs from initData before the record is loaded; a null HrvInfo adds nothing.
     */
    private void initHRV(HrvInfo hrvInfoBySevenMeasurement) {
        if (hrvInfoBySevenMeasurement != null) {
            LinearLayout ll1 = new LinearLayout(this);

            // Height 0 with weight 1, so the two rows split the container's height equally.
            LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, (float) 1.0);
            // Uses the default locale for the decimal separator. For example, pNN50 12.345 becomes
            // "pNN50=12.35%", and "%%" prints the literal percent sign.
            addHRVItem(ll1, String.format(Locale.getDefault(), "pNN50=%.2f%%", hrvInfoBySevenMeasurement.getPNN50()));
            addHRVItem(ll1, String.format(Locale.getDefault(), "rMSSD=%.0fms", hrvInfoBySevenMeasurement.getRMSSD()));
            mLlHRVDetails.addView(ll1, llLayoutParams);
            LinearLayout ll2 = new LinearLayout(this);
            addHRVItem(ll2, String.format(Locale.getDefault(), "LF=%.0f", hrvInfoBySevenMeasurement.getLF()));
            addHRVItem(ll2, String.format(Locale.getDefault(), "HF=%.0f", hrvInfoBySevenMeasurement.getHF()));
            addHRVItem(ll2, String.format(Locale.getDefault(), "LF/HF=%.2f", hrvInfoBySevenMeasurement.getLFHF()));
            mLlHRVDetails.addView(ll2, llLayoutParams);
        }
    }

    private void addHRVItem(LinearLayout linearLayout, String tx) {
        TextView textView = new TextView(this);
        // Width 0 with weight 1, so the items in a row share its width equally: halves in the
        // first row, thirds in the second.
        LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, (float) 1.0);
        textView.setText(tx);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.addView(textView, tvLayoutParams);
    }

    /**
     * Refreshes the health gauge, the run-safe panel, the health description and the fatigue
     * label. It is called from init and again from recoveryFatigue after the fatigue level
     * changes.
     */
    private void initEcgrecordHealthIndex() {
        // Passed through getHealthIndexReal, so a value that was recomputed in the same category
        // shows the cached figure.
        int healthIndex = getHealthIndexReal(mEcgRecord.getHealthIndex());
        pbarEcgrecordHealthIndex.setHealthIndex(healthIndex);
        // The stored fatigue value packs a size and a mode, decoded here by FatigueSpec. Mode 1 is
        // the value recoveryFatigue writes when the user picks a level.
        int fatigueSize = ECGRecord.FatigueSpec.getSize(mEcgRecord.getmFatigue());
        int fatigueMode = ECGRecord.FatigueSpec.getMode(mEcgRecord.getmFatigue());


        initRunSafe(healthIndex);

        // Fatigue and health text appear only for a non-zero health index and a duration of at
        // least 30; anything else takes the invalid branch below.
        if (healthIndex != 0 && mEcgRecord.getDuration() >= 30) {
            rlFatigue.setVisibility(View.VISIBLE);

            ecgHealthDesc.setVisibility(View.VISIBLE);
            if (ECGRecord.isHealth(healthIndex) == ECGRecord.HEALTH) {
                ecgHealthDesc.setText(getString(R.string.ecg_health_description));
            } else if (ECGRecord.isHealth(healthIndex) == ECGRecord.SUB_HEALTH) {
                ecgHealthDesc.setText(getString(R.string.ecg_subhealth_description));
            } else if (ECGRecord.isHealth(healthIndex) == ECGRecord.UNHEALTHY) {
                ecgHealthDesc.setText(getString(R.string.ecg_sickness_description));
            }

            // The status icon is shown only for mode 1, the mode set by a manual correction.
            if (fatigueMode == 1) {
                mIvHrvStatus.setVisibility(View.VISIBLE);
            }
            // Both lookups use fatigueSize - 1, so they need a size from 1 to the array length of
            // 3.
            mTvHrvStatus.setText(getString(mFatigueStringIds[fatigueSize - 1]));
            ((View) mTvHrvStatus.getParent()).setBackgroundColor(mFatigueColorIds[fatigueSize - 1]);
        } else {
            tvFatigueInvalid.setVisibility(View.VISIBLE);
            llEcgrecordHrvDetailIndex.setVisibility(View.GONE);
            ecgHealthDesc.setVisibility(View.GONE);

            // Below 30 the text says the measurement is invalid; otherwise the health index is 0
            // and the text says the analysis failed.
            tvFatigueInvalid.setText(mEcgRecord.getDuration() < 30 ? getString(R.string.ecg_measurement_invalid)
                    : getString(R.string.ecg_analysis_failed));
        }


    }

    /**
     * The charts need measured sizes, so they are built here rather than in init. This runs again
     * each time the window regains focus, for example after the popup or a dialog closes, and then
     * the chart data is regenerated.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            initEcgWaveView();
            initEcgMakerView();
            // The seek bar maximum is the first sample of the last full window. For example, 3000
            // points give 2250, and 500 points give 0 through the clamp.
            mSeekBar.setMax(Math.max(mEcgPoints.size() - (int) viewportSize, 0));
        }
    }

    @Override
    public void onBackPressed() {
        // Only the caller tagged 2 gets an UPDATE result, and only when the fatigue size differs
        // from the size at load. A change of mode alone is not reported.
        switch (mWhere) {
            case 2:
                if (mStartFatigueSize != ECGRecord.FatigueSpec.getSize(mEcgRecord.getmFatigue())) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_START_TIME, mStartTime);
                    intent.putExtra(EXTRA_HEALTH_INDEX, mEcgRecord.getHealthIndex());
                    setResult(RESULT_CODE_UPDATE, intent);
                    finish();
                }
                break;
            default:
                break;
        }
        // Also runs after finish() in the update case. For other callers the activity closes with
        // the default result.
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        // Each item carries its label in the same TextView id. The marker is taken from that
        // label, so the text set in setAnalysisResultView or setNoArrhythmiaView decides what a
        // click does.
        String nameWithMarker = ((TextView) ButterKnife.findById(view, R.id.tv_ecgrecord_item_arrhythmia)).getText().toString();
        Constants.EcgWaveMarker marker = Constants.EcgWaveMarker.getEcgWaveMarker(ECGAnalysisResult.getMarker(nameWithMarker));
        // A label with no known marker, or one mapping to X, does nothing.
        if (marker == null || marker.equals(Constants.EcgWaveMarker.X)) {
            return;
        }
        ECGAnalysisResult ecgAnalysisResult = ECGAnalysisResult.findECGAnalysisResult(marker);
        mTvWhichArrhythmia.setVisibility(View.VISIBLE);
        mTvWhichArrhythmia.setText(String.format(Locale.getDefault(), getString(R.string.ecg_is_what_arrhythmia), ecgAnalysisResult.getName()));
        setArrhythmiaDetail(mTvWhichArrhythmia);
        // Sinus rhythm gets the title and detail but no highlight or jump.
        if (ecgAnalysisResult.equals(ECGAnalysisResult.SINUS_RHYTHM)) {
            return;
        }

        ViewGroup root = (ViewGroup) view.getParent();
        // Highlights the clicked item and resets the others, matching them by the view ids 0, 1,
        // 2… given in setAnalysisResultView.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            TextView tv = (TextView) ButterKnife.findById(child, R.id.tv_ecgrecord_item_arrhythmia);
            if (child.getId() == view.getId()) {
                tv.setBackgroundColor(getResources().getColor(R.color.common_font));
                tv.setTextColor(getResources().getColor(android.R.color.white));
            } else {
                tv.setBackground(getResources().getDrawable(R.drawable.bg_arrhythmia));
                tv.setTextColor(getResources().getColor(R.color.common_font));
            }
        }

        // Clicking the same item again moves to its next occurrence, and clicking another item
        // starts from the first occurrence. The counter only grows, and the modulo below wraps it.
        mCurClickedIndex = nameWithMarker.equals(mAnalysisResultClickedName) ? mCurClickedIndex + 1 : 0;
        mAnalysisResultClickedName = nameWithMarker;
        List<Integer> list = mECGAnalysisResultTypeMap.get(ecgAnalysisResult);

        // Puts the chosen occurrence 250 samples from the left edge, clamped at 0. With
        // occurrences at 100, 900 and 2000, successive clicks give 0, 650, 1750, then 0 again.
        int progress = Math.max(0, list.get(mCurClickedIndex % list.size()) - 250);
        mSeekBar.setProgress(progress);
    }

    @OnCheckedChanged(R.id.tglbtn_ecgrecord)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mRlHrChartContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE, so the marker chart keeps its layout space and stays aligned
        // with the wave chart while hidden.
        mEcgMakerView.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
        mEcgBgView.setDrawCalibrationVoltage(isChecked);
    }

    @OnClick(R.id.ll_ecgrecord_analysis_result)
    public void showArrhythmiaDetail(View v) {
        // Toggles the detail text only when the clicked view is a TextView, then fills it from
        // that view's label.
        if (v instanceof TextView) {
            int i = mTvArrhythmiaDetail.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
            mTvArrhythmiaDetail.setVisibility(i);
            setArrhythmiaDetail(v);
        }
    }

    @OnClick(R.id.iv_ecgrecord_hrv_arrow)
    public void showHrvDetail() {

        mLlHRVDetails.setVisibility(mLlHRVDetails.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        // Arrow rotation follows the new state: 0 degrees when the details are expanded, 180 when
        // collapsed.
        ButterKnife.findById(this, R.id.iv_ecgrecord_hrv_arrow).setRotation(mLlHRVDetails.getVisibility() == View.VISIBLE ? 0f : 180f);
    }

    @OnClick(R.id.tv_ecgrecord_rectify_fatigue)
    public void rectifyFatigueResult(View v) {
        // Toggles the fatigue popup, anchoring it below the tapped label.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(v);
        }
    }

    /**
     * Loads the record for the start time passed in the intent and reads its ECG points from file;
     * finishes the activity when no usable record is found.
     */
    public void initData() {
        // Defaults: 0 for the caller tag, and -1 for the start time, which matches no record so
        // the activity finishes.
        mWhere = getIntent().getIntExtra("ecg_where", 0);
        mStartTime = getIntent().getLongExtra(EXTRA_START_TIME, -1);
        // The marks are handed over through a static list and cleared right away, so only this
        // instance receives them. The list must be filled before the activity starts.
        mEcgMarkList.addAll(GlobalData.sEcgMarkList);
        GlobalData.sEcgMarkList.clear();
        HrvInfo hrvInfo = getIntent().getParcelableExtra(EXTRA_HRVINFO);
        initHRV(hrvInfo);
        mEcgRecord = getEcgRecord(mStartTime);
        if (mEcgRecord == null) {
            finish();
        } else {
            mStartFatigueSize = ECGRecord.FatigueSpec.getSize(mEcgRecord.getmFatigue());
            File file;
            try {
                // new File(null) throws NullPointerException, so a record with no file path
                // finishes the activity here.
                file = new File(mEcgRecord.getFilePath());
            } catch (NullPointerException e) {
                e.printStackTrace();
                finish();
                return;
            }
            // If the file is absent, mEcgPoints stays empty. The chart setup in
            // onWindowFocusChanged reads it.
            if (file != null && file.exists()) {
                mEcgPoints = getEcgData(file);
            }
        }
    }

    /**
     * Shows the run-safe panel when any risk flag is set, or when the measurement is too short or
     * could not be analysed. The HTML tips are applied in a fixed order, so with several flags set
     * the last one wins, ending with the infarction tip.
     */
    private void initRunSafe(int health) {
        isMyocardial = getIntent().getBooleanExtra("isMyocardial", false);
        isHypokalemmic = getIntent().getBooleanExtra("isHypokalemmic", false);
        isInfarction = getIntent().getBooleanExtra("isInfarction", false);
        if (isMyocardial || isInfarction || isHypokalemmic) {
            rlRunSafe.setVisibility(View.VISIBLE);
        } else {
            rlRunSafe.setVisibility(View.GONE);
            // Same rule as in initEcgrecordHealthIndex: a duration below 30 counts as invalid,
            // otherwise a health index of 0 counts as a failed analysis.
            if(health == 0 || mEcgRecord.getDuration() < 30){
                String s = mEcgRecord.getDuration() < 30 ? getString(R.string.ecg_measurement_invalid)
                        : getString(R.string.ecg_analysis_failed);
                rlRunSafe.setVisibility(View.VISIBLE);
                tvRunSafeContent.setText(s);
            }
        }
        if (isMyocardial) {
            String tip = "存在<font color='#f68f79'><b>心肌缺血</b></font>的风险，当下不适合剧烈运动，建议您进行慢跑等低强度的运动，运动时间控制在<font color = '#f68f79'><b>30分钟</b></font>以内，注意休息。";
            // Html.fromHtml turns the font and bold tags into colored, bold spans in the TextView.
            tvRunSafeContent.setText(Html.fromHtml(tip));
        }
        if (isHypokalemmic) {
            String tip = "存在<font color='#f68f79'><b>低血钾症</b></font>的风险，当下不适合高强度运动，建议您进行散步、走路等较为舒缓的活动项目，时间控制在<font color='#f68f79'><b>30分钟</b></font>以内，注意电解质的补充。";
            tvRunSafeContent.setText(Html.fromHtml(tip));
        }
        if (isInfarction) {
            String tip = "存在<font color='#f68f79'><b>早期心梗</b></font>的风险，不适合运动，建议您到正规医院进行全面的身体检查，注意休息和营养的补充。";
            tvRunSafeContent.setText(Html.fromHtml(tip));
        }
    }

    /**
     * Hides both doctor panels and then fetches the diagnosis for the record's sync id on a new
     * thread; the result is applied on the UI thread. Both panels stay hidden if the record is
     * null or the callback finds the views gone.
     */
    private void initDoctorView(final ECGRecord ecgRecord) {
        flDoctorQa.setVisibility(View.GONE);
        flDoctorAnalyze.setVisibility(View.GONE);
        if (ecgRecord != null) {
            final long id = ecgRecord.getSyncId();
            L.getLogger().tag("Zero").i("id: " + id);
            new Thread() {
                @Override
                public void run() {
                    List<DiagnoseInfoListResult> list = EcgNetWorkUtils.handleSyncEcgDiagnoseFromServer(id);
                    final DiagnoseInfoListResult diagnoseInfoListResult = GlobalData.getDiagnoseInfoListResultById(list, id);
                    L.getLogger().tag("Zero").i("diagnoseInfoListResult: " + diagnoseInfoListResult);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stops here if the bound views are null when the callback arrives.
                            if (flDoctorQa == null || flDoctorAnalyze == null) {
                                return;
                            }
                            // A negative sync id shows only the data-update notice. The network
                            // call has already run with that id, but its result is ignored.
                            if (ecgRecord.getSyncId() < 0) {
                                flDoctorQa.setVisibility(View.GONE);
                                flDoctorAnalyze.setVisibility(View.VISIBLE);

                                tvDoctorAnalyze.setVisibility(View.GONE);
                                rlDoctorAnalyze.setVisibility(View.VISIBLE);
                                tvDoctorAnalyzeContent.setText(R.string.doctor_data_update);
                                tvDoctorAnalyzeContent.setTextColor(getResources().getColor(R.color.common_font));
                                return;
                            }
                            // No diagnosis entry: only the request button is shown, and tapping it
                            // sends a new request through mDoctorAnalyzeListner.
                            if (diagnoseInfoListResult == null) {
                                flDoctorQa.setVisibility(View.GONE);
                                flDoctorAnalyze.setVisibility(View.VISIBLE);
                                tvDoctorAnalyze.setVisibility(View.VISIBLE);
                                rlDoctorAnalyze.setVisibility(View.GONE);
                                tvDoctorAnalyze.setOnClickListener(mDoctorAnalyzeListner);
                            } else {
                                List<DiagnoseInfoListResult.QaBean> qaList = diagnoseInfoListResult.getQa();
                                DiagnoseInfoListResult.DiagnoseBean diagnose = diagnoseInfoListResult.getDiagnose();
                                flDoctorQa.setVisibility(View.VISIBLE);
                                flDoctorQa.setOnClickListener(mDoctorQaListner);
                                flDoctorAnalyze.setVisibility(View.VISIBLE);
                                rlDoctorAnalyze.setVisibility(View.VISIBLE);
                                tvDoctorAnalyze.setVisibility(View.GONE);
                                // With questions, the last item in the list is shown; if it has no
                                // answer yet, a waiting text is shown instead.
                                if (qaList != null && qaList.size() > 0) {
                                    tvDoctorAq.setVisibility(View.GONE);
                                    rlDoctorQa.setVisibility(View.VISIBLE);
                                    DiagnoseInfoListResult.QaBean lastqa = qaList.get(qaList.size() - 1);
                                    if (TextUtils.isEmpty(lastqa.getAnswer())) {
                                        tvDoctorQaContent.setText(R.string.doctor_wait_answer);
                                    } else {
                                        tvDoctorQaContent.setText(lastqa.getAnswer());
                                    }
                                    if (diagnose != null) {
                                        tvDoctorAnalyzeContent.setText(diagnose.getResult());
                                    }
                                } else {
                                    // Without questions: a diagnosis with a result shows that
                                    // result; an empty result hides the Q&A panel and shows the
                                    // waiting text; with no diagnosis object, the request button
                                    // comes back.
                                    rlDoctorQa.setVisibility(View.GONE);
                                    tvDoctorAq.setVisibility(View.VISIBLE);
                                    if (diagnose != null) {
                                        if (!TextUtils.isEmpty(diagnose.getResult())) {
                                            tvDoctorAnalyzeContent.setText(diagnose.getResult());
                                        } else {
                                            flDoctorQa.setVisibility(View.GONE);
                                            tvDoctorAnalyzeContent.setText(R.string.doctor_wait_analyse);
                                        }
                                    } else {
                                        flDoctorQa.setVisibility(View.GONE);
                                        rlDoctorAnalyze.setVisibility(View.GONE);
                                        tvDoctorAnalyze.setVisibility(View.VISIBLE);
                                        tvDoctorAnalyze.setOnClickListener(mDoctorAnalyzeListner);
                                        tvDoctorAnalyzeContent.setText(R.string.doctor_wait_analyse);
                                    }
                                }
                            }
                        }
                    });

                }
            }.start();

        }
    }

    private void initTitleBar() {
        mTitleBar.setLeftImageResource(R.drawable.sl_back);
        mTitleBar.setTitle(R.string.ecg_report_title);
        // The back arrow goes through onBackPressed, so it returns the same result as the hardware
        // back key.
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitleBar.addAction(new TitleBar.ImageAction(R.drawable.nav_btn_delete) {
            @Override
            public void performAction(View view) {
                showDeleteItemDialog();
            }
        });
    }

    /**
     * Wires the synchronisation: a drag on the wave chart moves the seek bar and the marker chart;
     * the seek bar moves both charts and the heart-rate and activity views; the heart-rate chart
     * updates the live reading; the activity view updates the status label.
     */
    private void initListeners() {
        mEcgChartView.setOnChartGestureListener(mChartGestureListener);
        mSeekBar.addSeekbarListener(mProgressListener);
        mEcgHrChartView.setEcgHrChangeListener(mEcgHrChangeListener);
        mSportStatusView.setSportStatusChangeListener(mSportStatusChangeListener);
    }

    /**
     * A record shorter than 30 shows the invalid notice, a record with no marks shows the failed
     * result, and otherwise the marks are grouped and listed.
     */
    private void initECGAnalysisResultView() {
        if (mEcgRecord == null) {
            return;
        }
        if (mEcgRecord.getDuration() < 30) {
            setNoArrhythmiaView(getString(R.string.ecg_measurement_invalid));
        } else if (mEcgMarkList.size() == 0) {
            setNoArrhythmiaView(ECGAnalysisResult.ANALYSIS_FAILED.toString());
        } else {
            initAnalysisResultData(mEcgRecord);
            setAnalysisResultView();
        }
    }

    /**
     * Groups the marks with types 1 to 10 by analysis result and builds a string with one marker
     * name per accepted mark. Character position i lines up with entry i of mMarkerSampleIndexes
     * only while every marker name is a single character.
     */
    private void initAnalysisResultData(ECGRecord ecgRecord) {
        if (ecgRecord == null) return;
        StringBuilder sb = new StringBuilder();
        for (ECGMark mark : mEcgMarkList) {
            int type = mark.getType();
            if (type > 0 && type <= 10) {
                ECGAnalysisResult ecgAnalysisResult = ECGAnalysisResult.findECGAnalysisResult(type);
                List<Integer> indexList = mECGAnalysisResultTypeMap.get(ecgAnalysisResult);
                if (indexList == null) {
                    indexList = new ArrayList<>();
                    mECGAnalysisResultTypeMap.put(ecgAnalysisResult, indexList);
                }
                indexList.add(mark.getIndex());
                mMarkerSampleIndexes.add(mark.getIndex());
                sb.append(ecgAnalysisResult.getMarker().name());
            }
        }
        String analysisResultString = sb.toString();
        // The patterns are checked in this order. NVV and NNV both feed VTR, so one stretch of
        // beats can add VTR entries twice. Each run's start in the marker string is mapped back
        // to that mark's sample position.
        analyzeOtherArrhythmia(analysisResultString, "VN", ECGAnalysisResult.VCR);
        analyzeOtherArrhythmia(analysisResultString, "NVV", ECGAnalysisResult.VTR);
        analyzeOtherArrhythmia(analysisResultString, "NNV", ECGAnalysisResult.VTR);
        analyzeOtherArrhythmia(analysisResultString, "SN", ECGAnalysisResult.SCR);
        analyzeOtherArrhythmia(analysisResultString, "NNS", ECGAnalysisResult.STR);
    }

    /**
     * Each child of the popup layout stands for one fatigue level: child i becomes size i + 1 in
     * recoveryFatigue.
     */
    private void initPopupWindow() {
        ViewGroup root = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.popwindow_fatigue_result, null);
        for (int i = 0; i < root.getChildCount(); i++) {
            final int index = i;
            root.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view instanceof TextView) {
                        // A tap changes nothing and only closes the popup when the record has not
                        // been corrected yet and the tapped level equals the loaded size. For
                        // example, loaded size 2 with mode 0: tapping child 1 only dismisses,
                        // while tapping child 0 writes size 1, mode 1.
                        if (ECGRecord.FatigueSpec.getMode(mEcgRecord.getmFatigue()) == 1 || index != mStartFatigueSize - 1) {
                            mIvHrvStatus.setVisibility(View.VISIBLE);
                            recoveryFatigue(index);
                            mPopupWindow.dismiss();
                        } else {
                            mPopupWindow.dismiss();
                        }
                    }
                }
            });
        }
        // Popup width is 105 dp. Focusable plus outside-touchable lets a tap outside dismiss it.
        mPopupWindow = new PopupWindow(root, (int) ScreenUtils.dp2px(this, 105), ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
    }

    /**
     * Writes the chosen fatigue level (index + 1, mode 1) to the managed record and recomputes the
     * health index from duration, fatigue size and the marks. The UI is refreshed before the
     * commit. All writes sit between beginTransaction and commitTransaction because Realm forbids
     * changing managed objects outside a transaction.
     */
    private void recoveryFatigue(int index) {
        mRealm.beginTransaction();
        mEcgRecord.setmFatigue(ECGRecord.FatigueSpec.makeFatigueSpec(index + 1, 1));

        int tmpHealthIndex = EcgAnalyzeTask.analyzeHealthIndex(mEcgRecord.getDuration(),
                ECGRecord.FatigueSpec.getSize(mEcgRecord.getmFatigue()), mEcgMarkList);
        // Goes through the per-category cache, so a new index in an already cached category is
        // saved as the cached value.
        int realHealthIndex = getHealthIndexReal(tmpHealthIndex);
        mEcgRecord.setHealthIndex(realHealthIndex);

        initEcgrecordHealthIndex();
        mRealm.commitTransaction();
    }

    private void initHrChartView() {
        RealmList<HeartRate> heartRates = mEcgRecord.getHeartRates();
        // Realm's max and min return null for an empty list, so the heart-rate chart is
        // initialised only when there are readings.
        Number max = heartRates.max("value");
        Number min = heartRates.min("value");
        if (max != null && min != null) {
            mEcgHrChartView.initialize(heartRates, max.intValue(), min.intValue());
        }
        RealmList<GStatus> gStatuses = mEcgRecord.getgStatuses();
        if (gStatuses.size() > 0 && heartRates.size() > 0) {
            // Takes the first and last items of each list as the earliest and latest times, which
            // holds when both lists are in time order. The activity view then spans both series.
            long minTimestamp = Math.min(gStatuses.get(0).getTimestamp(), heartRates.get(0).getTimestamp());
            long maxTimestamp = Math.max(gStatuses.get(gStatuses.size() - 1).getTimestamp(),
                    heartRates.get(heartRates.size() - 1).getTimestamp());
            mSportStatusView.initialize(gStatuses, minTimestamp, maxTimestamp);
        }

    }

    private void initEcgWaveView() {
        mEcgChartView.setNoDataText("");
        mEcgChartView.setDrawGridBackground(false);
        mEcgChartView.getDescription().setEnabled(false);
        mEcgChartView.setTouchEnabled(true);
        mEcgChartView.setDragEnabled(true);
        mEcgChartView.setScaleEnabled(false);
        mEcgChartView.setDoubleTapToZoomEnabled(false);
        mEcgChartView.setHighlightPerDragEnabled(false);
        mEcgChartView.setHighlightPerTapEnabled(false);
        mEcgChartView.setDragDecelerationEnabled(true);

        mEcgChartView.setPinchZoom(true);

        mEcgChartView.animateX(0);

        mEcgChartView.getLegend().setEnabled(false);
        CombinedData combinedData = new CombinedData();
        combinedData.setData(genECGWaveData(mEcgPoints));
        mEcgChartView.setData(combinedData);
        // The y range follows the view's aspect ratio. A chart 1080 wide and 400 tall gives 400 /
        // 1080 × 7.5 ≈ 2.78, so the axis runs from about -1.39 to +1.39 in the scaled sample
        // units.
        float height = mEcgChartView.getMeasuredHeight() * 1.0f / mEcgChartView.getMeasuredWidth() * 7.5f;
        YAxis leftAxis = mEcgChartView.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.setAxisMaximum(height / 2.0f);
        leftAxis.setAxisMinimum(-height / 2.0f);
        leftAxis.setDrawGridLines(false);

        XAxis xAxis = mEcgChartView.getXAxis();
        // The x axis runs from 0 to the sample count, with at most viewportSize samples visible.
        // The marker chart gets the same range, so the same x value sits at the same pixel in both
        // charts.
        xAxis.setAxisMaximum(mEcgPoints.size());
        xAxis.setAxisMinimum(0);
        xAxis.setDrawGridLines(false);
        mEcgChartView.setVisibleXRangeMaximum(viewportSize);
        mEcgChartView.setVisibleYRange(leftAxis.getAxisMinimum(), leftAxis.getAxisMaximum(), YAxis.AxisDependency.LEFT);
        xAxis.setEnabled(false);
        leftAxis.setEnabled(false);
        mEcgChartView.getAxisRight().setEnabled(false);
        // Zero offsets remove the default padding, so the chart area fills the view; the marker
        // chart does the same, which keeps the two charts aligned.
        mEcgChartView.setViewPortOffsets(0, 0, 0, 0);
        mEcgChartView.invalidate();
    }

    /**
     * Mirrors initEcgWaveView on the marker chart. Its y axis is measured in pixels, from 0 to the
     * view height, so genMarkerData can centre the bubbles at height / 2.
     */
    private void initEcgMakerView() {
        mEcgMakerView.setNoDataText("");
        mEcgMakerView.setDrawGridBackground(false);
        mEcgMakerView.getDescription().setEnabled(false);
        mEcgMakerView.setTouchEnabled(true);
        mEcgMakerView.setDragEnabled(true);
        mEcgMakerView.setScaleEnabled(false);
        mEcgMakerView.setDoubleTapToZoomEnabled(false);
        mEcgMakerView.setHighlightPerDragEnabled(false);
        mEcgMakerView.setHighlightPerTapEnabled(false);
        mEcgMakerView.setDragDecelerationEnabled(true);

        mEcgMakerView.setPinchZoom(true);

        mEcgMakerView.animateX(0);
        mEcgMakerView.getLegend().setEnabled(false);
        mEcgMakerView.setData(genMarkerData(mEcgMarkList));
        YAxis leftAxis = mEcgMakerView.getAxisLeft();
        leftAxis.removeAllLimitLines();
        // getHeight is only meaningful after layout, which is why this runs from
        // onWindowFocusChanged.
        leftAxis.setAxisMaximum(mEcgMakerView.getHeight());
        leftAxis.setAxisMinimum(0);
        leftAxis.setDrawGridLines(false);
        XAxis xAxis = mEcgMakerView.getXAxis();
        xAxis.setAxisMaximum(mEcgPoints.size());
        xAxis.setAxisMinimum(0);
        xAxis.setDrawGridLines(false);
        mEcgMakerView.setVisibleXRangeMaximum(viewportSize);
        mEcgMakerView.setVisibleYRange(leftAxis.getAxisMinimum(), leftAxis.getAxisMaximum(), YAxis.AxisDependency.LEFT);
        xAxis.setEnabled(false);
        leftAxis.setEnabled(false);
        mEcgMakerView.getAxisRight().setEnabled(false);
        mEcgMakerView.setViewPortOffsets(0, 0, 0, 0);
        mEcgMakerView.invalidate();
    }

    private void displayText() {
        if (mEcgRecord == null) {
            finish();
        } else {

            RealmList<HeartRate> heartRates = mEcgRecord.getHeartRates();
            if (heartRates != null && heartRates.size() > 0) {
                // The average uses integer division: readings summing to 455 over 6 entries show
                // 75.
                int max = heartRates.max("value").intValue();
                int min = heartRates.min("value").intValue();
                int avg = heartRates.sum("value").intValue() / heartRates.size();
                mTvHightestHr.setText(String.valueOf(max));
                mTvLowestHr.setText(String.valueOf(min));
                mTvAvgHr.setText(String.valueOf(avg));
            }
            Calendar c = Calendar.getInstance();
            // The header time is the start time passed in the intent, formatted in the device's
            // local time zone and locale.
            c.setTime(new Date(mStartTime));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            mTvTime.setText(sdf.format(c.getTime()));
            int duration = mEcgRecord.getDuration();
            mTvHour.setText(DurationConvertUtils.getHoursString(duration));
            mTvMin.setText(DurationConvertUtils.getMinuteString(duration));
            mTvSec.setText(DurationConvertUtils.getSecondsString(duration));
        }
    }

    private void showDeleteItemDialog() {
        new SuperDialog.Builder(this)
                .setDrawable(R.drawable.ecg_ic_remind04)
                .setMessage(getString(R.string.dialog_delete_ecg_record))
                .setNegativeButton(getString(R.string.dialog_no), null)
                .setPositiveButton(getString(R.string.dialog_yes), new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the positive button deletes; the negative button has no listener
                        // and just closes the dialog.
                        doDelete(mStartTime);
                    }
                })
                .build();
    }

    private void setNoArrhythmiaView(String text) {
        // With a parent passed in, inflate attaches the item to the grid and returns the grid
        // itself, so v is mGlArrhythmia and the click listener goes on the grid.
        View v = LayoutInflater.from(this).inflate(R.layout.item_ecg_analysis_result, mGlArrhythmia);
        ((TextView) ButterKnife.findById(v, R.id.tv_ecgrecord_item_arrhythmia)).setText(text);
        v.setOnClickListener(this);
    }

    /**
     * If more than half the marks failed analysis, only the failed result is shown. For example, 6
     * failed of 10 gives 0.6 and shows failed, while 5 of 10 gives exactly 0.5 and goes on to the
     * list.
     */
    private void setAnalysisResultView() {
        List<Integer> analysisFailedList = mECGAnalysisResultTypeMap.get(ECGAnalysisResult.ANALYSIS_FAILED);
        if (analysisFailedList != null && Float.compare(analysisFailedList.size() * 1.0f / mEcgMarkList.size(), 0.5f) > 0) {
            setNoArrhythmiaView(ECGAnalysisResult.ANALYSIS_FAILED.toString());
        } else {
            // Remove ANALYSIS_FAILED result
            if (analysisFailedList != null) {
                mECGAnalysisResultTypeMap.remove(ECGAnalysisResult.ANALYSIS_FAILED);
            }
            List<Integer> sinusRhythmList = mECGAnalysisResultTypeMap.get(ECGAnalysisResult.SINUS_RHYTHM);
            // After failed marks are removed, a map holding only sinus rhythm shows the
            // no-arrhythmia item.
            if (mECGAnalysisResultTypeMap.size() == 1 && sinusRhythmList != null) {
                setNoArrhythmiaView(ECGAnalysisResult.SINUS_RHYTHM.toString());
            } else {
                // Remove SINUS_RHYTHM result
                if (sinusRhythmList != null) {
                    mECGAnalysisResultTypeMap.remove(ECGAnalysisResult.SINUS_RHYTHM);
                }
                int i = 0;
                // Items go into a three-column grid. HashMap iteration order is not defined, so
                // the order of items can differ between records.
                mGlArrhythmia.setColumnCount(3);
                for (Map.Entry<ECGAnalysisResult, List<Integer>> entry : mECGAnalysisResultTypeMap.entrySet()) {
                    ECGAnalysisResult ecgAnalysisResult = entry.getKey();
                    // Results with a type above 7 are left out of the grid, even though their
                    // sample indexes stay in the map.
                    if (ecgAnalysisResult.getType() > 7) {
                        continue;
                    }
                    List<Integer> indexList = entry.getValue();
                    if (indexList.size() > 0) {
                        View v = LayoutInflater.from(this).inflate(R.layout.item_arrhythmia, null);
                        // Ids start at 0 and count only the items that are shown; onClick compares
                        // these ids to find the clicked item among its siblings.
                        v.setId(i++);
                        ((TextView) ButterKnife.findById(v, R.id.tv_ecgrecord_item_arrhythmia)).setText(ecgAnalysisResult.toString());
                        ((TextView) ButterKnife.findById(v, R.id.tv_ecgrecord_item_arrhythmia_count)).setText(String.valueOf(indexList.size()));
                        ((TextView) ButterKnife.findById(v, R.id.tv_ecgrecord_item_arrhythmia_unit)).setText(getUnit(ecgAnalysisResult));
                        v.setOnClickListener(this);
                        mGlArrhythmia.addView(v);
                    }
                }
                mGlArrhythmia.invalidate();
            }
        }
    }


    /**
     * VT and the run results built by analyzeOtherArrhythmia are counted in segments; every other
     * result is counted in single occurrences.
     */
    private String getUnit(ECGAnalysisResult ecgAnalysisResult) {
        String result;
        switch (ecgAnalysisResult) {
            case VT:
            case VCR:
            case VTR:
            case SCR:
            case STR:
                result = getString(R.string.ecg_unit_segment);
                break;
            default:
                result = getString(R.string.ecg_unit_count);
                break;
        }
        return result;
    }

    /**
     * Finds runs of destBase repeated at least twice in src and records the start of each run.
     * From each match, the pattern is extended by one more copy while the longer version still
     * starts at the same index. After each run, the search resumes at the run's end with the
     * pattern reset to two copies. For example, with src "NVNVNVX" and base "NV", the run starts at 0 with
     * length 6.
     */
    private void analyzeOtherArrhythmia(String src, String destBase, ECGAnalysisResult ecgAnalysisResult) {
        // The search uses two copies of destBase as its minimum pattern, so a single occurrence of
        // destBase is never recorded.
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(destBase)) return;
        String dest = destBase + destBase;
        int index = 0;
        int offset = 0;
        while (index != -1) {
            index = src.indexOf(dest, offset);
            if (index != -1) {
                int len = 0;
                int indexTmp = index;
                // len holds the length of the longest pattern still found at index. When the next
                // longer pattern starts later or is absent, the loop stops. For "NVNVNVX" this
                // gives len 4, then 6, then stops when eight characters are not found.
                while (indexTmp == index) {
                    len = dest.length();
                    dest += destBase;
                    indexTmp = src.indexOf(dest, index);
                }

                List<Integer> indexList = mECGAnalysisResultTypeMap.get(ecgAnalysisResult);
                if (indexList == null) {
                    indexList = new ArrayList<>();
                    mECGAnalysisResultTypeMap.put(ecgAnalysisResult, indexList);
                }
                // Converts the run's character position back to a sample index through the
                // parallel list filled in initAnalysisResultData.
                indexList.add(mMarkerSampleIndexes.get(index));
                // The search resumes after the run, so overlapping runs are not counted twice for
                // the same pattern. In the example, the next search starts at 6 and finds nothing.
                offset = index + len;
                dest = destBase + destBase;
            }
        }
    }

    /**
     * Cancels any earlier delete first, so at most one delete task is pending. The transaction
     * runs on a background Realm, deletes the first matching record's file and then all records
     * with that start time. Only on success does it return DELETE and finish.
     */
    private void doDelete(long startTime) {
        cancelAsyncTransaction();
        mdoDelTask = mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<ECGRecord> ecgRecords = realm.where(ECGRecord.class).equalTo("startTime", startTime).findAll();
                if (ecgRecords.size() > 0) {
                    ECGRecord record = ecgRecords.get(0);
                    FileUtils.deleteFile(new File(record.getFilePath()));
                }
                // Runs even when nothing matched; deleting from an empty result changes nothing.
                ecgRecords.deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_START_TIME, mStartTime);
                setResult(RESULT_CODE_DELETE, intent);
                finish();
            }
        });
    }

    /**
     * The field is cleared only when a live task is cancelled here, so a finished or already
     * cancelled task stays referenced.
     */
    private void cancelAsyncTransaction() {
        if (mdoDelTask != null && !mdoDelTask.isCancelled()) {
            mdoDelTask.cancel();
            mdoDelTask = null;
        }
    }

    /**
     * Uses the first result, in declaration order, whose name appears in the view's text. If one
     * name contains another, the one declared earlier wins. When nothing matches, the previous
     * detail text stays.
     */
    private void setArrhythmiaDetail(View whichArrhythmia) {
        String arrhythmia = ((TextView) whichArrhythmia).getText().toString();
        if (!TextUtils.isEmpty(arrhythmia)) {
            for (ECGAnalysisResult e : ECGAnalysisResult.values()) {
                if (arrhythmia.contains(e.getName())) {
                    mTvArrhythmiaDetail.setText(e.getDetails());
                    return;
                }
            }
        }
    }

    /**
     * Reads the whole file into a buffer sized by available(), takes the bytes in pairs as shorts
     * through BytesUtils and divides each by 1000. A stored 1500 becomes 1.5, and a trailing odd
     * byte is dropped, so 7 bytes give 3 points.
     */
    public List<Float> getEcgData(File file) {
        List<Float> ecgPoints = new ArrayList<>();
        if (!file.exists()) {
            // finish() only schedules the close. The read below then throws, the catch logs it,
            // and an empty list is returned.
            finish();
        }
        try {
            FileInputStream fis = new FileInputStream(file);
            byte[] buf = new byte[fis.available()];
            int len = fis.read(buf);
            if (len > 0) {
                for (int i = 0; i < len / 2; i++) {
                    ecgPoints.add(BytesUtils.bytesToShort(new byte[]{buf[i * 2], buf[i * 2 + 1]}) / 1000f);
                }
            }
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ecgPoints;
    }

    private LineData genECGWaveData(List<Float> dataList) {
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            // Each entry's x value is its list index, so chart positions, seek bar progress and
            // mark sample indexes all use the same scale.
            values.add(new Entry(i, dataList.get(i)));
        }
        LineDataSet lineDataSet = new LineDataSet(values, "ECG Wave");
        lineDataSet.setColor(Color.BLACK);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawFilled(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        return new LineData(lineDataSet);
    }

    /**
     * Returns empty BubbleData for no marks. Otherwise it adds one fixed-size bubble per mark with
     * a known result type, at the mark's sample index and half the chart height.
     */
    protected BubbleData genMarkerData(List<ECGMark> list) {
        BubbleData bd = new BubbleData();
        if (list == null || list.size() <= 0) return bd;
        float height = mEcgMakerView.getHeight();
        ArrayList<BubbleEntry> entries = new ArrayList<>();
        float y = height / 2.0f;
        // bubble text
        for (ECGMark ecgMark : list) {
            float x = ecgMark.getIndex();
            ECGAnalysisResult ecgAnalysisResult = ECGAnalysisResult.findECGAnalysisResult(ecgMark.getType());
            if (ecgAnalysisResult != null) {
                String markerName = ecgAnalysisResult.getMarker().name();
                // The marker name is kept as the entry's data; the value formatter below draws it
                // in place of the numeric value.
                entries.add(new BubbleEntry(x, y, 100, markerName));
            }
        }
        if (entries.size() > 0) {
            BubbleDataSet set = new BubbleDataSet(entries, "ECG Maker");
            // Color int 0 is fully transparent in Android, so only the marker label text shows,
            // not the bubble.
            set.setColors(new int[]{0});
            set.setValueTextSize(15f);
            set.setValueTextColor(Color.BLACK);
            set.setDrawValues(true);
            set.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return (String) entry.getData();
                }
            });
            bd.addDataSet(set);
        }
        return bd;
    }

    private ECGRecord getEcgRecord(long startTime) {
        // Only records flagged usable are matched; if several share the start time, the first
        // result is used.
        RealmQuery<ECGRecord> realmQuery = mRealm.where(ECGRecord.class).equalTo("usable", true);
        RealmResults<ECGRecord> ecgRecords = realmQuery.equalTo("startTime", startTime).findAll();
        return ecgRecords.size() > 0 ? ecgRecords.get(0) : null;
    }

    /**
     * Reads the index of the first visible entry from the line renderer's private mXBounds field
     * by reflection, climbing superclasses until the field is found. The last matching
     * sub-renderer is used. Because wave entries have x equal to their index, the result is a
     * sample position. Any lookup failure returns 0.
     */
    private int getViewportLeft() {
        CombinedChartRenderer combinedChartRenderer = (CombinedChartRenderer) mEcgChartView.getRenderer();
        List<DataRenderer> dataRenderers = combinedChartRenderer.getSubRenderers();
        BarLineScatterCandleBubbleRenderer barLineScatterCandleBubbleRenderer = null;
        for (DataRenderer dataRenderer : dataRenderers) {
            if (dataRenderer instanceof BarLineScatterCandleBubbleRenderer) {
                barLineScatterCandleBubbleRenderer = (BarLineScatterCandleBubbleRenderer) dataRenderer;
            }
        }
        if (barLineScatterCandleBubbleRenderer != null) {
            Class<?> barLineScatterCandleBubbleRendererClz = barLineScatterCandleBubbleRenderer.getClass();
            Field xboundsField = null;
            while (barLineScatterCandleBubbleRendererClz != Object.class) {
                try {
                    xboundsField = barLineScatterCandleBubbleRendererClz.getDeclaredField("mXBounds");
                    break;
                } catch (NoSuchFieldException e) {
                    barLineScatterCandleBubbleRendererClz = barLineScatterCandleBubbleRendererClz.getSuperclass();
                }
            }
            if (xboundsField != null) {
                try {
                    xboundsField.setAccessible(true);
                    Object xbounds = xboundsField.get(barLineScatterCandleBubbleRenderer);
                    Field minField = xbounds.getClass().getDeclaredField("min");
                    return minField.getInt(xbounds);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
        }

        return 0;
    }

    private class ChartGestureListenerImpl implements OnChartGestureListener {

        @Override
        public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

        }

        @Override
        public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

        }

        @Override
        public void onChartLongPressed(MotionEvent me) {

        }

        @Override
        public void onChartDoubleTapped(MotionEvent me) {

        }

        @Override
        public void onChartSingleTapped(MotionEvent me) {

        }

        @Override
        public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

        }

        @Override
        public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

        }

        /**
         * Only drags are handled: after each translation, the seek bar and the marker chart are
         * moved to the wave chart's first visible sample.
         */
        @Override
        public void onChartTranslate(MotionEvent me, float dX, float dY) {
            int viewportLeft = getViewportLeft();
            mSeekBar.setProgress(viewportLeft);
            mEcgMakerView.moveViewToX(viewportLeft);
        }
    }

    private class ProgressListenerImpl implements ProgressListener {

        @Override
        public void onPositionChanged(int pos) {
            mEcgChartView.moveViewToX(pos);
            mEcgMakerView.moveViewToX(pos);
        }

        @Override
        public void onPositionChanged(float percent) {
            mEcgHrChartView.setProgressPercent(percent);
            mSportStatusView.setProgressPercent(percent);
        }
    }

    private class EcgHrChangeListenerImpl implements EcgHrChangeListener {
        @Override
        public void onHrChanged(int hr) {
            // Shows the heart rate under the current position, followed by a trailing space.
            mTvRealtimeHr.setText(String.format(Locale.getDefault(), "%d ", hr));
        }
    }

    private class SportStatusChangeListenerImpl implements SportStatusView.SportStatusChangeListener {
        @Override
        public void onStatusChange(Constants.StateType type) {
            mSportStatusTextView.setType(type);
        }
    }

    /**
     * Sends a diagnosis request for the record's sync id on a background thread with an empty
     * message, then handles the reply on the UI thread. No reply shows a no-response toast; an
     * error without the service opens MyShopEcgServiceActivity; other errors show the server
     * message; success switches the panel to the waiting text.
     */
    private View.OnClickListener mDoctorAnalyzeListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final long id = mEcgRecord.getSyncId();
            new Thread() {
                @Override
                public void run() {
                    final SendDiagnoseResult result = EcgNetWorkUtils.commitForDoctor(id, "");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stops here if the bound view is null when the reply arrives.
                            if (tvDoctorAnalyze == null) {
                                return;
                            }
                            if (result == null) {
                                ToastUtils.show(R.string.network_no_response);
                            } else if (result.hasError) {
                                if (result.isNotService()) {
                                    Intent intent = new Intent(EcgRecordActivity.this,MyShopEcgServiceActivity.class);
                                    startActivity(intent);
                                } else {
                                    ToastUtils.show(result.message);
                                }
                            } else {
                                tvDoctorAnalyze.setVisibility(View.GONE);
                                rlDoctorAnalyze.setVisibility(View.VISIBLE);
                                tvDoctorAnalyzeContent.setText(R.string.doctor_wait_analyse);
                            }
                        }
                    });

                }
            }.start();


        }
    };

    private View.OnClickListener mDoctorQaListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the question-and-answer screen for this record's sync id.
            EcgQaDetailActivity.jump2EcgQaDetailActivity(EcgRecordActivity.this, mEcgRecord.getSyncId());
        }
    };

}
