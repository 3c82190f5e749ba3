/*
 * Keeps local run records in step with the server through the shared client from HttpUtils.
 * syncRunRecords pages through summaries newer than the last known update time. For each summary
 * it fetches the run's detail and upserts the record with its heart info, locations, heart rates
 * and step samples, using one transaction per page, then passes the record to saveBestRecord.
 * saveBestRecord schedules async upserts of best durations for each distance threshold the run
 * passes. commitUnSyncRunRecords hands the start times of unsynced records to RunningServiceUtil,
 * and deleteRunRecordById sends a delete request keyed by start time.
 */
package com.lanriren.planetoid.util;

import com.lanriren.planetoid.database.model.FiveKmBest;
import com.lanriren.planetoid.database.model.HalfMarathonBest;
import com.lanriren.planetoid.database.model.HeartInfo;
import com.lanriren.planetoid.database.model.HeartRate;
import com.lanriren.planetoid.database.model.Location;
import com.lanriren.planetoid.database.model.MarathonBest;
import com.lanriren.planetoid.database.model.OneKmBest;
import com.lanriren.planetoid.database.model.RunRecord;
import com.lanriren.planetoid.database.model.StepModel;
import com.lanriren.planetoid.database.model.TenKmBest;
import com.lanriren.planetoid.global.Constants;
import com.lanriren.planetoid.service.RunningServiceUtil;
import com.lanriren.planetoid.ui.model.RunDetails;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import prinetia.Client;
import prinetia.DeleteRunParams;
import prinetia.RunDetailParams;
import prinetia.RunDetailResponse;
import prinetia.RunHeartinfo;
import prinetia.RunHeartrate;
import prinetia.RunLocation;
import prinetia.RunResult;
import prinetia.RunStepmodel;
import prinetia.RunSyncFromIdResponse;
import prinetia.RunSyncFromIdResponseCollection;
import prinetia.RunSyncFromIdResponseSingle;
import prinetia.RunSyncParams;

public class RunNetWorkUtils {

    /**
     * Returns true only when a client exists and the reply has no error and usable set to false. A
     * missing client, a null reply or an error reply all return false, and an error reply is
     * logged.
     */
    public static boolean deleteRunRecordById (long id, long startTime) {
        Client client = HttpUtils.newJimClient();
        boolean isDelete = false;
        if (client != null) {
            DeleteRunParams params = new DeleteRunParams();
            params.setStartTime(startTime);
            RunSyncFromIdResponseSingle responseSingle = client.sendDeleteRun(params);
            if (responseSingle != null && responseSingle.getError() == null) {
                boolean usable = responseSingle.getUsable();
                if (!usable) {
                    isDelete = true;
                }
                L.getLogger().tag("Zero").i("isDelete: " + isDelete);
            } else {
                if (responseSingle != null) {
                    L.getLogger().tag("Zero").e("error: " + responseSingle.getError());
                }
            }
        }
        return isDelete;
    }

