/*
 * Shows the ECG monitor page: two tiles that start a fast or a manual measurement, and a list with
 * one row for the latest doctor diagnosis and one for the latest doctor answer. On init,
 * getModelData collects the sync ids of usable ECG records from Realm in the background, fetches
 * their diagnose results through EcgNetWorkUtils, and on the UI thread builds the two DoctorModel
 * rows from the newest entries. Tapping a row opens the record list, runs an EcgAnalyzeTask on the
 * record's file, or opens the QA detail. The analysis result is passed to EcgRecordActivity
 * through GlobalData and an extras map. The view binding is made in onCreateView and released in
 * onDestroyView, and the fetch task is cancelled in onDestroy.
 */
package com.lanriren.planetoid.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.DoctorAdapter;
import com.lanriren.planetoid.adapter.RecyclerItemClickListener;
import com.lanriren.planetoid.adapter.model.DoctorModel;
import com.lanriren.planetoid.base.BaseFragment;
import com.lanriren.planetoid.database.model.ECGRecord;
import com.lanriren.planetoid.global.GlobalData;
import com.lanriren.planetoid.http.bean.DiagnoseInfoListResult;
import com.lanriren.planetoid.ui.activity.EcgFastMeasureActivity;
import com.lanriren.planetoid.ui.activity.EcgManualMeasureActivity;
import com.lanriren.planetoid.ui.activity.EcgQaDetailActivity;
import com.lanriren.planetoid.ui.activity.EcgRecordActivity;
import com.lanriren.planetoid.ui.activity.EcgRecordListActivity;
import com.lanriren.planetoid.ui.dialog.SuperDialog;
import com.lanriren.planetoid.ui.model.EcgAnalyzeTask;
import com.lanriren.planetoid.ui.model.HrvInfo;
import com.lanriren.planetoid.util.DateUtils;
import com.lanriren.planetoid.util.EcgNetWorkUtils;
import com.lanriren.planetoid.util.L;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Ecg page monitor.
 *
 */
public class EcgFragment extends BaseFragment {


    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView calls unbind on it, so it
     * must be set by then.
     */
    Unbinder unbinder;

    public static EcgFragment newInstance() {
        return new EcgFragment();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ecg_monitor;
    }

    @BindView(R.id.recyclerview)
    XRecyclerView recyclerview;
    DoctorAdapter adapter;
    /**
     * Backs DoctorAdapter; a tapped position indexes straight into it, so after a load index 0 is
     * the analysis row and index 1 is the QA row.
     */
    ArrayList<DoctorModel> models = new ArrayList<>();

    @BindView(R.id.rl_ecg_fast_measure)
    RelativeLayout mRlFastMeasure;
    @BindView(R.id.rl_ecg_manual_measure)
    RelativeLayout mRlManualMeasure;

