/*
 * Keeps NNRunningService running while Config allows it, and starts or finishes a screen activity
 * when the screen turns off or on. onCreate registers the screen listener and starts a background
 * handler thread. Each onStartCommand posts a query to that thread, and the query starts
 * NNRunningService if it is not working. The query then reschedules itself: 3 s after a start, 1 s
 * otherwise. Once Config disallows running, the service stops itself.
 */
package com.lanriren.planetoid.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;

import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.keepalive.ScreenBroadcastListener;
import com.lanriren.planetoid.keepalive.ScreenManager;
import com.lanriren.planetoid.util.AppUtils;
import com.lanriren.planetoid.util.L;

public class Service1 extends Service {

    private final static String TAG = "Zero";
    private static final int QUERY_SERVICE = 1;

    private Handler mHandler;
    private HandlerThread mHandlerThread;
    private ScreenManager mScreenManager;
    private ScreenBroadcastListener mScreenBroadcastListener;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.getLogger().tag(TAG).i("getCanRunService: " + Config.getCanRunService());

        mScreenManager = ScreenManager.getInstance(this);
        mScreenBroadcastListener = new ScreenBroadcastListener(this);
        mScreenBroadcastListener.registerListener(new ScreenBroadcastListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                mScreenManager.finishActivity();
            }

            @Override
            public void onScreenOff() {
                mScreenManager.startActivity();
            }
        });

        mHandlerThread = new HandlerThread("service1", Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                removeMessages(msg.what);
                return super.sendMessageAtTime(msg, uptimeMillis);
            }

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == QUERY_SERVICE) {
                    handlerQuery();
                }
            }
        };
    }

    private void handlerQuery() {
        // mHandler is null once onDestroy has run, so a query already in progress stops instead of
        // rescheduling.
        if (!Config.getCanRunService() || mHandler == null) {
            stopSelf();
            return;
        }

        boolean isWork = AppUtils.isServiceWork(this, NNRunningService.class.getName());
        if (!isWork) {
            Intent intent = new Intent(this, NNRunningService.class);
            // The longer 3 s delay gives the newly started service time to come up before it is
            // checked again.
            startService(intent);
            mHandler.sendEmptyMessageDelayed(QUERY_SERVICE, 3000);
        } else {
            mHandler.sendEmptyMessageDelayed(QUERY_SERVICE, 1000);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(QUERY_SERVICE);
        }
        // START_STICKY asks the system to recreate the service after it is killed, which restarts
        // the polling through onStartCommand.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mHandler != null && mHandlerThread != null) {
            // Pending queries are cleared before the thread quits, and mHandler is set to null so
            // an in-flight handlerQuery stops.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
            mHandlerThread.quitSafely();
            mHandlerThread = null;
        }
        if (mScreenBroadcastListener != null) {
            mScreenBroadcastListener.unregisterReceiver();
        }
    }
}
