/*
 * Records one ECG measurement from a band and stores it. Binder methods send start and stop
 * commands through OdmHandle, turn heart-rate and activity notifications into timestamped lists,
 * and pass ECG packets to a private looper thread as Bundle messages. That thread buffers points,
 * writes them in chunks to a temp file, and on stop closes and renames the file and starts an
 * EcgAnalyzeTask. When the analysis finishes, its results become fatigue, marks and a health
 * index, and an ECGRecord is saved to Realm asynchronously. On success the listener is told and
 * EcgNetWorkService is started to commit the record; on either outcome the buffers are reset.
 */
package com.lanriren.planetoid.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.lanriren.nble.base.BleOperateManager;
import com.lanriren.nble.base.IBleManagerSrv;
import com.lanriren.nble.base.OnConnectionChangeListener;
import com.lanriren.nble.base.SimpleConnectionChangeListener;
import com.lanriren.nble.base.request.EnableNotifyRequest;
import com.lanriren.nble.ble_base_srv.HRMHandle;
import com.lanriren.nble.ble_base_srv.IOpResponse;
import com.lanriren.planetoid.ble.IOdmProtocol;
import com.lanriren.planetoid.ble.OdmHandle;
import com.lanriren.planetoid.ble.req.SimpleReq;
import com.lanriren.planetoid.ble.req.StartEcgReq;
import com.lanriren.planetoid.ble.rsp.ActivityNotifyRsp;
import com.lanriren.planetoid.ble.rsp.EcgDataNotifyRsp;
import com.lanriren.planetoid.ble.rsp.StartEcgRsp;
import com.lanriren.planetoid.ble.rsp.StopEcgRsp;
import com.lanriren.planetoid.database.model.ECGRecord;
import com.lanriren.planetoid.database.model.GStatus;
import com.lanriren.planetoid.database.model.HeartRate;
import com.lanriren.planetoid.global.Constants;
import com.lanriren.planetoid.ui.model.ECGMark;
import com.lanriren.planetoid.ui.model.EcgAnalyzeTask;
import com.lanriren.planetoid.ui.model.HrvInfo;
import com.lanriren.planetoid.util.BytesUtils;
import com.lanriren.planetoid.util.FileUtils;
import com.lanriren.planetoid.util.L;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmList;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * send cmd, receive data from band.
 */
public class EcgDataService extends Service {

    /**
     * Created in onCreate and returned for every bind, so all clients share this one service
     * instance.
     */
    private Binder mBinder;

    /**
     * for ecg
     */
    private IBleManagerSrv iBleManagerSrv;
    /**
     * Shared handle; the activity listener added in onCreate is removed in onDestroy, while the
     * ECG data listener is added and removed by clients through the binder.
     */
    private OdmHandle odmHandle;

    /**
     * Start, data and stop all go through one handler queue, so they are processed in the order
     * they were sent.
     */
    private final int MSG_ECG_DATA = 100;
    private final int MSG_STOP_ECG = 101;
    private final int MSG_START_ECG = 102;
    /**
     * Bundle keys are prefixed with the class name so they cannot clash with other extras.
     */
    private final String EXTRA_ECG_DATA_SERIAL_NUMBER = EcgDataService.class.getName() + ".extra.ECG_DATA_SERIAL_NUMBER";
    private final String EXTRA_ECG_DATA = EcgDataService.class.getName() + ".extra.ECG_DATA";
    /**
     * Set on the handler thread when the start message is processed; mEndTime is set when the stop
     * message is processed, and a save happens only if the end is later.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * Holds only the points received since the last chunk was written; each write empties it.
     */
    private List<Integer>  mEcgData = new ArrayList<>();
    private Constants.ECGType mMeasureType = Constants.ECGType.AUTO;
    private List<ECGMark> mECGMarks = new ArrayList<>();
    private List<HrvInfo> mHrvInfoList = new ArrayList<>();
    private int mFatigue = 0;
    private int mHealthIndex = 0;
    private List<HeartRate> mHRs = new ArrayList<>();
    private List<GStatus> mGStatus = new ArrayList<>();
    private HandlerThread mHandlerThread = new HandlerThread();
    /**
     * Set by initEcg and cleared by releaseEcg, unbind, a lost or failed connection, and reset; it
     * gates both data intake and stopECG.
     */
    private boolean isStart = false;
    /**
     * One request object is reused; openHrNotify and closeHrNotify flip its enable flag before
     * each execute.
     */
    private EnableNotifyRequest hrmEnableNotifyRequest;

