/*
 * Keeps process-wide static lists and turns a list of diagnosis results into a doctor status for
 * one ECG record. calcDoctorStatus finds the record through getDiagnoseInfoListResultById, then
 * decides from the id's sign, the Q&A list and the diagnosis. The static lists are shared mutable
 * state with no locking.
 */
package com.lanriren.planetoid.global;

import com.lanriren.planetoid.http.bean.DiagnoseInfoListResult;
import com.lanriren.planetoid.ui.model.ECGMark;

import java.util.ArrayList;
import java.util.List;

import prinetia.NewsDigest;

public class GlobalData {

    /**
     * clear() empties only this list; sEcgMarkList keeps its contents.
     */
    public static List<NewsDigest> sNewsDigestFromNetWork = new ArrayList<>();

    public static List<ECGMark> sEcgMarkList = new ArrayList<>();

    /**
     * The order of checks settles overlaps: negative id first, then a missing record, then
     * non-empty Q&A, then a diagnosis. For example, id 5 with two Q&A entries and a diagnosis
     * gives askDoctor.
     */
    public static Constants.DoctorStatus calcDoctorStatus(List<DiagnoseInfoListResult> diagnoseInfoListResultList, long ecgRecordId) {
        DiagnoseInfoListResult diagnoseInfoListResult = getDiagnoseInfoListResultById(diagnoseInfoListResultList, ecgRecordId);
        if (ecgRecordId < 0) {
            //onTheData，当前正在记录，显示无需查阅
            return Constants.DoctorStatus.onTheData;
        } else if (diagnoseInfoListResult == null) {
            //无记录，则显示让医生看看
            return Constants.DoctorStatus.askToAnalyze;
        } else if (diagnoseInfoListResult.getQa() != null && diagnoseInfoListResult.getQa().size() > 0) {
            //显示问医生
            return Constants.DoctorStatus.askDoctor;
        } else {
            if (diagnoseInfoListResult.getDiagnose() != null) {
                //已提交诊断请求，等待分析
                return Constants.DoctorStatus.waitingForAnalysis;
            }
            //未诊断跟显示让医生看看一致
            return Constants.DoctorStatus.askToAnalyze;
        }
    }

    /**
     * Linear scan that returns the first element whose id matches. It returns null for a null or
     * empty list or when nothing matches, and every element must be non-null.
     */
    public static DiagnoseInfoListResult getDiagnoseInfoListResultById(List<DiagnoseInfoListResult> list, long id) {
        if (list != null && list.size() > 0) {
            int l = list.size();
            for (int i = 0; i < l; i++) {
                DiagnoseInfoListResult diagnoseInfoListResult = list.get(i);
                if (diagnoseInfoListResult.getId() == id) {
                    return diagnoseInfoListResult;
                }
            }
        }
        return null;
    }

    public static void clear() {
        GlobalData.sNewsDigestFromNetWork.clear();
    }
}
