/*
 * Shows one stored ECG record, chosen by the "ecg_id" extra, together with the doctor's diagnosis,
 * the question-and-answer thread and the user's profile. initData reads the record from Realm and
 * then starts two background jobs: a thread that fetches the diagnosis and Q&A list from the
 * server, and an analysis task on the record's file. When the analysis finishes, its marks are
 * grouped by rhythm type, repeating marker patterns are counted as extra types, and the grid shows
 * either a single prompt or one tile per type. The submit button sends a question on a worker
 * thread and, on success, appends it to the list.
 */
package com.lanriren.planetoid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanriren.common.view.AutoGridLayout;
import com.lanriren.common.view.NoScrollListView;
import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.EcgQaListAdapter;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.database.model.ECGRecord;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.global.GlobalData;
import com.lanriren.planetoid.global.UserSetting;
import com.lanriren.planetoid.http.bean.DiagnoseInfoListResult;
import com.lanriren.planetoid.http.bean.SendEcgQaResult;
import com.lanriren.planetoid.ui.model.ECGAnalysisResult;
import com.lanriren.planetoid.ui.model.ECGMark;
import com.lanriren.planetoid.ui.model.EcgAnalyzeTask;
import com.lanriren.planetoid.util.EcgNetWorkUtils;
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class EcgQaDetailActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_sex_age)
    TextView tvSexAge;
    @BindView(R.id.iv_ecgrecord_hr)
    ImageView ivEcgrecordHr;
    @BindView(R.id.tv_ecgrecord_ecg_analysis)
    TextView tvEcgrecordEcgAnalysis;
    @BindView(R.id.tv_ecgrecord_arrhythmia_detail)
    TextView tvEcgrecordArrhythmiaDetail;
    @BindView(R.id.gl_ecgrecord_analysis_result)
    AutoGridLayout mGlArrhythmia;
    @BindView(R.id.tv_ecgrecord_which_arrhythmia)
    TextView tvEcgrecordWhichArrhythmia;
    @BindView(R.id.rl_ecgrecord_rhythmia_risk)
    RelativeLayout rlEcgrecordRhythmiaRisk;
    @BindView(R.id.iv_doctor_analyze)
    ImageView ivDoctorAnalyze;
    @BindView(R.id.tv_doctor_analyze_title)
    TextView tvDoctorAnalyzeTitle;
    @BindView(R.id.tv_doctor_analyze_content)
    TextView tvDoctorAnalyzeContent;
    @BindView(R.id.rl_doctor_analyze)
    RelativeLayout rlDoctorAnalyze;
    @BindView(R.id.qa_list)
    NoScrollListView qaList;
    @BindView(R.id.et_qa)
    EditText etQa;
    @BindView(R.id.btn_qa_submit)
    Button btnQaSubmit;

    /**
     * Stays null until a diagnosis response arrives with a non-null Q&A list; submit results are
     * only shown while it is set, so a successful submit before then changes nothing on screen.
     */
    private EcgQaListAdapter mAdapter;
    private EcgAnalyzeTask mEcgAnalyzeTask;
    /**
     * Filled only by the analysis listener, which appends to it rather than replacing it.
     */
    private List<ECGMark> mEcgMarkList = new ArrayList<>();
    //存储每种心律结果对应的索引
    private Map<ECGAnalysisResult, List<Integer>> mECGAnalysisResultTypeMap = new HashMap<>();
    /**
     * Set in initData before the Realm instance is closed, then read on the UI thread and on the
     * submit worker thread.
     */
    private ECGRecord mEcgRecord;
    /**
     * Runs when the analysis task completes; mGlArrhythmia is null once the bindings are cleared,
     * so a result arriving after that is dropped.
     */
    private EcgAnalyzeTask.EcgAnalyzeTaskListener mEcgAnalyzeTaskListener = new EcgAnalyzeTask.EcgAnalyzeTaskListener() {
        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(EcgAnalyzeTask ecgAnalyzeTask) {
            L.getLogger().tag("Zero").i("Thread: " + Thread.currentThread().getName());
            if (mGlArrhythmia != null) {
                mEcgMarkList.addAll(ecgAnalyzeTask.getEcgMarkList());
                initECGAnalysisResultView();
            }
        }
    };

    /**
     * 跳转到EcgQaDetailActivity
     *
     * @param packageContext
     */
    public static void jump2EcgQaDetailActivity(Context packageContext, long ecgId) {
        // The extra key must match the one initData reads; the id is compared with the record's
        // syncId, not a local primary key.
        Intent intent = new Intent(packageContext, EcgQaDetailActivity.class);
        intent.putExtra("ecg_id", ecgId);
        packageContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ecg_qa_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleBar();
        initData();

    }

    private void initData() {

        etQa.clearFocus();

        // The default of -1 applies when the extra is missing; the query then matches no record,
        // and the screen closes, as it does for a record missing on this phone.
        long id = getIntent().getLongExtra("ecg_id", -1);
        // The query keeps only records flagged usable whose syncId equals the id, and the Realm
        // instance is closed on both the missing and the found path.
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<ECGRecord> realmQuery = realm.where(ECGRecord.class).equalTo("usable", true);
        final ECGRecord ecgRecord = realmQuery.equalTo("syncId", id).findFirst();
        if (ecgRecord == null) {
            realm.close();
            finish();
            return;
        }
        // A managed Realm object cannot be read after its Realm is closed, so the copy is taken
        // first and the close follows.
        mEcgRecord = ecgRecord.deepClone();
        realm.close();
        //网络获取诊断信息
        new Thread() {
            // Runs the blocking server call off the UI thread, then picks the entry for this
            // record out of the returned list.
            public void run() {
                List<DiagnoseInfoListResult> diagnoseInfoListResults = EcgNetWorkUtils.handleSyncEcgDiagnoseFromServer(id);
                final DiagnoseInfoListResult diagnoseInfoListResult = GlobalData.getDiagnoseInfoListResultById(diagnoseInfoListResults, id);
                L.getLogger().tag("Zero").i("diagnoseInfoListResult: " + diagnoseInfoListResult);
                if (diagnoseInfoListResult != null) {
                    // Views may only be touched on the UI thread; the null checks inside cover the
                    // case where the screen was destroyed and its bindings cleared meanwhile.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (qaList != null && tvDoctorAnalyzeContent != null) {

                                List<DiagnoseInfoListResult.QaBean> qaBens = diagnoseInfoListResult.getQa();
                                if (qaBens != null) {
                                    // The adapter is created only when the response carries a Q&A
                                    // list; without one, mAdapter stays null.
                                    mAdapter = new EcgQaListAdapter(EcgQaDetailActivity.this, qaBens);
                                    qaList.setAdapter(mAdapter);
                                }
                                DiagnoseInfoListResult.DiagnoseBean diagnose = diagnoseInfoListResult.getDiagnose();

                                if (diagnose != null) {
                                    tvDoctorAnalyzeContent.setText(diagnose.getResult());
                                }

                            }
                        }
                    });
                }
            }
        }.start();

        //解析心电
        mEcgAnalyzeTask = new EcgAnalyzeTask();
        // The listener must be set before execution so that completion reaches
        // initECGAnalysisResultView.
        mEcgAnalyzeTask.setEcgAnalyzeTaskListener(mEcgAnalyzeTaskListener);
        L.getLogger().tag("Zero").i("");
        // Each call makes a fresh cached pool for this single task; the file path and the duration
        // are passed as strings.
        mEcgAnalyzeTask.executeOnExecutor(Executors.newCachedThreadPool(), mEcgRecord.getFilePath(), Integer.toString(mEcgRecord.getDuration()));


        // The profile comes from the stored user settings and does not depend on the record or
        // either background job.
        initUserInfo();
    }

    /**
     * Picks one of three outcomes: a duration under 30 (for example 20) shows the
     * invalid-measurement prompt, an empty mark list shows the analysis-failed prompt, and
     * otherwise the marks are grouped and drawn.
     */
    private void initECGAnalysisResultView() {
        if (mEcgRecord != null) {
            if (mEcgRecord.getDuration() < 30) {
                setNoArrhythmiaView(getString(R.string.ecg_measurement_invalid));
            } else {
                if (mEcgMarkList.size() == 0) {//解析失败
                    setNoArrhythmiaView(ECGAnalysisResult.ANALYSIS_FAILED.toString());
                    return;
                }
                initAnalysisResultData(mEcgRecord);
                setAnalysisResultView();
            }
        }
    }

    /**
     * Failed marks win only when they exceed half of all marks: 6 of 10 gives 0.6 > 0.5 and shows
     * the failed prompt, while 5 of 10 gives exactly 0.5 and goes on. The failed entry is then
     * dropped; if sinus rhythm is the only type left, its prompt is shown, otherwise sinus is
     * dropped too and each remaining type gets a tile.
     */
    private void setAnalysisResultView() {

        List<Integer> integerList = mECGAnalysisResultTypeMap.get(ECGAnalysisResult.ANALYSIS_FAILED);
        // The denominator counts every mark, including those whose type was outside 1 to 7 and
        // therefore never entered the map.
        if (integerList != null && Float.compare(integerList.size() / 1f / mEcgMarkList.size(), 1 / 2f) > 0) {//解析失败
            setNoArrhythmiaView(ECGAnalysisResult.ANALYSIS_FAILED.toString());
        } else {
            if (integerList != null) {
                mECGAnalysisResultTypeMap.remove(ECGAnalysisResult.ANALYSIS_FAILED);
            }
            List<Integer> rhythmList = mECGAnalysisResultTypeMap.get(ECGAnalysisResult.SINUS_RHYTHM);
            // A size of one with a sinus entry means no other mark type and no pattern run was
            // found.
            if (mECGAnalysisResultTypeMap.size() == 1 && rhythmList != null) {
                setNoArrhythmiaView(ECGAnalysisResult.SINUS_RHYTHM.toString());
            } else {
                if (rhythmList != null) {
                    mECGAnalysisResultTypeMap.remove(ECGAnalysisResult.SINUS_RHYTHM);
                }
                // Tile ids are assigned in map iteration order, starting at 0.
                int id = 0;
                mGlArrhythmia.setColumnCount(3);
                for (Map.Entry<ECGAnalysisResult, List<Integer>> entry : mECGAnalysisResultTypeMap.entrySet()) {
                    ECGAnalysisResult ecgAnalysisResult = entry.getKey();
                    List<Integer> indexList = entry.getValue();
                    if (indexList.size() > 0) {
                        View itemArrhythmia = LayoutInflater.from(this).inflate(R.layout.item_arrhythmia, null);
                        itemArrhythmia.setId(id++);
                        ((TextView) ButterKnife.findById(itemArrhythmia, R.id.tv_ecgrecord_item_arrhythmia)).setText(ecgAnalysisResult.toString());
                        ((TextView) ButterKnife.findById(itemArrhythmia, R.id.tv_ecgrecord_item_arrhythmia_count)).setText(String.valueOf(indexList.size()));
                        ((TextView) ButterKnife.findById(itemArrhythmia, R.id.tv_ecgrecord_item_arrhythmia_unit)).setText(getUnit(ecgAnalysisResult));
                        itemArrhythmia.setOnClickListener(null);

                        mGlArrhythmia.addView(itemArrhythmia);
                    }
                }
                // Redraws the grid once after all tiles are added.
                mGlArrhythmia.invalidate();


            }
        }
    }

    /**
     * The five run types (VT, VCR, VTR, SCR, STR) use the segment unit; every other type,
     * including any not listed in the switch, falls through to the count unit.
     */
    private String getUnit(ECGAnalysisResult ecgAnalysisResult) {
        switch (ecgAnalysisResult) {
            case VT:
            case VCR:
            case VTR:
            case SCR:
            case STR:
                return this.getString(R.string.ecg_unit_segment);
        }
        return this.getString(R.string.ecg_unit_count);
    }

    /**
     * Each mark whose type is 1 to 7 adds its index to that type's list and appends its marker
     * name to a string; the pattern searches below run on that string. The ecgRecord argument is
     * only null-checked.
     */
    private void initAnalysisResultData(ECGRecord ecgRecord) {
        if (ecgRecord != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (ECGMark ecgMark : mEcgMarkList) {
                int type = ecgMark.getType();
                // Marks outside this range add nothing to the string, so string positions match
                // mark positions only when no mark is skipped.
                if (type > 0 && type <= 7) {
                    ECGAnalysisResult ecgAnalysisResult = ECGAnalysisResult.findECGAnalysisResult(type);
                    List<Integer> indexList = mECGAnalysisResultTypeMap.get(ecgAnalysisResult);
                    if (indexList == null) {
                        indexList = new ArrayList<>();
                        mECGAnalysisResultTypeMap.put(ecgAnalysisResult, indexList);
                    }
                    indexList.add(ecgMark.getIndex());
                    stringBuilder.append(ecgAnalysisResult.getMarker().name());
                }
            }

            String log = stringBuilder.toString();
            // Each pattern counts runs of two or more back-to-back repeats; VTR is filled from two
            // different patterns, so its count is the sum of both.
            analyzeOtherArrhythmia(log, "VN", ECGAnalysisResult.VCR);
            analyzeOtherArrhythmia(log, "NVV", ECGAnalysisResult.VTR);
            analyzeOtherArrhythmia(log, "NNV", ECGAnalysisResult.VTR);
            analyzeOtherArrhythmia(log, "SN", ECGAnalysisResult.SCR);
            analyzeOtherArrhythmia(log, "NNS", ECGAnalysisResult.STR);
        }
    }

    //查找needFindStr连续重复出现的位置，记录到对应的心律结果中
    private void analyzeOtherArrhythmia(String ecgResultStr, String needFindStr, ECGAnalysisResult ecgAnalysisResult) {
        // An empty marker string or pattern records nothing.
        if (!TextUtils.isEmpty(ecgResultStr) && !TextUtils.isEmpty(needFindStr)) {
            // Example with "VN" on "VNVNVNx": "VNVN" is found at 0, grows to "VNVNVN" still at 0,
            // then "VNVNVNVN" is not found; position 0 is recorded once, offset becomes 6, and no
            // further run exists.
            String srcTemp = needFindStr + needFindStr;
            String dest = ecgResultStr;
            int indexResult = 0;
            int offset = 0;
            while (indexResult != -1) {
                indexResult = dest.indexOf(srcTemp, offset);
                if (indexResult != -1) {
                    int indexTemp = indexResult;
                    int lastLength = 0;
                    // Grows the pattern one unit at a time while it still starts at the same
                    // position; lastLength keeps the length of the longest match there, so a run
                    // counts once however long it is.
                    while (indexTemp == indexResult) {
                        lastLength = srcTemp.length();
                        srcTemp = srcTemp + needFindStr;
                        indexTemp = dest.indexOf(srcTemp, indexResult);
                    }
                    List<Integer> indexList = mECGAnalysisResultTypeMap.get(ecgAnalysisResult);
                    if (indexList == null) {
                        indexList = new ArrayList<>();
                        mECGAnalysisResultTypeMap.put(ecgAnalysisResult, indexList);
                    }
                    indexList.add(indexResult);
                    // offset advances past the end of the run, and srcTemp is reset so that later
                    // searches look for the shortest run again.
                    offset = indexResult + lastLength;
                    srcTemp = needFindStr + needFindStr;
                }
            }
        }
    }

    /**
     * Because a parent is passed, the inflated item is attached to the grid and the returned view
     * is the grid itself; the id lookup therefore searches the whole grid.
     */
    private void setNoArrhythmiaView(String prompt) {
        View itemEcgAnalyzeResult = LayoutInflater.from(this).inflate(R.layout.item_ecg_analysis_result, mGlArrhythmia);
        ((TextView) ButterKnife.findById(itemEcgAnalyzeResult, R.id.tv_ecgrecord_item_arrhythmia)).setText(prompt);
        itemEcgAnalyzeResult.setOnClickListener(null);//不需要点击事件
    }

    private void initUserInfo() {
        // Both disk and memory caching are off, so each load fetches the avatar URL again; the
        // placeholder shows until it arrives.
        Glide.with(this)
                .load(Config.UserInfo.getAvatarUrl())
                .placeholder(R.drawable.sidebar_default_avatar)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(ivAvatar);

        tvNickname.setText(Config.UserInfo.getNickName());
        String sex;
        // Any gender other than FEMALE is shown as men.
        if (Config.UserInfo.getGender() == UserSetting.Gender.FEMALE) {
            sex = getString(R.string.women);
        } else {
            sex = getString(R.string.men);
        }
        // The format string takes the sex label and the age as its two arguments.
        tvSexAge.setText(getString(R.string.user_info_sex_age, sex, Config.UserInfo.getAge()));
    }

    private void initTitleBar() {
        titleBar.setLeftImageResource(R.drawable.sl_back);
        titleBar.setTitle(R.string.doctor_ask);
        // The back arrow behaves like the system back key.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) lets the running analysis be interrupted; the diagnosis and submit threads
        // are not stopped here and rely on their own null checks.
        if (mEcgAnalyzeTask != null) {
            mEcgAnalyzeTask.cancel(true);
            mEcgAnalyzeTask = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind(activity) looks views up in the activity's window, so the layout must
        // already be set when super.onCreate returns.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_qa_submit)
    public void onViewClicked() {
        // Text is trimmed first; empty text or more than 200 characters returns silently and
        // leaves the field unchanged.
        final String text = etQa.getText().toString().trim();
        if (TextUtils.isEmpty(text) || text.length() > 200) {
            return;//内容为空或超过200个
        }
        // The field is cleared before sending, so a failed send does not restore the text.
        etQa.setText("");
        new Thread() {
            @Override
            public void run() {
                // Blocking network call on the worker thread; a null result is ignored with no
                // message.
                final SendEcgQaResult result = EcgNetWorkUtils.commitQuestion(mEcgRecord.getSyncId(), text);
                if (result != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mAdapter != null) {
                                if (result.hasError) {
                                    // A no-service error opens the service purchase screen; any
                                    // other error shows the server's message as a toast.
                                    if (result.isNotService()) {
                                        Intent intent = new Intent(EcgQaDetailActivity.this, MyShopEcgServiceActivity.class);
                                        startActivity(intent);
                                    } else {
                                        ToastUtils.show(result.message);
                                    }
                                } else {
                                    // On success only the question text is added locally; the
                                    // answer is not part of this entry.
                                    DiagnoseInfoListResult.QaBean qaBean = new DiagnoseInfoListResult.QaBean();
                                    qaBean.setQuestion(text);
                                    mAdapter.addQaBean(qaBean);
                                }
                            }
                        }
                    });

                }

            }
        }.start();
    }
}
