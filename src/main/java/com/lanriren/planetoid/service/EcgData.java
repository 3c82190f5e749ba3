/*
 * Records one ECG session. Samples, heart rate readings and motion states are buffered, and
 * samples are streamed to a temporary file as 16-bit values. Callers run init first, then post
 * messages through toHandleMessage, which queues them on one background HandlerThread so they are
 * handled in the order sent. A HANDLER_MSG_STOP_ECG message writes the remaining samples, closes
 * the stream, renames the file and starts EcgAnalyzeTask. The task's listener stores an ECGRecord
 * with Realm, sets isFinish and may speak a result.
 */
package com.lanriren.planetoid.service;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.lanriren.nble.ble_base_srv.HRMHandle;
import com.lanriren.planetoid.ApplicationContext;
import com.lanriren.planetoid.ble.rsp.EcgDataNotifyRsp;
import com.lanriren.planetoid.database.model.ECGRecord;
import com.lanriren.planetoid.database.model.GStatus;
import com.lanriren.planetoid.database.model.HeartRate;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.global.Constants;
import com.lanriren.planetoid.ui.model.ECGMark;
import com.lanriren.planetoid.ui.model.EcgAnalyzeTask;
import com.lanriren.planetoid.ui.model.HrvInfo;
import com.lanriren.planetoid.util.BytesUtils;
import com.lanriren.planetoid.util.FileUtils;
import com.lanriren.planetoid.util.IOUtils;
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.TtsUtils;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import static android.os.Process.THREAD_PRIORITY_BACKGROUND;

public class EcgData {

    /**
     * These are the message codes routed in handleMessage; any sent before init has succeeded are
     * dropped.
     */
    public static final int HANDLER_MSG_ECG_DATA = 100;
    public static final int HANDLER_MSG_STOP_ECG = 101;
    public static final int HANDLER_COMMAND_STOP = 102;
    public static final int HANDLER_COMMAND_START = 103;
    public static final int HANDLER_HR = 104;


    /**
     * AUTO, the starting value, is stored as record type 0 and MANUAL as 1.
     */
    private Constants.ECGType mMeasureType = Constants.ECGType.AUTO;
    /**
     * Holds samples not yet written to the temporary file; it is emptied after each batch write.
     */
    private List<Integer> mEcgData = new ArrayList<Integer>();

    /**
     * Marks and HRV entries are appended from the analysis result in onPostExecute.
     */
    private List<ECGMark> mECGMarks = new ArrayList<>();
    private List<HrvInfo> mHrvInfoList = new ArrayList<>();
    /**
     * mFatigue and mHealthIndex hold the latest analysis results and stay 0 until an analysis
     * finishes.
     */
    private int mFatigue = 0;
    private int mHealthIndex = 0;

    /**
     * Both are epoch milliseconds; the decimal string of mStartTime is passed to
     * renameTmpToNewFile.
     */
    private long mStartTime;
    private long mEndTime;
    private String mEcgFilePath;

    /**
     * 统计心率等信息
     */
    private List<HeartRate> mHRs = new ArrayList<>();
    /**
     * Motion states added by processSportState; they are attached to the record only when the list
     * is non-empty.
     */
    private List<GStatus> mGStatus = new ArrayList<>();

    /**
     * Stays open for the whole session: batch writes append to it, and the stop handler closes it.
     */
    private DataOutputStream mDataOutputStream;
    private EcgAnalyzeTask mEcgAnalyzeTask;
    private HandlerThread mDoWorkThread;
    private Handler mDoWorkHandler;
    /**
     * Becomes true only after the analysis result has been saved; it stays false if the rename
     * fails.
     */
    private boolean isFinish = false;

    public boolean isFinish() {
        return isFinish;
    }

    /**
     * The stream is opened first; if that fails, no work thread is created and later
     * toHandleMessage calls do nothing.
     */
    public void init() {
        mDataOutputStream = getTmpDataOutputStream();
        if (mDataOutputStream != null) {

            // Clearing before the thread starts means no message sees samples, marks, rates or
            // states from an earlier session.
            clearDatas();
            initDoWorkThread();

            // Taken after setup, so the duration runs from here until the stop message is handled.
            mStartTime = System.currentTimeMillis();
        }
    }

    private void initDoWorkThread() {
        // One looper thread handles every message in the order sent, so a stop queued after data
        // messages sees all their samples.
        mDoWorkThread = new HandlerThread("NEcgDataService-do-work", THREAD_PRIORITY_BACKGROUND);
        mDoWorkThread.start();
        mDoWorkHandler = new Handler(mDoWorkThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HANDLER_MSG_ECG_DATA:
                        handlerMsgEcgData(msg);
                        break;
                    case HANDLER_MSG_STOP_ECG:
                        handlerMsgStopEcg(msg);
                        break;
                    // These two commands are taken off the queue with no action.
                    case HANDLER_COMMAND_STOP:
                        break;
                    case HANDLER_COMMAND_START:
                        break;
                    case HANDLER_HR:
                        handlerHR(msg);
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        };
    }

