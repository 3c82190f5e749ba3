/*
 * Moves heart-recording (ECG) records and paid-service data between the local Realm database,
 * local sample files and a server client. Each method that talks to the server gets its own client
 * from HttpUtils.newJimClient. Uploads go commitUnSyncEcgRecords → commitSingleRecord →
 * commitEcgFrameData: the record summary is posted first, and then its sample file is sent in
 * numbered frames. Downloads go handleSyncEcgRecordFromServer → dowloadSingleRecordDetail →
 * downloadOriEcgData: pages are requested by update time, and frames are written into a temporary
 * file before the record is stored. Most remaining methods make one request and copy either the
 * reply or its ResponseError fields into a result bean. No state is shared between calls apart
 * from the database and the files.
 */
package com.lanriren.planetoid.util;

import android.text.TextUtils;

import com.lanriren.planetoid.database.model.ECGRecord;
import com.lanriren.planetoid.database.model.GStatus;
import com.lanriren.planetoid.database.model.HeartRate;
import com.lanriren.planetoid.http.bean.AccountDetail;
import com.lanriren.planetoid.http.bean.AlipaySignedOrder;
import com.lanriren.planetoid.http.bean.BalanceProducts;
import com.lanriren.planetoid.http.bean.DeleteOrderResult;
import com.lanriren.planetoid.http.bean.DiagnoseInfoListResult;
import com.lanriren.planetoid.http.bean.DoctorHotlineCall;
import com.lanriren.planetoid.http.bean.DoctorHotlineProducts;
import com.lanriren.planetoid.http.bean.EcgRecordSingle;
import com.lanriren.planetoid.http.bean.ExchangeServicePackage;
import com.lanriren.planetoid.http.bean.GetUserBalance;
import com.lanriren.planetoid.http.bean.ListOrderInfo;
import com.lanriren.planetoid.http.bean.SendDiagnoseResult;
import com.lanriren.planetoid.http.bean.SendEcgQaResult;
import com.lanriren.planetoid.http.bean.ServerTimestampDiff;
import com.lanriren.planetoid.http.bean.SubmitOrder;
import com.lanriren.planetoid.ui.model.HrvInfo;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.DataOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import prinetia.BanlanceProducesResponse;
import prinetia.BanlanceProduct;
import prinetia.Client;
import prinetia.CommitEcgFrameParams;
import prinetia.DeleteEcgParams;
import prinetia.DeletePayOrderParam;
import prinetia.DeletePayOrderParamResponse;
import prinetia.DiagnoseInfoListResponse;
import prinetia.DiagnoseInfoParams;
import prinetia.DiagnoseInfoResponse;
import prinetia.DiagnoseResponse;
import prinetia.DoctorHotlineCallResopnse;
import prinetia.EcgCommitRecordParams;
import prinetia.EcgCommitRecordResponse;
import prinetia.EcgDetailParams;
import prinetia.EcgDetailResponse;
import prinetia.EcgFrameResponse;
import prinetia.EcgGstatusLis;
import prinetia.EcgHeartrate;
import prinetia.EcgSyncFromIdResponse;
import prinetia.EcgSyncFromIdResponseCollection;
import prinetia.EcgSyncFromIdResponseSingle;
import prinetia.EcgSyncParams;
import prinetia.ExchangeServicePackageParams;
import prinetia.ExchangeServicePackageResponse;
import prinetia.GetFrameIndexParams;
import prinetia.GetFrameIndexResponse;
import prinetia.Hrv;
import prinetia.PayAccountDetailParam;
import prinetia.PayAccountDetailResponse;
import prinetia.PayDeal;
import prinetia.PayDoctorHotlineProduct;
import prinetia.PayDoctorHotlineProductsResponse;
import prinetia.PayEcgDiagnoseProduct;
import prinetia.PayEcgDiagnoseProductsResponse;
import prinetia.PayListOrderInfoParams;
import prinetia.PayListOrderInfoResponse;
import prinetia.PayOrderInfo;
import prinetia.PaySubmitOrderParam;
import prinetia.PaySubmitOrderResponse;
import prinetia.PayUserBalanceResponse;
import prinetia.PayZfbOrderParam;
import prinetia.PayZfbOrderResponse;
import prinetia.QAResponse;
import prinetia.ResponseError;
import prinetia.SendDiagnoseParams;
import prinetia.SendDiagnoseResponse;
import prinetia.SendEcgQaParams;
import prinetia.SendEcgQaResponse;

/**
 * 心电网络连接工具类
 */

public class EcgNetWorkUtils {

    /**
     * Log tag used by every log line in this class, so one filter shows the whole sync and payment
     * traffic.
     */
    private static final String TAG = "Halcyon";

    /**
     * 删除心电记录
     */
    public static boolean deleteEcgRecordById(long ecgRecordId, long startTime) {

        // Asks the server to delete the record with this server id. Returns true only when a reply
        // arrives without an error and that reply marks the record as no longer usable. A missing
        // client, a null reply and an error reply all give false. startTime is only written to the
        // log and takes no part in the request.
        boolean isDelete = false;
        Client jimClient = HttpUtils.newJimClient();
        L.getLogger().tag(TAG).i("client: " + jimClient);
        if (jimClient != null) {

            DeleteEcgParams params = new DeleteEcgParams();
            params.setId(ecgRecordId);

            L.getLogger().tag(TAG).i("id: " + ecgRecordId);
            L.getLogger().tag(TAG).i("startTime: " + startTime);

            EcgSyncFromIdResponseSingle responseSingle = jimClient.sendDeleteEcg(params);
            L.getLogger().tag(TAG).i("responseSingle: " + responseSingle);
            if (responseSingle != null && responseSingle.getError() == null) {
                isDelete = !responseSingle.getUsable();
                L.getLogger().tag(TAG).i("isDelete: " + isDelete);
            } else {
                if (responseSingle != null)
                    L.getLogger().tag(TAG).e("error: " + responseSingle.getError());
            }
        }

        return isDelete;
    }

    /**
     * 上传未同步的心电记录
     */
    public static void commitUnSyncEcgRecords() {

        // Selects records that are still usable but not yet synced, oldest startTime first, so
        // uploads reach the server in recording order. The Realm instance stays open for the whole
        // loop because the RealmResults are read through it. It is closed only after the last
        // record.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<ECGRecord> unSyncRecords =
                realm.where(ECGRecord.class)
                        .equalTo("usable", true)
                        .equalTo("sync", false)
                        .findAllSorted("startTime", Sort.ASCENDING);

        for (ECGRecord ecgRecord : unSyncRecords) {

            L.getLogger().tag(TAG).e("ecgRecord: " + ecgRecord.isSync());
            L.getLogger().tag(TAG).e("ecgRecord: " + ecgRecord.getStartTime());

            // No HRV data is passed, so the uploaded record carries none. commitSingleRecord looks
            // the record up again by startTime and uses its first usable match. A failed upload
            // only gets logged; the record keeps sync false and is selected again on the next call
            // of this method.
            boolean result = commitSingleRecord(ecgRecord.getStartTime(), null);
            L.getLogger().tag(TAG).i("result: " + result);
        }

        realm.close();
    }