    /**
     * for write ecg data stream to file
     */
    private DataOutputStream mDataOutputStream ;
    /**
     * Running count of points already written to the file, increased by each chunk's size.
     */
    private int mEcgDataIndexOffset = 0;
    /**
     * Updated at stop only when the rename returns a file; otherwise it keeps its earlier value.
     */
    private String mEcgFilePath;

    /**
     * The pending asynchronous save; it is cancelled before a new save starts and on unbind and
     * destroy.
     */
    private RealmAsyncTask mSaveEcgTask;

    private EcgAnalyzeTask mEcgAnalyzeTask;

    private OnSaveCompletedListener mListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers both listeners before starting the looper thread, whose handler exists only
        // once its run method has begun.
        L.getLogger().tag("Zero").i("");
        mBinder = new MyBinder();
        iBleManagerSrv = BleOperateManager.getInstance(this);
        iBleManagerSrv.addOnConnectionChangeListener(onConnChangeListener);
        hrmEnableNotifyRequest = HRMHandle.getEnableNotifyRequest(true);

        odmHandle = OdmHandle.getInstance(this);
        odmHandle.addNotifyListener(IOdmProtocol.CMD_ACTIVITY, activityNotifyRspIOdmResult);
        mHandlerThread.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // A pending save is cancelled before the stop is queued, so the stop's own save is not the
        // one cancelled.
        cancelRealmTask();
        if(isStart) {
            stopECG();
            isStart = false;
        }
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        iBleManagerSrv.removeOnConnectionChangeListener(onConnChangeListener);
        odmHandle.removeNotifyListener(IOdmProtocol.CMD_ACTIVITY);
        cancelRealmTask();
        // The looper quits once the messages already queued are handled, so a stop sent by the
        // last unbind still writes and closes the file.
        mHandlerThread.exit();
    }

    /**
     * Mapped in saveEcg to record type 0 for AUTO and 1 for MANUAL; any other value is stored as
     * 0.
     */
    public void setMeasureType(Constants.ECGType type){
        mMeasureType = type;
    }

    /**
     * Runs on the handler thread, after any stop queued before it, and clears every buffer. If the
     * temp file cannot be opened, the stream stays as it was and writes go to an earlier stream or
     * to none.
     */
    private void startEcg() {
        mStartTime = System.currentTimeMillis();
        mEcgDataIndexOffset = 0;
        mEcgData.clear();
        mECGMarks.clear();
        mHrvInfoList.clear();
        // Points are first written to a temp file and renamed after the start time when the
        // measurement stops.
        File tmpFile = FileUtils.createEcgTmpFile();
        try {
            mDataOutputStream = new DataOutputStream(new FileOutputStream(tmpFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        mHRs.clear();
        mGStatus.clear();
    }

    /**
     * Stops only a running measurement, so a lost link or a release after the stop doesn't save
     * the last one a second time.
     */
    private void stopECG(){
        if(isStart) {
            mHandlerThread.mHandler.sendEmptyMessage(MSG_STOP_ECG);
        }
    }

    /**
     * Appends to the shared buffer and returns it; the serial number is not stored.
     */
    private synchronized List<Integer> processEcgData(int serialNum, List<Integer> list) {
        mEcgData.addAll(list);
        return mEcgData;
    }

    private void processHrDataInner(int hrValue, int sensorContactStatus){
        // Only positive readings are kept, stamped with the phone's time of receipt.
        if(hrValue > 0){
            HeartRate hr = new HeartRate();
            hr.setTimestamp(System.currentTimeMillis());
            hr.setValue(hrValue);
            hr.setSensorContactStatus(sensorContactStatus);
            mHRs.add(hr);
        }
    }

    private void processSportState(int sportState){
        // Each activity notification is kept with the time it arrived, whatever its value.
        GStatus gStatus = new GStatus();
        gStatus.setStatus(sportState);
        gStatus.setTimestamp(System.currentTimeMillis());
        mGStatus.add(gStatus);
    }

    private void saveEcg(final EcgAnalyzeTask ecgAnalyzeTask){
        // Skips the save when no stop was processed after the start, for example when the end time
        // is still from an older run.
        if(mEndTime > mStartTime) {
            // Only one save is in flight at a time.
            cancelRealmTask();
            Realm realm = Realm.getDefaultInstance();
            mSaveEcgTask = realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    ECGRecord ecgRecord = new ECGRecord();
                    ecgRecord.setStartTime(mStartTime);
                    ecgRecord.setUpdateTime(mStartTime);//init update time
                    ecgRecord.setUsable(true);
                    ecgRecord.setSyncId(-1L);//init -1
                    ecgRecord.setmFatigue(ECGRecord.FatigueSpec.makeFatigueSpec(mFatigue, 0));
                    ecgRecord.setHealthIndex(mHealthIndex);
                    // The difference is cast to int before dividing, so 90,500 ms gives 90
                    // seconds.
                    ecgRecord.setDuration((int) (mEndTime - mStartTime) / 1000);
                    int type = 0;
                    if(mMeasureType.equals(Constants.ECGType.AUTO)){
                        type = 0;
                    }else if(mMeasureType.equals(Constants.ECGType.MANUAL)){
                        type = 1;
                    }
                    ecgRecord.setType(type);
                    ecgRecord.setFilePath(mEcgFilePath);
                    // The lists are attached only when there are entries, so an empty measurement
                    // stores no empty lists.
                    if(mHRs.size() > 0) {
                        RealmList<HeartRate> heartRates = new RealmList<>();
                        ecgRecord.setHeartRates(heartRates);
                        ecgRecord.getHeartRates().addAll(mHRs);
                    }
                    if(mGStatus.size() > 0) {
                        RealmList<GStatus> gStatuses = new RealmList<>();
                        ecgRecord.setgStatuses(gStatuses);
                        ecgRecord.getgStatuses().addAll(mGStatus);
                    }
                    // Inserts the record, or replaces one with the same primary key.
                    realm.copyToRealmOrUpdate(ecgRecord);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    if(mListener != null) {
                        // Averages every HRV entry that the analysis added for this run.
                        HrvInfo hrvInfo = HrvInfo.averageHrvInfo(mHrvInfoList);
                        //异常心跳
                        mListener.onSaveCompleted(mStartTime, hrvInfo, mECGMarks, ecgAnalyzeTask.isMyocardial(), ecgAnalyzeTask.isInfarction(), ecgAnalyzeTask.isHypokalemmic());
                        //收到该回调后，启动EcgNetWorkService去提交数据到服务器
                        Intent commitIntent = new Intent();
                        // An explicit component with the commit command; the start time and
                        // averaged HRV go with it as extras.
                        commitIntent.setComponent(new ComponentName(EcgDataService.this, EcgNetWorkService.class));
                        commitIntent.putExtra(EcgNetWorkService.ECG_COMMAND, EcgNetWorkService.ECG_COMMAND_COMMIT);
                        commitIntent.putExtra(EcgNetWorkService.ECG_HRVINFO, hrvInfo);
                        commitIntent.putExtra(EcgNetWorkService.ECG_START_TIME, mStartTime);
                        startService(commitIntent);
                        L.getLogger().tag("Zero").i("start EcgNetWorkService");
                    }
                    // Runs on success and on error, so isStart is cleared either way; the HRV list
                    // and fatigue are left for startEcg and the next analysis to replace.
                    reset();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    if(mListener != null) {
                        // A start time of -1 and null data tell the listener that the save failed.
                        mListener.onSaveCompleted(-1L, null, null, false, false, false);
                    }
                    reset();
                }
            });
        }
    }

    private void cancelRealmTask() {
        // Nulling the field makes a second call do nothing until a new save starts.
        if (mSaveEcgTask != null && !mSaveEcgTask.isCancelled()) {
            mSaveEcgTask.cancel();
            mSaveEcgTask = null;
        }
    }

    private void reset(){
        mEcgDataIndexOffset = 0;
        mEcgData.clear();
        mECGMarks.clear();
        mHRs.clear();
        mGStatus.clear();
        isStart= false;
    }

    /**
     * Writes each non-null point as a short through BytesUtils; with isLast the stream is flushed
     * and closed. With a null stream nothing is written and the list is kept. After an IOException
     * the offset still grows and the list is still cleared.
     */
    private void writeEcgDataToFile(DataOutputStream dos, List<Integer> data, boolean isLast){
        Integer item;
        if(dos != null){
            try {
                for (Iterator<Integer> iterator = data.iterator(); iterator.hasNext(); ) {
                    item = iterator.next();
                    if(item != null)
                        dos.write(BytesUtils.shortToBytes(item.shortValue()));
                }
                if(isLast){
                    dos.flush();
                    dos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            /**
             * clear list and record offset index
             */
            mEcgDataIndexOffset += data.size();
            data.clear();
        }
    }

    public interface OnSaveCompletedListener{
        void onSaveCompleted(long startTime, HrvInfo hrvInfo, List<ECGMark> ecgMarks, boolean isMyocardial, boolean isInfarction, boolean isHypokalemmic);
    }

    public void setOnSaveCompletedListener(OnSaveCompletedListener listener){
        mListener = listener;
    }

    private class HandlerThread extends Thread{
        /**
         * Both fields are assigned inside run, on this thread.
         */
        private Handler mHandler;
        private Looper mLooper;

        @Override
        public void run() {
            Looper.prepare();
            mLooper = Looper.myLooper();
            mHandler = new MyHandler(mLooper);
            Looper.loop();
        }

        private void exit(){
            if(mLooper != null){
                // Nulling the looper makes a second exit do nothing.
                mLooper.quitSafely();
                mLooper = null;
            }
        }

        class MyHandler extends Handler{
            MyHandler(Looper looper){
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case MSG_ECG_DATA:
                        Bundle bundle = msg.getData();
                        // A missing serial number reads as 0.
                        int serialNum = bundle.getInt(EXTRA_ECG_DATA_SERIAL_NUMBER, 0);
                        processEcgData(serialNum, bundle.getIntegerArrayList(EXTRA_ECG_DATA));
                        // flush buffered points to the file once enough have accumulated
                        if (mEcgData.size() >= 52500) {
                            // Collections.copy needs a destination at least as long as the source,
                            // so it gets a list of nulls of the same size; the buffer is then
                            // emptied and the copy written. For example, a packet that brings the
                            // buffer to 52,530 points writes all 52,530.
                            List<Integer> tmpWriteEcgDatas = new ArrayList<>(Arrays.asList(new Integer[mEcgData.size()]));
                            Collections.copy(tmpWriteEcgDatas, mEcgData);
                            mEcgData.clear();
                            writeEcgDataToFile(mDataOutputStream, tmpWriteEcgDatas, false);
                        }
                        break;
                    case MSG_START_ECG:
                        startEcg();
                        break;
                    case MSG_STOP_ECG:
                        // The end time is when this message is handled, which is after every data
                        // message queued before it.
                        mEndTime = System.currentTimeMillis();
                        // The remaining points are written with isLast, which closes the stream;
                        // mEcgData itself is cleared later by reset.
                        List<Integer> tmpWriteEcgDatas = new ArrayList<>(Arrays.asList(new Integer[mEcgData.size()]));
                        Collections.copy(tmpWriteEcgDatas, mEcgData);
                        writeEcgDataToFile(mDataOutputStream, tmpWriteEcgDatas, true);
                        // The renamed file takes the start time as its name.
                        File newFile = FileUtils.renameTmpToNewFile(String.valueOf(mStartTime));
                        if(newFile != null){
                            mEcgFilePath = newFile.getAbsolutePath();
                        }
                        mEcgAnalyzeTask = new EcgAnalyzeTask();
                        mEcgAnalyzeTask.setEcgAnalyzeTaskListener(mEcgAnalyzeTaskListener);
                        // Runs the analysis on a new cached pool; its arguments are the file path
                        // and the duration in seconds as a string.
                        mEcgAnalyzeTask.executeOnExecutor(Executors.newCachedThreadPool(), mEcgFilePath, Integer.toString((int)(mEndTime - mStartTime) / 1000));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private EcgAnalyzeTask.EcgAnalyzeTaskListener mEcgAnalyzeTaskListener= new EcgAnalyzeTask.EcgAnalyzeTaskListener() {
        @Override
        public void onPreExecute() {

        }

        @Override
        public void onPostExecute(EcgAnalyzeTask task) {
            // Merges the results into the shared fields before saving, because saveEcg and its
            // success callback read those fields.
            mFatigue = task.getmFatigue();
            mECGMarks.addAll(task.getEcgMarkList());
            mHrvInfoList.addAll(task.getHrvInfoList());
            // The health index is computed from the duration in seconds, the fatigue and all
            // marks.
            mHealthIndex = EcgAnalyzeTask.analyzeHealthIndex((int)(mEndTime - mStartTime) / 1000, mFatigue, mECGMarks);
            saveEcg(task);
        }
    };

    public class MyBinder extends Binder {
        public EcgDataService getService(){
            return EcgDataService.this;
        }

        public void startEcg(OdmHandle.IOdmResult<StartEcgRsp> startEcgRspIOdmResult){
            // Only sends the command to the band; local buffers are prepared by initEcg.
            odmHandle.executeReqCmd(new StartEcgReq(), startEcgRspIOdmResult);
        }

        public void stopEcg(OdmHandle.IOdmResult<StopEcgRsp> stopEcgRspIOdmResult){
            odmHandle.executeReqCmd(new SimpleReq(IOdmProtocol.CMD_ECG_STOP), stopEcgRspIOdmResult);
        }

        /**
         * Queues the reset of the buffers and the opening of the temp file ahead of any points;
         * call it before registering for ECG data.
         */
        public void initEcg(){
            // Queued before isStart is set, so the start message is ahead of any data message that
            // processEcgData queues after this.
            mHandlerThread.mHandler.sendEmptyMessage(MSG_START_ECG);
            isStart = true;
        }

        /**
         * Calls the same stop step as disconnect and unbind, which stops only a running
         * measurement.
         */
        public void releaseEcg(){
            stopECG();
            isStart = false;
        }

        /**
         * The callback receives the packets; it must pass each one to processEcgData for it to be
         * recorded.
         */
        public void registerEcgDataListener(OdmHandle.IOdmResult<EcgDataNotifyRsp> ecgDataNotifyRspIOdmResult){
            odmHandle.addNotifyListener(IOdmProtocol.CMD_ECG_DATA, ecgDataNotifyRspIOdmResult);
        }

        public void removeEcgDataListener(){
            odmHandle.removeNotifyListener(IOdmProtocol.CMD_ECG_DATA);
        }

        public void processEcgData(EcgDataNotifyRsp ecgDataNotifyRsp){
            // Packets are dropped unless a measurement is running.
            if(isStart) {
                Message msg = mHandlerThread.mHandler.obtainMessage(MSG_ECG_DATA);
                Bundle bundle = new Bundle();
                bundle.putInt(EXTRA_ECG_DATA_SERIAL_NUMBER, ecgDataNotifyRsp.getSerialNum());
                ArrayList<Integer> integers = new ArrayList<>();
                // Points are boxed into an ArrayList because a Bundle takes only that list type
                // for integers.
                for(int i:ecgDataNotifyRsp.getPointUvs()){
                    integers.add(i);
                }
                bundle.putIntegerArrayList(EXTRA_ECG_DATA, integers);
                msg.setData(bundle);
                msg.sendToTarget();
            }
        }

        public void openHrNotify(IOpResponse<HRMHandle, HRMHandle.HREntity> hrEntityNotifyRsp){
            // Sets the shared request to enable before it runs; closeHrNotify runs the same object
            // with enable off.
            hrmEnableNotifyRequest.setEnable(true);
            iBleManagerSrv.execute(hrmEnableNotifyRequest, hrEntityNotifyRsp);
        }

        public void closeHrNotify(IOpResponse<HRMHandle, HRMHandle.HREntity> hrEntityNotifyRsp){
            hrmEnableNotifyRequest.setEnable(false);
            iBleManagerSrv.execute(hrmEnableNotifyRequest, hrEntityNotifyRsp);
        }

        public void processHrData(HRMHandle.HREntity hrEntity){
            // Passes the reading and sensor contact status on; readings of zero or less are not
            // kept.
            processHrDataInner(hrEntity.getHrValue(), hrEntity.getSensorStatus());
        }
    }

    private OdmHandle.IOdmResult<ActivityNotifyRsp> activityNotifyRspIOdmResult = new OdmHandle.IOdmResult<ActivityNotifyRsp>() {
        @Override
        public void onReceivedData(ActivityNotifyRsp activityNotifyRsp) {
            // Activity states are recorded whether or not a measurement is running; startEcg and
            // reset clear them.
            processSportState(activityNotifyRsp.getValue());
        }

        @Override
        public void onActionResult(int actionCode) {

        }
    };

    private OnConnectionChangeListener onConnChangeListener = new SimpleConnectionChangeListener(){
        @Override
        public void onConnected() {

        }

        // A lost link ends a running measurement, so the points received up to then are saved.
        @Override
        public void onDisconnected() {
            stopECG();
            isStart = false;
        }

        @Override
        public void onConnectedFailed(int errCode) {
            // Handled like a disconnect: a running measurement is stopped and saved.
            stopECG();
            isStart = false;
        }

        @Override
        public void onConnecting() {

        }
    };
}