    /**
     * Each pass opens and closes its own Realm instance, so no managed object outlives a page.
     */
    public static void syncRunRecords () {
        Client client = HttpUtils.newJimClient();
        if (client == null) {
            return;
        }
        long collectionSize;
        int downSize = 0;
        // 最大更新时间
        long updateTimeMax = 0;
        // 同步数据
        do {
            Realm realm = Realm.getDefaultInstance();
            // Realm's max gives null when there are no RunRecord rows, so the first sync of an
            // empty database starts from 0 and downloads everything.
            Number number = realm.where(RunRecord.class).findAll().max("updateTime");

            long maxUpdateTime = 0;
            if (number != null) {
                maxUpdateTime = (number.longValue());
            }
            // From the second page on, the newest update time seen in the previous pages is used
            // instead of the stored maximum. This still moves forward when summaries in a page
            // were not stored. For example, if the stored maximum is 1000 and page one's newest
            // item is 1500, page two starts from 1500.
            if (updateTimeMax > 0) {
                maxUpdateTime = updateTimeMax;
            }
            L.getLogger().tag("Zero").i("maxUpdateTime: " + maxUpdateTime);

            RunSyncParams runSyncParams = new RunSyncParams();
            runSyncParams.setFromUpdateTime(maxUpdateTime);
            // Page size 20 is also the loop condition: a page with fewer items ends the sync. For
            // example, 45 runs take pages of 20, 20 and 5, while exactly 40 runs need a third
            // request that returns 0.
            runSyncParams.setSize(20L);
            RunSyncFromIdResponse runSyncFromIdResponse = client.sendRunSync(runSyncParams);
            // A missing response or collection stops the whole sync; rows committed for earlier
            // pages stay stored.
            if (runSyncFromIdResponse == null) {
                realm.close();
                break;
            }
            RunSyncFromIdResponseCollection collection = runSyncFromIdResponse.getCollection();
            if (collection == null) {
                realm.close();
                break;
            }
            collectionSize = collection.getSize();
            // All rows for this page go into one transaction, committed only after every item is
            // handled, including the detail requests made inside the loop.
            realm.beginTransaction();
            for (int i = 0; i < collectionSize; i++) {
                RunSyncFromIdResponseSingle runSyncFromIdResponseSingle = collection.getItemAt(i);
                if (runSyncFromIdResponseSingle == null) {
                    continue;
                }
                RunRecord runRecord = new RunRecord();
                runRecord.setSyncId(runSyncFromIdResponseSingle.getId());
                runRecord.setStartTime(runSyncFromIdResponseSingle.getStartTime());
                runRecord.setUpdateTime(runSyncFromIdResponseSingle.getUpdateTime());
                // Updated before any of the skip checks below, so skipped summaries still move the
                // next page's start point forward.
                updateTimeMax = AppUtils.max(updateTimeMax, runSyncFromIdResponseSingle.getUpdateTime());
                runRecord.setDuration((int) runSyncFromIdResponseSingle.getDuration());
                runRecord.setDistance(runSyncFromIdResponseSingle.getDistance());
                runRecord.setUsable(runSyncFromIdResponseSingle.getUsable());
                RunHeartinfo runHeartinfo = runSyncFromIdResponseSingle.getHeartinfo();
                // A record is stored only when its heart info, detail response and detail result
                // are all present; otherwise nothing further is written for it.
                if (runHeartinfo == null) {
                    continue;
                }
                HeartInfo heartInfo = new HeartInfo();
                heartInfo.setStartTime(runHeartinfo.getTime());
                heartInfo.setCount((int) runHeartinfo.getCount());
                heartInfo.setAvgHr((int) runHeartinfo.getAvg());
                runRecord.setHeartInfo(heartInfo);
                // Written before the detail request, so this heart info row stays stored even when
                // a check further down skips the record.
                realm.copyToRealmOrUpdate(heartInfo);
                runRecord.setUsable(runSyncFromIdResponseSingle.getUsable());
                // Marked as synced because commitUnSyncRunRecords selects records whose isSync
                // field is false for upload.
                runRecord.setSync(true);


                RunDetailParams runDetailParams = new RunDetailParams();
                runDetailParams.setId(runSyncFromIdResponseSingle.getId());
                RunDetailResponse runDetailResponse = client.sendRunDetail(runDetailParams);
                if (runDetailResponse == null) {
                    continue;
                }
                RunResult runResult = runDetailResponse.getResult();
                if (runResult == null) {
                    continue;
                }
                // New empty lists are attached before filling, so a detail with no samples still
                // leaves an empty list on the record. Null entries in each list are skipped.
                RealmList<Location> locations = new RealmList<>();
                runRecord.setLocations(locations);
                for (int j = 0; j < runResult.getSizeLocation(); j++) {
                    RunLocation runLocation = runResult.getItemAtLocation(j);
                    if (runLocation == null) {
                        continue;
                    }
                    Location location = new Location();
                    location.setTimestamp(runLocation.getTime());
                    location.setLongitude(runLocation.getLongitude());
                    location.setLatitude(runLocation.getLatitude());
                    location.setSpeed(runLocation.getSpeed());
                    // Each sample is upserted on its own and then linked into the record's list.
                    realm.copyToRealmOrUpdate(location);
                    runRecord.getLocations().add(location);
                }

                RealmList<HeartRate> heartRates = new RealmList<>();
                runRecord.setHeartRates(heartRates);
                for (int k = 0; k < runResult.getSizeHeartrate(); k++) {
                    RunHeartrate runHeartrate = runResult.getItemAtHeartrate(k);
                    if (runHeartrate == null) {
                        continue;
                    }
                    HeartRate heartRate = new HeartRate();
                    heartRate.setTimestamp(runHeartrate.getTime());
                    heartRate.setValue((int) runHeartrate.getValue());
                    heartRate.setSensorContactStatus((int) runHeartrate.getSensorContactStatus());
                    heartRate.setEnergyExpanded((int) runHeartrate.getEnergyExpanded());
                    heartRate.setRrIntervals(runHeartrate.getRrIntervals());
                    realm.copyToRealmOrUpdate(heartRate);
                    runRecord.getHeartRates().add(heartRate);
                }

                RealmList<StepModel> stepModels = new RealmList<>();
                runRecord.setStepModels(stepModels);
                for (int l = 0; l < runResult.getSizeStepmodel(); l++) {
                    RunStepmodel runStepmodel = runResult.getItemAtStepmodel(l);
                    if (runStepmodel == null) {
                        continue;
                    }
                    StepModel stepModel = new StepModel();
                    stepModel.setTimestamp(runStepmodel.getTime());
                    stepModel.setSpeed(runStepmodel.getSpeed());
                    stepModel.setCadence((int) runStepmodel.getCadence());
                    stepModel.setStrideLength(runStepmodel.getStrideLenght());
                    stepModel.setTotalDistance(runStepmodel.getTotalDistance());
                    realm.copyToRealmOrUpdate(stepModel);
                    runRecord.getStepModels().add(stepModel);
                }

                L.getLogger().tag("Zero").i("usable: " + runRecord.isUsable());
                L.getLogger().tag("Zero").i("runRecord: " + runRecord);
                // The record is upserted after all of its child lists are filled, so it is stored
                // together with its links.
                realm.copyToRealmOrUpdate(runRecord);
                // Given the unmanaged runRecord built above, which can still be read here while
                // this transaction is open.
                saveBestRecord(runRecord);
            }
            realm.commitTransaction();
            realm.close();
            // The counter is pre-incremented, so the log shows the number of the page just
            // finished, starting at 1.
            L.getLogger().tag("Zero").i("collectionSize : " + collectionSize + " downSize: " + (++downSize));
        } while (collectionSize == 20);
    }