    /**
     * 从服务器上同步心电记录
     */
    public static void handleSyncEcgRecordFromServer() {

        // Pulls records changed on the server in pages of 20 and stores each one locally. Any
        // failure returns at once without an error value. Records stored from earlier pages stay
        // stored, and the next call resumes from the newest local update time.
        Client jimClient = HttpUtils.newJimClient();
        L.getLogger().tag(TAG).i("client: " + jimClient);
        if (jimClient == null) {
            return;
        }

        // downSize counts stored records and is used only in the log. lastUpdateTime holds the
        // highest server update time seen so far and becomes the start of every page after the
        // first.
        long downSize = 0;
        long lastUpdateTime = 0;
        long collectionSize;
        do {

            // The first page starts from the newest updateTime among local usable records, so only
            // server changes after the last stored one are requested. On an empty table max()
            // yields null, which becomes 0 and requests everything. The instance is closed before
            // the network call so no Realm is held open while waiting on the server.
            Realm realm = Realm.getDefaultInstance();
            Number number = realm.where(ECGRecord.class)
                    .equalTo("usable", true)
                    .findAll()
                    .max("updateTime");
            realm.close();

            long maxUpdateTime = number == null ? 0 : number.longValue();
            // 后续分页从上一页记录的最大更新时间继续
            if (lastUpdateTime > 0) {
                // Example: if the local maximum is 1500 and the first page's highest update time
                // is 1800, the second page is requested from 1800 rather than from 1500 again.
                maxUpdateTime = lastUpdateTime;
            }

            L.getLogger().tag(TAG).i("maxUpdateTime: " + maxUpdateTime);

            EcgSyncParams params = new EcgSyncParams();
            params.setFromUpdateTime(maxUpdateTime);
            // The page size must match the loop condition at the bottom: a page of exactly 20
            // items means more may follow, and anything shorter ends the sync. With 45 changed
            // records the pages hold 20, 20 and 5 items, so three requests are made.
            params.setSize(20L);
            EcgSyncFromIdResponse ecgSyncFromIdResponse = jimClient.sendEcgSync(params);
            L.getLogger().tag(TAG).i("ecgSyncFromIdResponse: " + ecgSyncFromIdResponse);

            // A missing reply, an error reply or a missing collection each end the whole sync
            // here, including for later pages.
            if (ecgSyncFromIdResponse == null) {
                return;
            }

            if (ecgSyncFromIdResponse.getError() != null) {
                L.getLogger().tag(TAG).e("error: " + ecgSyncFromIdResponse.getError());
                return;
            }

            EcgSyncFromIdResponseCollection collection = ecgSyncFromIdResponse.getCollection();

            if (collection == null) {
                return;
            }

            // The size reported by the server drives the loop, and null entries within it are
            // skipped. The loop condition still compares the reported size, so a page with null
            // entries can still continue the paging.
            collectionSize = collection.getSize();

            L.getLogger().tag(TAG).i("collectionSize: " + collectionSize);

            for (int i = 0; i < collectionSize; i++) {

                EcgSyncFromIdResponseSingle ecgSyncFromIdResponseSingle = collection.getItemAt(i);

                if (ecgSyncFromIdResponseSingle != null) {

                    // Only the id of this summary object is read by dowloadSingleRecordDetail.
                    // Start time, duration, modify flag and owner are carried along but not used
                    // for the download.
                    EcgRecordSingle ecgRecordSingle = new EcgRecordSingle(
                            ecgSyncFromIdResponseSingle.getStartTime(),
                            ecgSyncFromIdResponseSingle.getDuration(),
                            ecgSyncFromIdResponseSingle.getModify(),
                            ecgSyncFromIdResponseSingle.getId(),
                            ecgSyncFromIdResponseSingle.getUsersId());

                    // The update time is folded into lastUpdateTime through AppUtils.max before
                    // the download is attempted. That value only matters for the next page, which
                    // is requested only when every item of this page has been stored.
                    lastUpdateTime = AppUtils.max(lastUpdateTime, ecgSyncFromIdResponseSingle.getUpdateTime());
                    boolean isDowload = dowloadSingleRecordDetail(ecgRecordSingle);
                    // A failed record ends the sync, so none newer is stored past it and the next
                    // sync starts again from it.
                    if (!isDowload) {
                        L.getLogger().tag(TAG).e("download failure!!!");
                        return;
                    } else {
                        downSize++;
                    }
                }
            }

            L.getLogger().tag(TAG).i("collectionSize : " + collectionSize + " downSize: " + downSize);

        } while (collectionSize == 20L); // 下载数据是否已经下载完成
    }

