/*
 * Saves a finished run to Realm and later sends that stored run to a remote server. save2Realm
 * takes the run's start time from its first location, or from its first step sample when there are
 * no locations, and returns that time as the key. In one transaction it writes the distance-best
 * entries, the run record with its sample lists and, when heart rates exist, a heart summary.
 * update2Service is called afterwards with that key: it finds the record by startTime, builds
 * commit params from it, sends them, and writes the server's update time, id and sync flag back to
 * the record. A zero return from save2Realm means nothing was saved.
 */
package com.lanriren.planetoid.service;

import com.lanriren.planetoid.adapter.model.RunningDisplay;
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
import com.lanriren.planetoid.ui.model.RunDetails;
import com.lanriren.planetoid.util.HttpUtils;
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.RunUtils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.List;

import prinetia.Client;
import prinetia.ResponseError;
import prinetia.RunCommitParams;
import prinetia.RunCommitResponse;
import prinetia.RunHeartinfo;
import prinetia.RunHeartrate;
import prinetia.RunLocation;
import prinetia.RunStepmodel;

public class RunningServiceUtil {

    public static long save2Realm(final RunningDisplay runningDisplay) {
        final long startTime;
        final List<Location> locations = runningDisplay.getLocations();
        final List<HeartRate> heartRates = runningDisplay.getHeartRates();
        final List<StepModel> stepModels = runningDisplay.getStepModels();

        // Locations take priority over step samples. With no locations and a first step sample
        // stamped T, startTime is T. With both lists empty it is 0.
        startTime = locations.size() > 0 ? locations.get(0).getTimestamp() :
                (stepModels.size() > 0 ? stepModels.get(0).getTimestamp() : 0);

        // Zero means there are no samples at all, so the method returns before any Realm instance
        // is opened and callers get 0 as "nothing saved".
        if (startTime == 0) {
            return 0;
        }

        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // saveBest runs inside the same transaction, so the best entries and the run
                // record commit together or, if the transaction throws, are cancelled together.
                saveBest(runningDisplay, startTime, realm);

                RunRecord runRecord = new RunRecord();
                runRecord.setStartTime(startTime);
                // update2Service later overwrites this with the id returned by the server.
                runRecord.setSyncId(-1);
                // Starts equal to the start time and is replaced by the server's update time after
                // a commit.
                runRecord.setUpdateTime(startTime);
                runRecord.setUsable(true);
                runRecord.setDistance(runningDisplay.getTotalDistance());
                runRecord.setDuration((int) runningDisplay.getTotalDuration());

                // Empty RealmLists are attached first so that the getters below return non-null
                // lists for addAll to fill.
                RealmList<Location> mLocations = new RealmList<>();
                RealmList<HeartRate> mHeartRates = new RealmList<>();
                RealmList<StepModel> mStepModels = new RealmList<>();
                runRecord.setLocations(mLocations);
                runRecord.setHeartRates(mHeartRates);
                runRecord.setStepModels(mStepModels);

                runRecord.getLocations().addAll(locations);
                runRecord.getHeartRates().addAll(heartRates);
                runRecord.getStepModels().addAll(stepModels);

                // A HeartInfo is built only when heart samples exist. Without one, update2Service
                // sends an empty RunHeartinfo.
                if (runRecord.getHeartRates().size() > 0) {
                    HeartInfo heartInfo = new HeartInfo();
                    heartInfo.setStartTime(startTime);
                    heartInfo.setAvgHr(RunRecord.getAvgHeartRatesValue(runRecord.getHeartRates()));
                    heartInfo.setCount(runRecord.getHeartRates().size());
                    realm.copyToRealmOrUpdate(heartInfo);
                    runRecord.setHeartInfo(heartInfo);
                }
                realm.copyToRealmOrUpdate(runRecord);
            }
        });
        // The instance opened above is closed only after executeTransaction has returned.
        realm.close();

        // This value is the key update2Service uses to find the record again.
        return startTime;
    }

    public static void update2Service(final long startTime) {
        final Realm realm = Realm.getDefaultInstance();
        // Matches on exact startTime, and only the first match is used.
        RealmResults<RunRecord> runRecords = realm.where(RunRecord.class)
                .equalTo("startTime", startTime).findAll();

        RunRecord r = null;
        if (runRecords.size() > 0) {
            r = runRecords.get(0);
        }

        // With no matching record the instance is closed and no request is sent.
        if (null == r) {
            realm.close();
            return;
        } else {
            RunCommitParams params = new RunCommitParams();
            params.setStartTime(r.getStartTime());
            params.setDuration(r.getDuration());
            params.setDistance(r.getDistance());

            // A RunHeartinfo is attached even when the record has no HeartInfo, in which case its
            // fields keep their defaults.
            RunHeartinfo runHeartinfo = new RunHeartinfo();
            HeartInfo heartInfo = r.getHeartInfo();
            if (heartInfo != null) {
                runHeartinfo.setAvg(heartInfo.getAvgHr());
                runHeartinfo.setCount(heartInfo.getCount());
                runHeartinfo.setTime(heartInfo.getStartTime());
            }
            params.setHeartinfo(runHeartinfo);

            // Each stored sample is copied field by field into the commit types, in the record's
            // list order.
            for (Location l : r.getLocations()) {
                RunLocation ll = new RunLocation();
                ll.setTime(l.getTimestamp());
                ll.setLongitude(l.getLongitude());
                ll.setLatitude(l.getLatitude());
                ll.setSpeed(l.getSpeed());
                params.addParamsLocation(ll);
            }

            for (HeartRate h : r.getHeartRates()) {
                RunHeartrate hh = new RunHeartrate();
                hh.setTime(h.getTimestamp());
                hh.setValue(h.getValue());
                params.addParamsHeartrate(hh);
            }

            for (StepModel s : r.getStepModels()) {
                RunStepmodel ss = new RunStepmodel();
                ss.setTime(s.getTimestamp());
                ss.setSpeed(s.getSpeed());
                ss.setCadence(s.getCadence());
                ss.setStrideLenght(s.getStrideLength());
                ss.setTotalDistance(s.getTotalDistance());
                params.addParamsStepmodel(ss);
            }
            params.setUsable(r.isUsable());

            Client client = HttpUtils.newJimClient();
            // On a missing client or a missing response the record is left untouched, so its sync
            // fields stay as saved and a later call can send it again.
            if (client == null) {
                realm.close();
                return;
            }

            RunCommitResponse response = client.sendRunCommit(params);
            if (response == null) {
                realm.close();
                return;
            }

            // Effectively final copies are needed because the anonymous transaction below captures
            // them.
            final RunRecord record = r;
            final ResponseError error = response.getError();
            // An error is only logged here. The record is still updated below, with its sync flag
            // set to false.
            if (error != null) {
                L.getLogger().tag("Zero").e("error: " + error);
            }

            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    record.setUpdateTime(response.getUpdateTime());
                    // Update time and id are taken from the response even when it carries an
                    // error; sync is true only when there is no error.
                    record.setSync(error == null);
                    record.setSyncId(response.getId());
                    realm.copyToRealmOrUpdate(record);
                }
            });
        }
        realm.close();
    }

    /**
     * For each standard distance the run exceeds, stores the shortest time over that distance,
     * keyed by the run's start time. The route comes from the locations, or from the step samples
     * when there are no locations.
     */
    private static void saveBest(RunningDisplay runningDisplay, long startTime, Realm realm) {
        RunDetails runDetails = RunUtils.computeLocations(runningDisplay.getLocations().size() > 0 ?
                runningDisplay.getLocations() : runningDisplay.getStepModels());

        // The comparison is strict, so a run exactly equal to a distance stores no entry for it. A
        // run above 5 km but below 10 km gets 1 km and 5 km entries only.
        if (runningDisplay.getTotalDistance() > Constants.RUN_1KM) {
            OneKmBest oneKmBest = new OneKmBest();
            oneKmBest.setStartTime(startTime);
            oneKmBest.setDuration(RunUtils.computeMinDuration(runDetails, Constants.RUN_1KM));
            realm.copyToRealmOrUpdate(oneKmBest);
        }

        if (runningDisplay.getTotalDistance() > Constants.RUN_5KM) {
            FiveKmBest fiveKmBest = new FiveKmBest();
            fiveKmBest.setStartTime(startTime);
            fiveKmBest.setDuration(RunUtils.computeMinDuration(runDetails, Constants.RUN_5KM));
            realm.copyToRealmOrUpdate(fiveKmBest);
        }

        if (runningDisplay.getTotalDistance() > Constants.RUN_10KM) {
            TenKmBest tenKmBest = new TenKmBest();
            tenKmBest.setStartTime(startTime);
            tenKmBest.setDuration(RunUtils.computeMinDuration(runDetails, Constants.RUN_10KM));
            realm.copyToRealmOrUpdate(tenKmBest);
        }

        if (runningDisplay.getTotalDistance() > Constants.RUN_HALF_MARATHON) {
            HalfMarathonBest halfMarathonBest = new HalfMarathonBest();
            halfMarathonBest.setStartTime(startTime);
            halfMarathonBest.setDuration(RunUtils.computeMinDuration(runDetails, Constants.RUN_HALF_MARATHON));
            realm.copyToRealmOrUpdate(halfMarathonBest);
        }

        if (runningDisplay.getTotalDistance() > Constants.RUN_FULL_MARATHON) {
            MarathonBest marathonBest = new MarathonBest();
            marathonBest.setStartTime(startTime);
            marathonBest.setDuration(RunUtils.computeMinDuration(runDetails, Constants.RUN_FULL_MARATHON));
            realm.copyToRealmOrUpdate(marathonBest);
        }
    }
}
