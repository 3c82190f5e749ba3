/*
 * IntentService that handles ECG network commands one at a time on a worker thread. The
 * ECG_COMMAND extra chooses between a sync, which commits unsynced records and then pulls records
 * from the server, and a commit of the single record named by its start time together with its
 * HRV. Before dispatching, it opens and closes a default Realm, and on first launch it starts a
 * separate thread to set up TTS data.
 */
package com.lanriren.planetoid.service;

import android.app.IntentService;
import android.content.Intent;

import com.lanriren.planetoid.database.RealmHelper;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.ui.model.HrvInfo;
import com.lanriren.planetoid.util.EcgNetWorkUtils;
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.TtsUtils;

import io.realm.Realm;

/**
 * an {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class EcgNetWorkService extends IntentService {


    public EcgNetWorkService() {
        super(EcgNetWorkService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static final int ECG_COMMAND_SYNC = 0;
    public static final int ECG_COMMAND_COMMIT = 1;
    public static final String ECG_COMMAND = "ecg_command";

    public static final String ECG_START_TIME = "extra.ecg_start_time";
    public static final String ECG_HRVINFO = "extra.ecg_hrvinfo";

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // This only checks whether a default Realm can be opened, and closes it at once; on
            // failure the helper is used, and its instance is not kept.
            Realm.getDefaultInstance().close();
        }catch (Exception e){
            RealmHelper.getRealm();
        }
        // A missing command reads as -1, which matches neither command, so nothing is dispatched.
        int command = intent.getIntExtra(ECG_COMMAND, -1);
        L.getLogger().tag("Zero").i("intent: " + intent + " command: " + command);
        if(Config.UserInfo.isFirstLaunch()) {
            // The flag is cleared before the thread starts, so TTS setup runs at most once even if
            // it fails.
            Config.UserInfo.setFirstLaunch(false);
            new Thread(){
                @Override
                public void run() {
                    TtsUtils.initialTtsData(EcgNetWorkService.this);
                }
            }.start();
        }

        if (command == ECG_COMMAND_SYNC) {
            setEcgCommandSync(intent);
        } else if (command == ECG_COMMAND_COMMIT) {
            setEcgCommandCommit(intent);
        }
    }

    private void setEcgCommandSync(Intent intent) {
        L.getLogger().tag("Zero").i("");
        EcgNetWorkUtils.commitUnSyncEcgRecords();
        EcgNetWorkUtils.handleSyncEcgRecordFromServer();
    }

    private void setEcgCommandCommit(Intent intent) {
        // A missing start time reads as -1.
        long starTime = intent.getLongExtra(ECG_START_TIME, -1L);
        HrvInfo hrvInfo = (HrvInfo) intent.getParcelableExtra(ECG_HRVINFO);
        boolean flag = EcgNetWorkUtils.commitSingleRecord(starTime, hrvInfo);
        L.getLogger().tag("Zero").i("flag: " + flag);
    }
}