    /**
     * 上传未上传的数据
     */
    public static void commitUnSyncRunRecords() {
        // Collects records whose isSync field is false and uploads them oldest first by start
        // time. Only the start time is passed on, so no managed object is used after the close
        // below.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RunRecord> realmResults = realm.where(RunRecord.class).equalTo("isSync", false).findAllSorted("startTime", Sort.ASCENDING);
        for (RunRecord runRecord : realmResults) {
            RunningServiceUtil.update2Service(runRecord.getStartTime());
        }
        realm.close();
    }

    public static void saveBestRecord (RunRecord runRecord) {
        // Nothing is computed for a null record or one whose usable flag is false.
        if (runRecord == null || !runRecord.isUsable()) {
            return;
        }

        // Uses the record's locations when it has any, and its step samples otherwise.
        final RunDetails runDetails = RunUtils.computeLocations(runRecord.getLocations().size() > 0 ? runRecord.getLocations() : runRecord.getStepModels());
        // On a thread that already holds a default instance, such as inside syncRunRecords, Realm
        // returns that instance with a raised reference count, so the close at the end does not
        // close the caller's Realm.
        Realm realm = Realm.getDefaultInstance();
        final long startTime = runRecord.getStartTime();
        // Each threshold check is independent and strict, so a run longer than several thresholds
        // schedules one upsert per threshold, and a run exactly at a threshold does not count for
        // it.
        if (runRecord.getDistance() > Constants.RUN_1KM) {
            // The async transaction runs later on a background Realm, so it captures only the
            // final locals startTime and runDetails, never runRecord.
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    OneKmBest oneKmBest = new OneKmBest();
                    oneKmBest.setStartTime(startTime);
                    oneKmBest.setDuration(RunUtils.computeMinDuration(runDetails, Constants.RUN_1KM));
                    realm.copyToRealmOrUpdate(oneKmBest);
                }
            });
        }

        if (runRecord.getDistance() > Constants.RUN_5KM) {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    FiveKmBest fiveKmBest = new FiveKmBest();
                    fiveKmBest.setStartTime(startTime);
                    fiveKmBest.setDuration(RunUtils.computeMinDuration(runDetails, Constants.RUN_5KM));
                    realm.copyToRealmOrUpdate(fiveKmBest);
                }
            });
        }

        if (runRecord.getDistance() > Constants.RUN_10KM) {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    TenKmBest tenKmBest = new TenKmBest();
                    tenKmBest.setStartTime(startTime);
                    tenKmBest.setDuration(RunUtils.computeMinDuration(runDetails, Constants.RUN_10KM));
                    realm.copyToRealmOrUpdate(tenKmBest);
                }
            });
        }

        if (runRecord.getDistance() > Constants.RUN_HALF_MARATHON) {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    HalfMarathonBest halfMarathonBest = new HalfMarathonBest();
                    halfMarathonBest.setStartTime(startTime);
                    halfMarathonBest.setDuration(RunUtils.computeMinDuration(runDetails, Constants.RUN_HALF_MARATHON));
                    realm.copyToRealmOrUpdate(halfMarathonBest);
                }
            });
        }

        if (runRecord.getDistance() > Constants.RUN_FULL_MARATHON) {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    MarathonBest marathonBest = new MarathonBest();
                    marathonBest.setStartTime(startTime);
                    marathonBest.setDuration(RunUtils.computeMinDuration(runDetails, Constants.RUN_FULL_MARATHON));
                    realm.copyToRealmOrUpdate(marathonBest);
                }
            });
        }
        // Closing here does not cancel the async transactions, which run on their own Realm passed
        // into execute.
        realm.close();
    }
}