    /**
     * 下载单条心电记录
     */
    static boolean dowloadSingleRecordDetail(EcgRecordSingle ecgRecordSingle) {

        // Fetches the full detail of one record by its server id and builds an unmanaged ECGRecord
        // with its status and heart-rate lists. It downloads the raw samples and only then writes
        // the record with copyToRealmOrUpdate, so a usable record is stored only after its sample
        // file exists. Returns false on a missing client, a failed detail request or a failed
        // sample download.
        Client jimClient = HttpUtils.newJimClient();
        L.getLogger().tag(TAG).i("client: " + jimClient);

        if (jimClient == null) {
            return false;
        }

        EcgDetailParams ecgDetailParams = new EcgDetailParams();
        ecgDetailParams.setId(ecgRecordSingle.id);

        EcgDetailResponse ecgDetailResponse = jimClient.sendEcgDetail(ecgDetailParams);

        L.getLogger().tag(TAG).i("ecgDetailResponse: " + ecgDetailResponse);

        if (ecgDetailResponse == null || ecgDetailResponse.getError() != null) {

            if (ecgDetailResponse != null)
                L.getLogger().tag(TAG).e("error: " + ecgDetailResponse.getError());

            return false;
        }

        // The record is created outside Realm, so its setters need no transaction.
        // copyToRealmOrUpdate later replaces any stored row with the same primary key, which lets
        // a record changed on the server overwrite its older local copy.
        final ECGRecord ecgRecord = new ECGRecord();
        ecgRecord.setStartTime(ecgDetailResponse.getStartTime());
        ecgRecord.setUpdateTime(ecgDetailResponse.getUpdateTime());
        ecgRecord.setHealthIndex((int) ecgDetailResponse.getHealthIndex());
        ecgRecord.setmFatigue((int) ecgDetailResponse.getFatigue());
        ecgRecord.setDuration((int) ecgDetailResponse.getDuration());
        // At first this holds the server's file URL. For usable records downloadOriEcgData
        // overwrites it with the local file path. Records that are not usable keep the URL.
        ecgRecord.setFilePath(ecgDetailResponse.getFileUrl());
        ecgRecord.setType((int) ecgDetailResponse.getType());
        ecgRecord.setSyncId(ecgDetailResponse.getId());
        // A downloaded record mirrors the server, so it is marked synced. That keeps
        // commitUnSyncEcgRecords from uploading it back.
        ecgRecord.setSync(true);
        ecgRecord.setUsable(ecgDetailResponse.getUsable());

        RealmList<HeartRate> heartRateRealmList = new RealmList<>();
        ecgRecord.setHeartRates(heartRateRealmList);

        RealmList<GStatus> gStatusRealmList = new RealmList<>();
        ecgRecord.setgStatuses(gStatusRealmList);

        // The server reports list sizes as long; they are cast to int for the loop. Null entries
        // are skipped, so the stored list can be shorter than the reported count. The same holds
        // for the heart-rate list below.
        int sizeGstatus = (int) ecgDetailResponse.getSizeEcgGstatus();
        for (int i = 0; i < sizeGstatus; i++) {
            EcgGstatusLis ecgGstatusLis = ecgDetailResponse.getItemAtEcgGstatus(i);
            if (ecgGstatusLis == null)
                continue;

            GStatus gStatus = new GStatus();
            gStatus.setTimestamp(ecgGstatusLis.getTime());
            gStatus.setStatus((int) ecgGstatusLis.getStatus());

            gStatusRealmList.add(gStatus);
        }

        int sizeHeartRate = (int) ecgDetailResponse.getSizeHeartrate();
        for (int i = 0; i < sizeHeartRate; i++) {

            EcgHeartrate ecgHeartrate = ecgDetailResponse.getItemAtHeartrate(i);
            if (ecgHeartrate == null)
                continue;

            HeartRate heartRate = new HeartRate();
            heartRate.setTimestamp(ecgHeartrate.getTime());
            heartRate.setRrIntervals(ecgHeartrate.getRrIntervals());
            heartRate.setSensorContactStatus((int) ecgHeartrate.getSensorContactStatus());
            heartRate.setEnergyExpanded((int) ecgHeartrate.getEnergyExpanded());
            heartRate.setValue((int) ecgHeartrate.getValue());

            heartRateRealmList.add(heartRate);
        }

        // The sample download runs before anything is written to the database. A false here drops
        // the record entirely, and handleSyncEcgRecordFromServer then stops the sync.
        if (!downloadOriEcgData(ecgRecord)) {
            return false;
        }

        // A separate Realm instance is opened only for this write and closed right after the
        // transaction commits.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                L.getLogger().tag(TAG).i("ecgRecord: " + ecgRecord.isUsable());
                realm.copyToRealmOrUpdate(ecgRecord);
            }
        });

        realm.close();
        L.getLogger().tag(TAG).i("下载心电记录成功");

        return true;
    }


    /**
     * 下载心电数据
     */
    static boolean downloadOriEcgData(ECGRecord ecgRecord) {

        // A record the server marks as not usable has no samples to fetch. It counts as a success,
        // so it is still stored, with the server's URL as its file path.
        if (!ecgRecord.isUsable()) {
            return true;
        }

        Client jimClient = HttpUtils.newJimClient();

        if (jimClient != null) {

            int duration = ecgRecord.getDuration();
            long id = ecgRecord.getSyncId();

            // The frame count is duration divided by 60, rounded up. For example, 125 gives 2 + 1
            // = 3 frames, 120 gives exactly 2, and 0 gives no frames, in which case
            // renameToNewFile is still called below.
            int count = duration % 60 == 0 ? duration / 60 : duration / 60 + 1;

            // One temporary output stream receives every frame in index order. Frame i is
            // requested with index i, and the write call gets a flag that is true only for the
            // last frame (i == count - 1).
            DataOutputStream dataOutputStream = EcgFileUtils.getEcgTmpDataOutputStream();
            L.getLogger().tag(TAG).i("count: " + count);

            for (int i = 0; i < count; i++) {

                GetFrameIndexParams getFrameIndexParams = new GetFrameIndexParams();
                L.getLogger().tag(TAG).i("id: " + id);
                L.getLogger().tag(TAG).i("i: " + i);
                getFrameIndexParams.setId(id);
                getFrameIndexParams.setFrameIndex(i);

                GetFrameIndexResponse getFrameIndexResponse = jimClient.sendGetFrameIndexRequest(getFrameIndexParams);

                // Any frame whose request fails or returns an error aborts the whole download with
                // false. Frames already written are not rolled back here, and the rename below is
                // skipped.
                if (getFrameIndexResponse == null || getFrameIndexResponse.getError() != null) {
                    if (getFrameIndexResponse != null)
                        L.getLogger().tag(TAG).e("error: " + getFrameIndexResponse.getError());
                    return false;
                }

                String url = getFrameIndexResponse.getUrl();
                L.getLogger().tag(TAG).i("url: " + url);

                try {
                    // Both the fetch of the frame's samples from its URL and the write are inside
                    // one try. Any exception from either becomes a false result after its stack
                    // trace is printed.
                    int[] ecgData = EcgFileUtils.downLoadFromUrl(url);
                    EcgFileUtils.writeEcgDataToFile(dataOutputStream, ecgData, i == count - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            // The temporary file is renamed to a name derived from the record's startTime. A null
            // path counts as failure and leaves the record's file path unchanged.
            String filePath = EcgFileUtils.renameToNewFile(ecgRecord.getStartTime());
            if (filePath != null) {
                ecgRecord.setFilePath(filePath);
            } else {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * 上传单条心电记录
     */

    public static boolean commitSingleRecord(long startTime, final HrvInfo hrvInfo) {

        // Uploads the first usable local record with this start time. It sends the summary, status
        // list, heart rates and optional HRV values, then the sample file, and only after both
        // succeed stores the server id and update time and sets sync. Every early return closes
        // the Realm instance opened here, because it is not closed anywhere else on those paths.
        Realm realm = Realm.getDefaultInstance();

        RealmResults<ECGRecord> ecgRecordRealmResults = realm.where(ECGRecord.class)
                .equalTo("usable", true)
                .equalTo("startTime", startTime)
                .findAll();

        if (ecgRecordRealmResults.size() <= 0) {
            realm.close();
            return false;
        }

        // This is a managed object of the open instance. Its fields are read directly while the
        // instance is open, and changing them needs the transaction used further down.
        final ECGRecord ecgRecord = ecgRecordRealmResults.get(0);

        L.getLogger().tag(TAG).i("ecgRecord: " + ecgRecord.getStartTime());
        L.getLogger().tag(TAG).i("ecgRecord: " + ecgRecord.isSync());

        Client jimClient = HttpUtils.newJimClient();
        L.getLogger().tag(TAG).i("client: " + jimClient);

        if (jimClient == null) {
            realm.close();
            return false;
        }

        // Only the summary fields are sent in this request. The file path and usable flag are not
        // part of it, and the samples go separately through commitEcgFrameData once the server has
        // assigned an id.
        EcgCommitRecordParams commitRecordParams = new EcgCommitRecordParams();
        commitRecordParams.setDuration(ecgRecord.getDuration());
        commitRecordParams.setFatigue(ecgRecord.getmFatigue());
        commitRecordParams.setHealthIndex(ecgRecord.getHealthIndex());
        commitRecordParams.setStartTime(ecgRecord.getStartTime());
        commitRecordParams.setType(ecgRecord.getType());

        // Status entries and heart-rate samples are converted one by one in stored order, so the
        // server receives them in the same sequence as the local lists.
        for (int i = 0; i < ecgRecord.getgStatuses().size(); i++) {
            GStatus gStatus = ecgRecord.getgStatuses().get(i);
            EcgGstatusLis ecgGstatusLis = new EcgGstatusLis();
            ecgGstatusLis.setStatus(gStatus.getStatus());
            ecgGstatusLis.setTime(gStatus.getTimestamp());
            commitRecordParams.addParamsGstatusLis(ecgGstatusLis);
        }

        for (int i = 0; i < ecgRecord.getHeartRates().size(); i++) {

            HeartRate heartRate = ecgRecord.getHeartRates().get(i);

            EcgHeartrate ecgHeartrate = new EcgHeartrate();
            ecgHeartrate.setTime(heartRate.getTimestamp());
            ecgHeartrate.setSensorContactStatus(heartRate.getSensorContactStatus());
            ecgHeartrate.setEnergyExpanded(heartRate.getEnergyExpanded());
            ecgHeartrate.setRrIntervals(heartRate.getRrIntervals());
            ecgHeartrate.setValue(heartRate.getValue());

            commitRecordParams.addParamsHeartrate(ecgHeartrate);
        }

        // HRV data is optional and sent only when the caller supplies it. Most values go through a
        // cast to long, which drops any fraction: a value of 12.7 would be sent as 12. pNN50 and
        // the entropy and dimension values are passed without a cast.
        if (hrvInfo != null) {

            Hrv hrv = new Hrv();
            hrv.setHf((long) hrvInfo.getHF());
            hrv.setLF((long) hrvInfo.getLF());
            hrv.setLfhf((long) hrvInfo.getLFHF());
            hrv.setPnn50(hrvInfo.getPNN50());
            hrv.setRmssd((long) hrvInfo.getRMSSD());
            hrv.setSddn((long) hrvInfo.getSDNN());
            hrv.setTp((long) hrvInfo.getTP());
            hrv.setUlf((long) hrvInfo.getULF());
            hrv.setVlf((long) hrvInfo.getVLF());
            hrv.setApprEntropy(hrvInfo.getApprEntropy());
            hrv.setCoorDimension(hrvInfo.getCoorDimension());
            hrv.setEmbedDimension(hrvInfo.getEmbedDimension());
            hrv.setJoinEtropy(hrvInfo.getJoinEntropy());
            hrv.setLyapunoExp(hrvInfo.getLyapunoExp());

            commitRecordParams.setHrv(hrv);
        }

        // The reply carries the server id assigned to the record and its server update time. Both
        // are stored locally once the file upload succeeds.
        final EcgCommitRecordResponse ecgCommitRecordResponse
                = jimClient.sendEcgCommitRecord(commitRecordParams);

        L.getLogger().tag(TAG).i("ecgCommitRecordResponse: " + ecgCommitRecordResponse);

        if (ecgCommitRecordResponse == null) {
            realm.close();
            return false;
        }

        final ResponseError error = ecgCommitRecordResponse.getError();

        if (error != null) {
            L.getLogger().tag(TAG).e("error: " + error);
            realm.close();
            return false;
        }

        // The file upload uses the new server id. If it fails, nothing is stored locally, so the
        // record keeps sync false and a later commitUnSyncEcgRecords sends the whole record,
        // summary included, again.
        if (!commitEcgFrameData(ecgCommitRecordResponse.getId(), ecgRecord.getFilePath())) {
            realm.close();
            return false;
        }

        // error was checked to be null above, so sync is set to true here. The local record then
        // takes on the server id and update time, which handleSyncEcgRecordFromServer uses as its
        // starting point for later downloads.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                L.getLogger().tag(TAG).e("flag: " + (error == null));
                L.getLogger().tag(TAG).e("ecgRecord: " + ecgRecord.getStartTime());
                ecgRecord.setUpdateTime(ecgCommitRecordResponse.getUpdateTime());
                ecgRecord.setSyncId(ecgCommitRecordResponse.getId());
                ecgRecord.setSync(error == null);
                realm.copyToRealmOrUpdate(ecgRecord);
            }
        });

        realm.close();

        L.getLogger().tag(TAG).i("上传心电数据成功");

        return true;
    }

    /**
     * 上传心电数据文件
     */
    static boolean commitEcgFrameData(long id, String fileName) {

        // Reads the file in blocks of 30000 bytes and sends each block as one frame, with indexes
        // counting up from 0. Each pair of bytes becomes one sample. For example, a 65000-byte
        // file yields frames 0, 1 and 2 with 15000, 15000 and 2500 samples.
        L.getLogger().tag(TAG).i("id: " + id);
        L.getLogger().tag(TAG).i("fileName: " + fileName);

        Client jimClient = HttpUtils.newJimClient();

        // A missing client, a null or empty file name and a missing file each return false before
        // the file is opened.
        if (jimClient == null || TextUtils.isEmpty(fileName)) {
            return false;
        }

        File file = new File(fileName);
        if (!file.exists()) {
            return false;
        }

        RandomAccessFile rdf = null;
        try {

            rdf = new RandomAccessFile(file, "r");
            long fileLen = rdf.length();
            L.getLogger().tag(TAG).i("length: " + fileLen);
            rdf.seek(0);
            byte[] buf = new byte[30000];
            int len = 0;
            int i = 0;
            L.getLogger().tag(TAG).i("buf.length: " + buf.length);

            while (true) {

                // read returns -1 at end of file, which ends the loop. A short read gives a
                // smaller frame. Since len / 2 rounds down, an odd trailing byte in a block is not
                // sent.
                len = rdf.read(buf, 0, buf.length);
                L.getLogger().tag(TAG).i("len: " + len);
                if (len < 0) {
                    break;
                }

                int[] data = new int[len / 2];
                CommitEcgFrameParams commitEcgFrameParams = new CommitEcgFrameParams();
                commitEcgFrameParams.setId(id);
                commitEcgFrameParams.setFrameIndex(i);

                L.getLogger().tag(TAG).i("id: " + id);
                L.getLogger().tag(TAG).i("count: " + i);
                i++;

                L.getLogger().tag(TAG).i("data.length: " + data.length);

                for (int j = 0; j < data.length; j++) {
                    // The bytes at positions 2j and 2j+1 are combined in that order. Their byte
                    // order is decided by BytesUtils.bytesToShort.
                    byte[] bs = new byte[2];
                    bs[0] = buf[j * 2];
                    bs[1] = buf[j * 2 + 1];
                    data[j] = BytesUtils.bytesToShort(bs);
                    commitEcgFrameParams.addParamsData(data[j]);
                }

                // A failed frame stops the upload with false. Frames already accepted by the
                // server are not withdrawn.
                EcgFrameResponse ecgFrameResponse = jimClient.sendEcgFrame(commitEcgFrameParams);
                if (ecgFrameResponse == null || ecgFrameResponse.getError() != null) {
                    if (ecgFrameResponse != null)
                        L.getLogger().tag(TAG).e("error: " + ecgFrameResponse.getError());
                    return false;
                }
            }
        } catch (Exception e) {
            L.getLogger().tag(TAG).e(e.getMessage());
            e.printStackTrace();
            return false;
        } finally {
            // The finally block closes the file on every path, including the early return from
            // inside the loop and the exception path.
            if (rdf != null) {
                try {
                    rdf.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        L.getLogger().tag(TAG).i("上传心电数据文件成功");

        return true;
    }

    /**
     * 取得医生的建议
     */
    public static SendDiagnoseResult commitForDoctor(long ecgRecordId, String userDesc) {

        // Requests a doctor's diagnosis for a record by its server id, with the user's
        // description. There are three outcomes: null when no client or no reply; a bean with
        // hasError set and the error fields filled, while request stays at its default; or a bean
        // built from the reply with request set to true.
        L.getLogger().tag(TAG).i("id: " + ecgRecordId);
        L.getLogger().tag(TAG).i("desc: " + userDesc);

        Client jimClient = HttpUtils.newJimClient();
        L.getLogger().tag(TAG).i("client: " + jimClient);

        if (jimClient == null) {
            return null;
        }

        SendDiagnoseParams sendDiagnoseParams = new SendDiagnoseParams();
        sendDiagnoseParams.setId(ecgRecordId);
        sendDiagnoseParams.setDesc(userDesc);

        SendDiagnoseResponse sendDiagnoseResponse = jimClient.sendDiagnoseRequest(sendDiagnoseParams);
        L.getLogger().tag(TAG).i("sendDiagnoseResponse: " + sendDiagnoseResponse);

        if (sendDiagnoseResponse == null) {
            return null;
        }

        ResponseError error = sendDiagnoseResponse.getError();

        if (error != null) {
            L.getLogger().tag(TAG).e("error: " + error);
            SendDiagnoseResult sendDiagnoseResult = new SendDiagnoseResult();

            sendDiagnoseResult.key = error.getKey();
            sendDiagnoseResult.hasError = true;
            sendDiagnoseResult.status = error.getStatus();
            sendDiagnoseResult.message = error.getMessage();
            sendDiagnoseResult.statusText = error.getStatusText();

            return sendDiagnoseResult;
        }

        SendDiagnoseResult sendDiagnoseResult
                = new SendDiagnoseResult(sendDiagnoseResponse.getId(),
                sendDiagnoseResponse.getRequestTime(),
                sendDiagnoseResponse.getRequestDesc(),
                sendDiagnoseResponse.getResult(),
                sendDiagnoseResponse.getDiagnoseTime());

        sendDiagnoseResult.request = true;

        L.getLogger().tag(TAG).i("sendDiagnoseResult: " + sendDiagnoseResult);

        return sendDiagnoseResult;
    }

    /**
     * 向医生提问
     */
    public static SendEcgQaResult commitQuestion(long ecgRecordId, String question) {

        // Sends a question about a record by its server id. It has the same three outcomes as
        // commitForDoctor: null without a client or a reply, an error bean with hasError, or a
        // filled bean with request set to true.
        L.getLogger().tag(TAG).i("id: " + ecgRecordId);
        L.getLogger().tag(TAG).i("question: " + question);

        Client jimClient = HttpUtils.newJimClient();
        L.getLogger().tag(TAG).i("client: " + jimClient);

        if (jimClient == null) {
            return null;
        }

        SendEcgQaParams sendEcgQaParams = new SendEcgQaParams();
        sendEcgQaParams.setId(ecgRecordId);
        sendEcgQaParams.setQa(question);

        SendEcgQaResponse sendEcgQaResponse = jimClient.sendEcgQa(sendEcgQaParams);
        L.getLogger().tag(TAG).i("sendEcgQaResponse: " + sendEcgQaResponse);

        if (sendEcgQaResponse == null) {
            return null;
        }

        ResponseError error = sendEcgQaResponse.getError();

        if (error != null) {
            L.getLogger().tag(TAG).e("error: " + error);

            SendEcgQaResult sendEcgQaResult = new SendEcgQaResult();
            sendEcgQaResult.key = error.getKey();
            sendEcgQaResult.hasError = true;
            sendEcgQaResult.status = error.getStatus();
            sendEcgQaResult.message = error.getMessage();
            sendEcgQaResult.statusText = error.getStatusText();

            return sendEcgQaResult;
        }

        SendEcgQaResult sendEcgQaResult
                = new SendEcgQaResult(sendEcgQaResponse.getId(),
                sendEcgQaResponse.getQuestion(),
                sendEcgQaResponse.getQuestionTime(),
                sendEcgQaResponse.getAnswer(),
                sendEcgQaResponse.getAnswerTime());

        sendEcgQaResult.request = true;

        L.getLogger().tag(TAG).i("sendEcgQaResult: " + sendEcgQaResult);

        return sendEcgQaResult;
    }

    /**
     * Sends all given ids in one request and converts each returned entry into a
     * DiagnoseInfoListResult. The method always returns a list, never null. The list is empty when
     * the client is missing, the reply is missing or the reply carries an error. With no ids the
     * request is still sent, without any id.
     */
    public static ArrayList<DiagnoseInfoListResult> handleSyncEcgDiagnoseFromServer(long... ids) {

        L.getLogger().tag(TAG).i("ids: " + Arrays.toString(ids));

        Client jimClient = HttpUtils.newJimClient();

        L.getLogger().tag(TAG).i("client: " + jimClient);

        ArrayList<DiagnoseInfoListResult> diagnoseInfoListResultList = new ArrayList<DiagnoseInfoListResult>();

        if (jimClient != null) {

            DiagnoseInfoParams diagnoseInfoParams = new DiagnoseInfoParams();

            for (int i = 0; i < ids.length; i++) {
                diagnoseInfoParams.addParamsId(ids[i]);
            }

            DiagnoseInfoListResponse diagnoseInfoListResponse = jimClient.getEcgDiagnoseInfoList(diagnoseInfoParams);

            L.getLogger().tag(TAG).i("diagnoseInfoListResponse: " + diagnoseInfoListResponse);

            if (diagnoseInfoListResponse == null || diagnoseInfoListResponse.getError() != null) {
                if (diagnoseInfoListResponse != null)
                    L.getLogger().tag(TAG).e("error: " + diagnoseInfoListResponse.getError());
                return diagnoseInfoListResultList;
            }

            long size = diagnoseInfoListResponse.getSize();
            L.getLogger().tag(TAG).i("size: " + size);

            for (int i = 0; i < size; i++) {

                DiagnoseInfoResponse diagnoseInfoResponse = diagnoseInfoListResponse.getItemAt(i);
                if (diagnoseInfoResponse == null) {
                    continue;
                }

                // Each result is added to the list before it is filled. An entry without a
                // diagnose keeps only its id, and its question-and-answer list is neither created
                // nor read, because that list is built only inside the diagnose branch.
                DiagnoseInfoListResult result = new DiagnoseInfoListResult();
                diagnoseInfoListResultList.add(result);

                result.setId(diagnoseInfoResponse.getId());

                DiagnoseResponse diagnoseResponse = diagnoseInfoResponse.getDiagnose();

                if (diagnoseResponse != null) {

                    DiagnoseInfoListResult.DiagnoseBean diagnoseBean = new DiagnoseInfoListResult.DiagnoseBean();
                    result.setDiagnose(diagnoseBean);

                    diagnoseBean.setDiagnosetime(diagnoseResponse.getDiagnoseTime());
                    diagnoseBean.setEcgrecordid(diagnoseResponse.getEcgRecordId());
                    diagnoseBean.setRequestdesc(diagnoseResponse.getRequestDesc());
                    diagnoseBean.setRequesttime(diagnoseResponse.getRequestTime());
                    diagnoseBean.setResult(diagnoseResponse.getResult());

                    ArrayList<DiagnoseInfoListResult.QaBean> qaBeanArrayList
                            = new ArrayList<DiagnoseInfoListResult.QaBean>();

                    result.setQa(qaBeanArrayList);

                    long qaSize = diagnoseInfoResponse.getQaSize();

                    for (int j = 0; j < qaSize; j++) {
                        QAResponse qaResponse = diagnoseInfoResponse.getQaAt(j);
                        if (qaResponse == null) {
                            continue;
                        }

                        DiagnoseInfoListResult.QaBean qaBean = new DiagnoseInfoListResult.QaBean();
                        qaBeanArrayList.add(qaBean);

                        qaBean.setEcgrecordid(qaResponse.getEcgRecordId());
                        qaBean.setAnswer(qaResponse.getAnswer());
                        qaBean.setAnswertime(qaResponse.getAnswerTime());
                        qaBean.setQuestion(qaResponse.getQuestion());
                        qaBean.setQuestiontime(qaResponse.getQuestionTime());
                    }
                }
            }

            L.getLogger().tag(TAG).i("results: " + diagnoseInfoListResultList);
        }

        return diagnoseInfoListResultList;
    }

    /**
     * Fetches one page of orders using offset and limit. A bean is always returned. request is set
     * only for a reply without an error, so an error reply gives hasError true with request still
     * at its default. Null orders in the page are skipped, so the list can hold fewer items than
     * the reported size.
     */
    public static ListOrderInfo getListOrderInfo(long offset, long limit) {

        L.getLogger().tag(TAG).i("offset: " + offset);
        L.getLogger().tag(TAG).i("limit: " + limit);

        ListOrderInfo info = new ListOrderInfo();

        Client jimClient = HttpUtils.newJimClient();
        L.getLogger().tag(TAG).i("client: " + jimClient);

        if (jimClient == null) {
            return info;
        }

        PayListOrderInfoParams payListOrderInfoParams = new PayListOrderInfoParams();
        payListOrderInfoParams.setOffset(offset);
        payListOrderInfoParams.setLimit(limit);
        PayListOrderInfoResponse response = jimClient.payListOrderInfo(payListOrderInfoParams);

        L.getLogger().tag(TAG).i("response: " + response);

        if (response == null) {
            return info;
        }

        ResponseError error = response.getError();

        if (error != null) {
            info.hasError = true;
            info.key = error.getKey();
            info.message = error.getMessage();
            info.statusText = error.getStatusText();
            info.status = error.getStatus();
            return info;
        }

        info.request = true;

        long size = response.getSize();

        List<ListOrderInfo.OrderInfoBean> list = new ArrayList<>();
        info.list = list;
        L.getLogger().tag(TAG).i("size: " + size);
        for (int i = 0; i < size; i++) {

            ListOrderInfo.OrderInfoBean orderInfoBean = new ListOrderInfo.OrderInfoBean();
            PayOrderInfo payOrderInfo = response.getItemAt(i);
            if (payOrderInfo == null) {
                continue;
            }

            list.add(orderInfoBean);
            orderInfoBean.balance = payOrderInfo.getBalance();
            orderInfoBean.channel = payOrderInfo.getChannel();
            orderInfoBean.clientorderid = payOrderInfo.getClientOrderId();
            orderInfoBean.gift = payOrderInfo.getGift();
            orderInfoBean.id = payOrderInfo.getId();
            orderInfoBean.isfinishpay = payOrderInfo.getIsFinishPay();
            orderInfoBean.ordertime = payOrderInfo.getOrderTime();
            orderInfoBean.payforusersid = payOrderInfo.getPayForUsersId();
            orderInfoBean.paytime = payOrderInfo.getPayTime();
            orderInfoBean.price = payOrderInfo.getPrice();
            orderInfoBean.pricebalance = payOrderInfo.getPriceBalance();
            orderInfoBean.productdetail = payOrderInfo.getProductDetail();
            orderInfoBean.productid = payOrderInfo.getProductId();
            orderInfoBean.amount = payOrderInfo.getAmount();
            orderInfoBean.quantity = payOrderInfo.getQuantity();
            orderInfoBean.thirdpartyid = payOrderInfo.getThirdPartyId();
            orderInfoBean.servicetype = payOrderInfo.getServiceType();
            orderInfoBean.picurl = payOrderInfo.getPicUrl();
        }

        L.getLogger().tag(TAG).i("info: " + info);

        return info;
    }

    /**
     * Asks the server to delete a payment order. request is set as soon as any reply arrives and
     * before the error check, so request true with hasError false means the delete call itself
     * went through. deleteresult then holds the server's answer.
     */
    public static DeleteOrderResult deleteOrder(long orderId) {

        L.getLogger().tag(TAG).i("orderId: " + orderId);

        DeleteOrderResult deleteOrderResult = new DeleteOrderResult();

        Client jimClient = HttpUtils.newJimClient();
        L.getLogger().tag(TAG).i("client: " + jimClient);

        if (jimClient == null) {
            return deleteOrderResult;
        }

        DeletePayOrderParam deletePayOrderParam = new DeletePayOrderParam();
        deletePayOrderParam.setOrderId(orderId);

        DeletePayOrderParamResponse response = jimClient.deletePayOrder(deletePayOrderParam);
        L.getLogger().tag(TAG).i("response: " + response);

        if (response == null) {
            return deleteOrderResult;
        }

        deleteOrderResult.request = true;
        ResponseError error = response.getError();

        if (error != null) {
            deleteOrderResult.hasError = true;
            deleteOrderResult.key = error.getKey();
            deleteOrderResult.message = error.getMessage();
            deleteOrderResult.statusText = error.getStatusText();
            deleteOrderResult.status = error.getStatus();
            return deleteOrderResult;
        }

        deleteOrderResult.deleteresult = response.getResult();

        return deleteOrderResult;
    }

    /**
     * Fetches the user's balance. The bean always comes back: request is true once a reply
     * arrives, hasError marks an error reply, and userId and balance are filled only without an
     * error.
     */
    public static GetUserBalance getUserBalance() {

        GetUserBalance userBalance = new GetUserBalance();

        Client jimClient = HttpUtils.newJimClient();
        L.getLogger().tag(TAG).i("client: " + jimClient);

        if (jimClient == null) {
            return userBalance;
        }

        PayUserBalanceResponse response = jimClient.getUserBalance();
        L.getLogger().tag(TAG).i("response: " + response);

        if (response == null) {
            return userBalance;
        }

        userBalance.request = true;
        ResponseError error = response.getError();

        if (error != null) {
            userBalance.hasError = true;
            userBalance.key = error.getKey();
            userBalance.message = error.getMessage();
            userBalance.statusText = error.getStatusText();
            userBalance.status = error.getStatus();
            return userBalance;
        }

        userBalance.userId = response.getUserId();
        userBalance.balance = response.getBalance();

        L.getLogger().tag(TAG).i("result: " + userBalance);

        return userBalance;
    }

    /**
     * Asks whether the doctor hotline can be called now. canCall is copied from the reply's result
     * only when the reply has no error. Otherwise it keeps its default, with request and hasError
     * telling the cases apart.
     */
    public static DoctorHotlineCall getDoctorHotlineCall() {

        DoctorHotlineCall doctorHotlineCall = new DoctorHotlineCall();

        Client jimClient = HttpUtils.newJimClient();
        L.getLogger().tag(TAG).i("client: " + jimClient);

        if (jimClient == null) {
            return doctorHotlineCall;
        }

        DoctorHotlineCallResopnse response = jimClient.doctorHotlineCall();
        L.getLogger().tag(TAG).i("response: " + response);

        if (response == null) {
            return doctorHotlineCall;
        }

        doctorHotlineCall.request = true;
        ResponseError error = response.getError();

        if (error != null) {
            doctorHotlineCall.hasError = true;
            doctorHotlineCall.key = error.getKey();
            doctorHotlineCall.message = error.getMessage();
            doctorHotlineCall.statusText = error.getStatusText();
            doctorHotlineCall.status = error.getStatus();
            return doctorHotlineCall;
        }

        doctorHotlineCall.canCall = response.getResult();
        L.getLogger().tag(TAG).i("result: " + doctorHotlineCall);

        return doctorHotlineCall;
    }

    /**
     * Exchanges the given order for a service package. The reply's user id and resulting balance
     * are copied only when there is no error. The request and hasError flags follow the same
     * pattern as getUserBalance.
     */
    public static ExchangeServicePackage getExchangeServicePackage(long orderId) {

        ExchangeServicePackage exchangeServicePackage = new ExchangeServicePackage();

        Client jimClient = HttpUtils.newJimClient();
        L.getLogger().tag(TAG).i("client: " + jimClient);

        if (jimClient == null) {
            return exchangeServicePackage;
        }

        ExchangeServicePackageParams exchangeServicePackageParams = new ExchangeServicePackageParams();
        exchangeServicePackageParams.setOrderId(orderId);

        ExchangeServicePackageResponse response = jimClient.exchangeServicePackage(exchangeServicePackageParams);
        L.getLogger().tag(TAG).i("response: " + response);

        if (response == null) {
            return exchangeServicePackage;
        }

        exchangeServicePackage.request = true;
        ResponseError error = response.getError();

        if (error != null) {
            exchangeServicePackage.hasError = true;
            exchangeServicePackage.key = error.getKey();
            exchangeServicePackage.message = error.getMessage();
            exchangeServicePackage.statusText = error.getStatusText();
            exchangeServicePackage.status = error.getStatus();
            return exchangeServicePackage;
        }

        exchangeServicePackage.usersId = response.getUsersId();
        exchangeServicePackage.balance = response.getBalance();
        L.getLogger().tag(TAG).i("result: " + exchangeServicePackage);

        return exchangeServicePackage;
    }

    /**
     * Fetches one page of account changes using offset and limit. Each returned deal becomes one
     * bean with its balance change, creation time, gift and user id. The list is created only for
     * a reply without an error.
     */
    public static AccountDetail getAccountDetail(long offset, long limit) {
        L.getLogger().tag(TAG).i("offset: " + offset);
        L.getLogger().tag(TAG).i("limit: " + limit);
        AccountDetail accountDetail = new AccountDetail();

        Client jimClient = HttpUtils.newJimClient();

        if (jimClient == null) {
            return accountDetail;
        }

        PayAccountDetailParam payAccountDetailParam = new PayAccountDetailParam();
        payAccountDetailParam.setOffset(offset);
        payAccountDetailParam.setLimit(limit);

        PayAccountDetailResponse response = jimClient.getPayAccountDetail(payAccountDetailParam);

        if (response == null) {
            return accountDetail;
        }

        accountDetail.request = true;
        ResponseError error = response.getError();

        if (error != null) {
            accountDetail.hasError = true;
            accountDetail.key = error.getKey();
            accountDetail.message = error.getMessage();
            accountDetail.statusText = error.getStatusText();
            accountDetail.status = error.getStatus();
            return accountDetail;
        }

        long size = response.getSize();
        L.getLogger().tag(TAG).i("size: " + size);
        List<AccountDetail.AcountDetailBean> list = new ArrayList<>();
        accountDetail.list = list;

        for (int i = 0; i < size; i++) {
            PayDeal payDeal = response.getItemAt(i);

            AccountDetail.AcountDetailBean acountDetailBean = new AccountDetail.AcountDetailBean();
            list.add(acountDetailBean);

            acountDetailBean.changeBalance = payDeal.getChangeBalance();
            acountDetailBean.createTime = payDeal.getCreateTime();
            acountDetailBean.gift = payDeal.getGift();
            acountDetailBean.usersId = payDeal.getUserId();
        }

        L.getLogger().tag(TAG).i("result: " + accountDetail);

        return accountDetail;
    }

    /**
     * Fetches the list of balance products. Each product is copied into a bean in server order,
     * with its name stored as bname. The list is created only for a reply without an error.
     */
    public static BalanceProducts getBalanceProducts() {

        L.getLogger().tag(TAG).i("");

        BalanceProducts balanceProducts = new BalanceProducts();
        Client jimClient = HttpUtils.newJimClient();

        if (jimClient == null) {
            return balanceProducts;
        }

        BanlanceProducesResponse response = jimClient.balanceProducts();

        if (response == null) {
            return balanceProducts;
        }

        balanceProducts.request = true;
        ResponseError error = response.getError();

        if (error != null) {
            balanceProducts.hasError = true;
            balanceProducts.key = error.getKey();
            balanceProducts.message = error.getMessage();
            balanceProducts.statusText = error.getStatusText();
            balanceProducts.status = error.getStatus();
            return balanceProducts;
        }

        long size = response.getSize();
        L.getLogger().tag(TAG).i("size: " + size);

        List<BalanceProducts.BalanceProductsBean> list = new ArrayList<>();
        balanceProducts.list = list;

        for (int i = 0; i < size; i++) {

            BanlanceProduct banlanceProduct = response.getItemAt(i);
            BalanceProducts.BalanceProductsBean balanceProductsBean
                    = new BalanceProducts.BalanceProductsBean();

            list.add(balanceProductsBean);

            balanceProductsBean.balance = banlanceProduct.getBalance();
            balanceProductsBean.bname = banlanceProduct.getName();
            balanceProductsBean.price = banlanceProduct.getPrice();
            balanceProductsBean.gift = banlanceProduct.getGift();
            balanceProductsBean.productId = banlanceProduct.getProductId();
        }

        L.getLogger().tag(TAG).i("result: " + balanceProducts);

        return balanceProducts;
    }

    /**
     * Submits an order for a product and quantity, though only productId is logged. On success the
     * bean receives the created order's id, prices, channel, payment state and times as returned
     * by the server.
     */
    public static SubmitOrder getSubmitOrder(long productId, long quantity) {

        L.getLogger().tag(TAG).i("productId: " + productId);

        SubmitOrder submitOrder = new SubmitOrder();

        Client jimClient = HttpUtils.newJimClient();
        L.getLogger().tag(TAG).i("client: " + jimClient);

        if (jimClient == null) {
            return submitOrder;
        }

        PaySubmitOrderParam paySubmitOrderParam = new PaySubmitOrderParam();
        paySubmitOrderParam.setProductId(productId);
        paySubmitOrderParam.setQuantity(quantity);

        PaySubmitOrderResponse response = jimClient.paySubmitOrder(paySubmitOrderParam);
        L.getLogger().tag(TAG).i("response: " + response);

        if (response == null) {
            return submitOrder;
        }

        submitOrder.request = true;
        ResponseError error = response.getError();

        if (error != null) {
            submitOrder.hasError = true;
            submitOrder.key = error.getKey();
            submitOrder.message = error.getMessage();
            submitOrder.statusText = error.getStatusText();
            submitOrder.status = error.getStatus();
            return submitOrder;
        }

        submitOrder.payforusersid = response.getPayForUsersId();
        submitOrder.id = response.getId();
        submitOrder.balance = response.getBalance();
        submitOrder.channel = response.getChannel();
        submitOrder.clientorderid = response.getClientOrderId();
        submitOrder.gift = response.getGift();
        submitOrder.isfinishpay = response.getIsFinishPay();
        submitOrder.ordertime = response.getOrderTime();
        submitOrder.paytime = response.getPayTime();
        submitOrder.price = response.getPrice();
        submitOrder.pricebalance = response.getPriceBalance();
        submitOrder.productdetail = response.getProductDetail();
        submitOrder.productid = response.getProductId();

        L.getLogger().tag(TAG).i("result: " + submitOrder);

        return submitOrder;
    }

    /**
     * Requests the signed order string for an existing order id and stores it in orderSignId. The
     * request and hasError flags follow the same pattern as the other payment calls.
     */
    public static AlipaySignedOrder getAlipaySignedOrder(long orderId) {

        L.getLogger().tag(TAG).i("orderId: " + orderId);

        AlipaySignedOrder alipaySignedOrder = new AlipaySignedOrder();

        Client jimClient = HttpUtils.newJimClient();
        L.getLogger().tag(TAG).i("client: " + jimClient);

        if (jimClient == null) {
            return alipaySignedOrder;
        }

        PayZfbOrderParam payZfbOrderParam = new PayZfbOrderParam();
        payZfbOrderParam.setOrderId(orderId);

        PayZfbOrderResponse response = jimClient.getPayZfbOrder(payZfbOrderParam);
        L.getLogger().tag(TAG).i("response: " + response);

        if (response == null) {
            return alipaySignedOrder;
        }

        alipaySignedOrder.request = true;
        ResponseError error = response.getError();

        if (error != null) {
            alipaySignedOrder.hasError = true;
            alipaySignedOrder.key = error.getKey();
            alipaySignedOrder.message = error.getMessage();
            alipaySignedOrder.statusText = error.getStatusText();
            alipaySignedOrder.status = error.getStatus();
            return alipaySignedOrder;
        }

        alipaySignedOrder.orderSignId = response.getOrder();
        L.getLogger().tag(TAG).i("result: " + alipaySignedOrder);

        return alipaySignedOrder;
    }

    public static ServerTimestampDiff getServerTimestampDiff() {

        L.getLogger().tag(TAG).i("");
        ServerTimestampDiff serverTimestampDiff = new ServerTimestampDiff();

        Client jimClient = HttpUtils.newJimClient();
        L.getLogger().tag(TAG).i("client: " + jimClient);

        if (jimClient == null) {
            return serverTimestampDiff;
        }

        L.getLogger().tag(TAG).i("result: " + serverTimestampDiff);

        return serverTimestampDiff;
    }

    /**
     * Fetches the doctor hotline products, each copied into a bean with price, balance price,
     * name, picture URL and product id. Products are kept in server order.
     */
    public static DoctorHotlineProducts getDoctorHotlineProducts() {

        L.getLogger().tag(TAG).i("");

        DoctorHotlineProducts doctorHotlineProducts = new DoctorHotlineProducts();
        Client jimClient = HttpUtils.newJimClient();
        L.getLogger().tag(TAG).i("client: " + jimClient);

        if (jimClient == null) {
            return doctorHotlineProducts;
        }

        PayDoctorHotlineProductsResponse response = jimClient.doctorHotlineProducts();
        L.getLogger().tag(TAG).i("response: " + response);

        if (response == null) {
            return doctorHotlineProducts;
        }

        doctorHotlineProducts.request = true;
        ResponseError error = response.getError();

        if (error != null) {
            doctorHotlineProducts.hasError = true;
            doctorHotlineProducts.key = error.getKey();
            doctorHotlineProducts.message = error.getMessage();
            doctorHotlineProducts.statusText = error.getStatusText();
            doctorHotlineProducts.status = error.getStatus();
            return doctorHotlineProducts;
        }

        long size = response.getSize();

        L.getLogger().tag(TAG).i("size: " + size);
        List<DoctorHotlineProducts.DoctorHotlineProductsBean> list = new ArrayList<>();
        doctorHotlineProducts.list = list;

        for (int i = 0; i < size; i++) {

            PayDoctorHotlineProduct jimBean = response.getItemAt(i);

            DoctorHotlineProducts.DoctorHotlineProductsBean bean
                    = new DoctorHotlineProducts.DoctorHotlineProductsBean();

            list.add(bean);

            bean.priceBalance = jimBean.getPriceBalance();
            bean.bname = jimBean.getName();
            bean.price = jimBean.getPrice();
            bean.picUrl = jimBean.getPicUrl();
            bean.productId = jimBean.getProductId();
        }

        L.getLogger().tag(TAG).i("result: " + doctorHotlineProducts);

        return doctorHotlineProducts;
    }

    /**
     * Fetches the diagnosis products but returns them in the same DoctorHotlineProducts bean type.
     * The fields map one to one as in getDoctorHotlineProducts, so callers can treat both product
     * lists alike.
     */
    public static DoctorHotlineProducts getEcgDiagnoseProducts() {

        L.getLogger().tag(TAG).i("");

        DoctorHotlineProducts doctorHotlineProducts = new DoctorHotlineProducts();
        Client jimClient = HttpUtils.newJimClient();
        L.getLogger().tag(TAG).i("client: " + jimClient);

        if (jimClient == null) {
            return doctorHotlineProducts;
        }

        PayEcgDiagnoseProductsResponse response = jimClient.ecgDiagnoseProducts();
        L.getLogger().tag(TAG).i("response: " + response);

        if (response == null) {
            return doctorHotlineProducts;
        }

        doctorHotlineProducts.request = true;
        ResponseError error = response.getError();

        if (error != null) {
            doctorHotlineProducts.hasError = true;
            doctorHotlineProducts.key = error.getKey();
            doctorHotlineProducts.message = error.getMessage();
            doctorHotlineProducts.statusText = error.getStatusText();
            doctorHotlineProducts.status = error.getStatus();
            return doctorHotlineProducts;
        }

        long size = response.getSize();

        L.getLogger().tag(TAG).i("size: " + size);
        List<DoctorHotlineProducts.DoctorHotlineProductsBean> list = new ArrayList<>();
        doctorHotlineProducts.list = list;

        for (int i = 0; i < size; i++) {

            PayEcgDiagnoseProduct jimBean = response.getItemAt(i);

            DoctorHotlineProducts.DoctorHotlineProductsBean bean
                    = new DoctorHotlineProducts.DoctorHotlineProductsBean();

            list.add(bean);

            bean.priceBalance = jimBean.getPriceBalance();
            bean.bname = jimBean.getName();
            bean.price = jimBean.getPrice();
            bean.picUrl = jimBean.getPicUrl();
            bean.productId = jimBean.getProductId();
        }

        L.getLogger().tag(TAG).i("result: " + doctorHotlineProducts);

        return doctorHotlineProducts;
    }
}