    @Override
    protected void init(Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        //设置布局管理器
        recyclerview.setLayoutManager(linearLayoutManager);

        recyclerview.setRefreshProgressStyle(22);
        recyclerview.setLoadingMoreProgressStyle(7);
        // Refresh and load-more only stop the spinner and reload nothing, so the list is fetched
        // once, from init.
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                recyclerview.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                recyclerview.refreshComplete();

            }
        });

        getModelData();

    }

    /**
     * Chooses what a tapped row opens; for example, an analysis row with id 42 looks up the usable
     * ECGRecord whose syncId is 42 and analyses its file.
     */
    final void setRecyclerviewItemClick(View view, int pos) {

        L.getLogger().tag("Zero").i("position: " + pos);
        DoctorModel doctorModel = models.get(pos);
        // Rows built without a server entry keep empty content (isEmpty is also true for null), so
        // they fall back to the record list.
        if (TextUtils.isEmpty(doctorModel.content)) {
            openActivity(EcgRecordListActivity.class);
        } else {
            if (doctorModel.type == DoctorModel.Type.ANALYZE) {
                Realm realm = Realm.getDefaultInstance();
                RealmQuery<ECGRecord> realmQuery = realm.where(ECGRecord.class).equalTo("usable", true);
                ECGRecord ecgRecord = realmQuery.equalTo("syncId", doctorModel.id).findFirst();
                // With no matching usable record, the Realm is closed and the tap does nothing.
                if (ecgRecord == null) {
                    realm.close();
                    return;
                }
                // Start time, path and duration are copied out before realm.close(), because a
                // managed Realm object can't be read once its Realm is closed.
                startTime = ecgRecord.getStartTime();
                String path = ecgRecord.getFilePath();
                int duration = ecgRecord.getDuration();
                realm.close();
                mEcgAnalyzeTask = new EcgAnalyzeTask();
                mEcgAnalyzeTask.setEcgAnalyzeTaskListener(mEcgAnalyzeTaskListener);
                L.getLogger().tag("Zero").i("");
                // The task receives the file path and the duration, passed as a string, as its two
                // parameters.
                mEcgAnalyzeTask.executeOnExecutor(Executors.newCachedThreadPool(), path, Integer.toString(duration));
            } else {
                EcgQaDetailActivity.jump2EcgQaDetailActivity(getActivity(), doctorModel.id);
            }
        }

    }

    /**
     * Written by the click handler before the analysis starts and read in onPostExecute, so it
     * holds the start time from the most recent analysed tap.
     */
    private long startTime;
    private EcgAnalyzeTask mEcgAnalyzeTask;
    private SuperDialog mShowFinishDialog;


    /**
     * Builds the progress reminder that touching outside can't dismiss; it is kept in
     * mShowFinishDialog so it can be dismissed once the analysis ends.
     */
    private SuperDialog showFinishDialog() {
        return  new SuperDialog.Builder(getActivity())
                .setDrawable(R.drawable.ecg_ic_remind01)
                .setCanceledOnTouchOutside(false)
                .setMessage(getString(R.string.dialog_ecg_measure))
                .build();
    }

    /**
     * Bridges EcgAnalyzeTask to the UI: a dialog is created when the task starts, and when it ends
     * the results are handed to EcgRecordActivity.
     */
    private EcgAnalyzeTask.EcgAnalyzeTaskListener mEcgAnalyzeTaskListener = new EcgAnalyzeTask.EcgAnalyzeTaskListener() {
        @Override
        public void onPreExecute() {
            mShowFinishDialog = showFinishDialog();
        }

        @Override
        public void onPostExecute(EcgAnalyzeTask ecgAnalyzeTask) {
            // Guarded because the dialog is assigned only in onPreExecute.
            if (mShowFinishDialog != null) {
                mShowFinishDialog.dismiss();
            }
            Map<String, Object> map = new HashMap<>();
            map.put(EcgRecordActivity.EXTRA_START_TIME, startTime);
            // Clearing first makes the global mark list hold only this analysis's marks, not marks
            // from earlier ones.
            com.lanriren.planetoid.global.GlobalData.sEcgMarkList.clear();
            GlobalData.sEcgMarkList.addAll(ecgAnalyzeTask.getEcgMarkList());
            // Several HRV readings are reduced to one averaged HrvInfo before being passed on.
            map.put(EcgRecordActivity.EXTRA_HRVINFO, HrvInfo.averageHrvInfo(ecgAnalyzeTask.getHrvInfoList()));
            map.put("isMyocardial", ecgAnalyzeTask.isMyocardial());
            map.put("isInfarction", ecgAnalyzeTask.isInfarction());
            map.put("isHypokalemmic", ecgAnalyzeTask.isHypokalemmic());
            L.getLogger().tag("Zero").i("open EcgRecordActivity");
            // Opens the record screen with request code 100 and the start time, HRV and the three
            // flags as extras.
            openActivity(EcgRecordActivity.class, map, 100);
        }
    };

    /**
     * get last QA and diagnose
     */
    AsyncTask mGetDoctorDataTask;

    /**
     * Only one fetch is referenced at a time; cancelTask cancels the one stored in
     * mGetDoctorDataTask.
     */
    private void getModelData() {
        L.getLogger().tag("Zero").i("");
        mGetDoctorDataTask = new AsyncTask<Object, Void, ArrayList<DiagnoseInfoListResult>>() {
            @Override
            protected ArrayList<DiagnoseInfoListResult> doInBackground(Object... model) {
                L.getLogger().tag("Zero").i("");
                Realm realm = Realm.getDefaultInstance();
                RealmResults<ECGRecord> ecgRecords = realm.where(ECGRecord.class).equalTo("usable", true).findAll();
                // Gathers the sync ids of all usable records so the server call can return
                // diagnose results for exactly these records.
                int N = ecgRecords.size();
                long[] ecgIds = new long[N];
                for (int i = 0; i < N; i++) {
                    ecgIds[i] = ecgRecords.get(i).getSyncId();
                }
                return EcgNetWorkUtils.handleSyncEcgDiagnoseFromServer(ecgIds);
            }

            @Override
            protected void onPostExecute(ArrayList<DiagnoseInfoListResult> diagnoseInfoListResults) {
                super.onPostExecute(diagnoseInfoListResults);

                L.getLogger().tag("Zero").i("");

                // recyclerview is set to null by unbind, so a result that arrives after the view
                // is gone is dropped.
                if (recyclerview != null) {
                    // Cleared so the rebuilt list has exactly two rows, the analysis row first.
                    models.clear();
                    DiagnoseInfoListResult.DiagnoseBean diagnoseBean = getLastDiagnoseBean(diagnoseInfoListResults);
                    DoctorModel analyzeModel = new DoctorModel();
                    analyzeModel.type = DoctorModel.Type.ANALYZE;
                    // With no diagnosis found, the row keeps only its type, and its empty content
                    // sends taps to the record list.
                    if (diagnoseBean != null) {
                        analyzeModel.id = diagnoseBean.getEcgrecordid();
                        analyzeModel.content = diagnoseBean.getResult();
                        analyzeModel.time = DateUtils.getDateTimeFromMillisecond(diagnoseBean.getDiagnosetime());
                    }
                    models.add(analyzeModel);

                    DiagnoseInfoListResult.QaBean qaBean = getLastQaBean(diagnoseInfoListResults);
                    DoctorModel qaModel = new DoctorModel();
                    qaModel.type = DoctorModel.Type.QA;
                    if (qaBean != null) {
                        qaModel.id = qaBean.getEcgrecordid();
                        qaModel.content = qaBean.getAnswer();
                        qaModel.time = DateUtils.getDateTimeFromMillisecond(qaBean.getAnswertime());
                    }
                    models.add(qaModel);
                    L.getLogger().tag("Zero").i("models: " + models);
                    // A new adapter and a new touch listener are attached on each successful load.
                    adapter = new DoctorAdapter(getActivity(), models);
                    recyclerview.setAdapter(adapter);
                    recyclerview.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int pos) {
                            setRecyclerviewItemClick(view, pos);
                        }
                    }));
                }
            }
        };
        mGetDoctorDataTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Picks the diagnosis with the largest diagnose time across all results. Because max starts at
     * 0, entries with time 0 or less are never chosen, and on a tie the earlier one stays: times
     * 5, 9, 9 pick the first 9. Null or empty input returns null.
     */
    final DiagnoseInfoListResult.DiagnoseBean getLastDiagnoseBean(ArrayList<DiagnoseInfoListResult> diagnoseInfoListResults) {
        DiagnoseInfoListResult.DiagnoseBean last = null;
        if (diagnoseInfoListResults != null && diagnoseInfoListResults.size() > 0) {
            final int N = diagnoseInfoListResults.size();
            long max = 0;
            for (int i = 0; i < N; i++) {
                DiagnoseInfoListResult.DiagnoseBean diagnose = diagnoseInfoListResults.get(i).getDiagnose();
                if (diagnose != null) {
                    if (max < diagnose.getDiagnosetime()) {
                        max = diagnose.getDiagnosetime();
                        last = diagnose;
                    }
                }
            }
            L.getLogger().tag("Zero").i("last: "+last);
        }
        return last;
    }

    /**
     * Same choice as getLastDiagnoseBean, but it scans every QA entry in each result's list and
     * compares answer times; null lists and null entries are skipped.
     */
    final DiagnoseInfoListResult.QaBean getLastQaBean(ArrayList<DiagnoseInfoListResult> diagnoseInfoListResults) {
        DiagnoseInfoListResult.QaBean last = null;
        if (diagnoseInfoListResults != null && diagnoseInfoListResults.size() > 0) {
            final int N = diagnoseInfoListResults.size();
            long max = 0;
            for (int i = 0; i < N; i++) {
                final List<DiagnoseInfoListResult.QaBean> qaBeens = diagnoseInfoListResults.get(i).getQa();
                if (qaBeens != null && qaBeens.size() > 0) {
                    final int M = qaBeens.size();
                    for (int j = 0; j < M; j++) {
                        DiagnoseInfoListResult.QaBean qaBean = qaBeens.get(j);
                        if (qaBean != null) {
                            if (max < qaBean.getAnswertime()) {
                                max = qaBean.getAnswertime();
                                last = qaBean;
                            }
                        }
                    }
                }
            }
            L.getLogger().tag("Zero").i("last: "+last);
        }
        return last;
    }

    /**
     * Cancels the pending fetch and drops the reference so a second call does nothing.
     */
    private void cancelTask() {
        if (mGetDoctorDataTask != null) {
            L.getLogger().tag("Zero").i("");
            mGetDoctorDataTask.cancel(true);
            mGetDoctorDataTask = null;
        }
    }

    @OnClick(R.id.rl_ecg_fast_measure)
    public void doFastMeasure() {
        // getActivity() is null once the fragment is detached, so the jump is skipped then; 0 is
        // passed as its second argument.
        if (getActivity() != null) {
            EcgFastMeasureActivity.jump2EcgFastMeasureActivity(getActivity(), 0);

        }
    }

    @OnClick(R.id.rl_ecg_manual_measure)
    public void doManualMeasure() {
        openActivity(EcgManualMeasureActivity.class);
    }

    @Override
    public void onDestroyView() {
        // Unbinding sets the bound views to null and removes the click listeners, so later
        // callbacks see recyclerview as null.
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling lets the fetch skip its onPostExecute after the fragment is destroyed.
        cancelTask();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding needs the view inflated by the base class; the binder is stored for
        // onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
}