    /**
     * Empties only these in-memory lists; the stream and the thread are left as they are.
     */
    public void clearDatas() {
        mEcgData.clear();
        mECGMarks.clear();
        mHRs.clear();
        mGStatus.clear();
    }


    /**
     * Returns null when the temporary file cannot be opened, which init treats as failure.
     */
    private DataOutputStream getTmpDataOutputStream() {
        File file = FileUtils.createEcgTmpFile();
        DataOutputStream dos = null;
        try {
            dos = new DataOutputStream(new FileOutputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return dos;
    }

    private void handlerMsgEcgData(Message msg) {
        // msg.obj must be an EcgDataNotifyRsp; its point values are appended in order.
        EcgDataNotifyRsp ecgDataNotifyRsp = (EcgDataNotifyRsp) msg.obj;

        int[] uvs = ecgDataNotifyRsp.getPointUvs();
        for (int i = 0; i < uvs.length; ++i) {
            mEcgData.add(uvs[i]);
        }

        // Samples are written in batches: with 52400 buffered and a 200-point packet arriving, all
        // 52600 are written at once.
        if (mEcgData.size() >= 52500) {

            // The list is prefilled with nulls because Collections.copy needs a destination at
            // least as long as the source; the writer then clears this copy.
            List<Integer> tmpWriteEcgDatas = new ArrayList<>(Arrays.asList(new Integer[mEcgData.size()]));
            Collections.copy(tmpWriteEcgDatas, mEcgData);
            mEcgData.clear();

            writeEcgDataToFile(mDataOutputStream, tmpWriteEcgDatas, false);
        }

    }

    /**
     * Receives the finished analysis and combines it with the buffered rates and states into a
     * saved ECGRecord.
     */
    private EcgAnalyzeTask.EcgAnalyzeTaskListener mEcgAnalyzeTaskListener = new EcgAnalyzeTask.EcgAnalyzeTaskListener() {

        @Override
        public void onPreExecute() {

        }

        @Override
        public void onPostExecute(EcgAnalyzeTask ecgAnalyzeTask) {
            L.getLogger().tag("Zero").i("");
            mFatigue = ecgAnalyzeTask.getmFatigue();
            mECGMarks.addAll(ecgAnalyzeTask.getEcgMarkList());
            mHrvInfoList.addAll(ecgAnalyzeTask.getHrvInfoList());
            // The difference is cast to int before dividing, so 90500 ms gives 90 seconds; the
            // same whole seconds go into the record.
            mHealthIndex = EcgAnalyzeTask.analyzeHealthIndex((int) (mEndTime - mStartTime) / 1000, mFatigue, mECGMarks);

            // The instance opened here is closed right after the transaction.
            Realm realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    ECGRecord ecgRecord = new ECGRecord();
                    ecgRecord.setStartTime(mStartTime);
                    ecgRecord.setmFatigue(ECGRecord.FatigueSpec.makeFatigueSpec(mFatigue, 0));
                    ecgRecord.setHealthIndex(mHealthIndex);
                    ecgRecord.setDuration((int) (mEndTime - mStartTime) / 1000);

                    L.getLogger().tag("Zero").i("ecgRecord: " + ecgRecord.getStartTime());
                    // The type starts at 0, so any measure type other than MANUAL is stored as 0.
                    int type = 0;
                    if (mMeasureType.equals(Constants.ECGType.AUTO)) {
                        type = 0;
                    } else if (mMeasureType.equals(Constants.ECGType.MANUAL)) {
                        type = 1;
                    }
                    ecgRecord.setType(type);
                    ecgRecord.setUsable(true);
                    ecgRecord.setSyncId(-1L);
                    ecgRecord.setFilePath(mEcgFilePath);

                    // When a list is empty it is not attached, and the record keeps its own
                    // default for that field.
                    if (mHRs.size() > 0) {
                        RealmList<HeartRate> tempHRs = new RealmList<>();
                        ecgRecord.setHeartRates(tempHRs);
                        ecgRecord.getHeartRates().addAll(mHRs);
                    }

                    if (mGStatus.size() > 0) {
                        RealmList<GStatus> tempGStatuses = new RealmList<>();
                        ecgRecord.setgStatuses(tempGStatuses);
                        ecgRecord.getgStatuses().addAll(mGStatus);
                    }
                    // Inserts the record, or replaces the stored one that has the same primary
                    // key.
                    realm.copyToRealmOrUpdate(ecgRecord);
                    L.getLogger().tag("Zero").i("ecgRecord: " + ecgRecord);
                }
            });
            realm.close();
            L.getLogger().tag("Zero").i("close: ");
            // It is set after the save, so a true value means the record is already stored.
            isFinish = true;
            if (Config.RunSettingConfig.getVoiceBroadCast()) {
                int currentVoiceType = Config.RunSettingConfig.getVoiceType();
                // Later checks overwrite earlier text. With no risk flag, a health index of 0
                // picks the first message and any other value the second; if both the hypokalemia
                // and the infarction flags are set, only the infarction text is spoken.
                String voiceText = "";
                if (mHealthIndex == 0) {
                    voiceText = "请重新调整佩戴方式";
                } else {
                    voiceText = "未发现心脏风险";
                }
                if (ecgAnalyzeTask.isMyocardial()) {
                    voiceText = "存在心肌缺血的风险，请适当放缓运动强度";
                }
                if (ecgAnalyzeTask.isHypokalemmic()) {
                    voiceText = "存在低血钾症的风险，请立即放缓运动强度";
                }
                if (ecgAnalyzeTask.isInfarction()) {
                    voiceText = "存在早期心梗的风险，请立即停止运动";
                }
                TtsUtils.getSpeechSynthesizer(ApplicationContext.getInstance().getApplicationContext(), currentVoiceType).speak(voiceText);
            }
        }

    };

    private void handlerMsgStopEcg(Message msg) {
        L.getLogger().tag("Zero").i("");
        // The end time is taken when the stop is handled, so a delayed stop lengthens the recorded
        // duration.
        mEndTime = System.currentTimeMillis();

        List<Integer> tmpWriteEcgDatas = new ArrayList<>(Arrays.asList(new Integer[mEcgData.size()]));
        Collections.copy(tmpWriteEcgDatas, mEcgData);
        // Passing true flushes and closes the stream, so no samples can be written after this
        // point.
        writeEcgDataToFile(mDataOutputStream, tmpWriteEcgDatas, true);

        // If the rename returns null, nothing is analysed or saved and isFinish stays false.
        File ecgFile = FileUtils.renameTmpToNewFile(String.valueOf(mStartTime));
        if (ecgFile != null) {
            mEcgFilePath = ecgFile.getAbsolutePath();
            L.getLogger().tag("Zero").i("mEcgFilePath: " + mEcgFilePath);
            mEcgAnalyzeTask = new EcgAnalyzeTask();
            mEcgAnalyzeTask.setEcgAnalyzeTaskListener(mEcgAnalyzeTaskListener);
            // Each stop creates a new cached pool; the task receives the file path and the
            // duration in whole seconds as strings.
            mEcgAnalyzeTask.executeOnExecutor(Executors.newCachedThreadPool(), mEcgFilePath, Integer.toString((int) (mEndTime - mStartTime) / 1000));
        }


    }


    private void handlerHR(Message msg) {
        // msg.obj must be an HREntity; the reading is timestamped when it is handled.
        HRMHandle.HREntity hrEntity = (HRMHandle.HREntity) msg.obj;
        HeartRate heartRate = new HeartRate();
        heartRate.setTimestamp(System.currentTimeMillis());
        heartRate.setValue(hrEntity.getHrValue());
        heartRate.setSensorContactStatus(hrEntity.getSensorStatus());
        mHRs.add(heartRate);
    }


    /**
     * Packs what, obj and both ints into a pooled Message; if there is no handler, because init
     * failed or the thread was cleared, the call does nothing.
     */
    public void toHandleMessage(int what, Object object, int arg1, int arg2) {
        if (mDoWorkHandler != null) {
            Message message = mDoWorkHandler.obtainMessage(what);
            message.obj = object;
            message.arg1 = arg1;
            message.arg2 = arg2;
            mDoWorkHandler.sendMessage(message);
        }
    }

    /**
     * Same as above, but the message is delivered after the given delay in milliseconds.
     */
    public void toHandleMessage(int what, Object object, int arg1, int arg2, long delayed) {
        if (mDoWorkHandler != null) {
            Message message = mDoWorkHandler.obtainMessage(what);
            message.obj = object;
            message.arg1 = arg1;
            message.arg2 = arg2;
            mDoWorkHandler.sendMessageDelayed(message, delayed);
        }
    }


    /**
     * Drops pending messages, so samples still queued and a pending stop are lost; it does
     * nothing to the thread if init never created it.
     */
    public void clearDoWorkThread() {
        if (mDoWorkHandler != null) {
            mDoWorkHandler.removeCallbacksAndMessages(null);
            mDoWorkHandler = null;
        }

        if (mDoWorkThread != null) {
            mDoWorkThread.quitSafely();
            mDoWorkThread = null;
        }
    }

    /**
     * Runs on the caller's thread, not on the work thread, and stamps the state with the current
     * time.
     */
    public void processSportState(int state) {
        GStatus gStatus = new GStatus();
        gStatus.setStatus(state);
        gStatus.setTimestamp(System.currentTimeMillis());
        mGStatus.add(gStatus);
    }


    /**
     * Each non-null value is written as the two bytes from BytesUtils.shortToBytes; the cast keeps
     * only the low 16 bits, so 40000 is written as -25536.
     */
    private void writeEcgDataToFile(DataOutputStream fileOutputStream, List<Integer> ecgData, boolean needClose) {
        if (fileOutputStream != null) {
            try {
                for (Integer ecgValue : ecgData) {
                    if (ecgValue != null) {
                        fileOutputStream.write(BytesUtils.shortToBytes((short) (int) ecgValue));
                    }
                }

                if (needClose) {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                IOUtils.closeQuietly(fileOutputStream);
            }

            // The list passed in is cleared whether or not writing succeeded, but only when a
            // stream exists.
            ecgData.clear();
        }
    }

}
