/*
 * Forwards system screen-on and screen-off broadcasts to one ScreenStateListener. The listener
 * field doubles as the registration flag: registerListener sets it and registers the receiver,
 * while unregisterReceiver unregisters only while it is set and then clears it, so a repeated
 * unregister does nothing.
 */
package com.lanriren.planetoid.keepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 屏幕亮灭监听
 */
public class ScreenBroadcastListener {

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();
    }

    private final Context mContext;
    private ScreenStateListener mListener;

    private final BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while no listener is set are dropped.
            if (mListener == null) {
                return;
            }
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                mListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                mListener.onScreenOff();
            }
        }
    };

    public ScreenBroadcastListener(Context context) {
        // Keeps the application context so this object never holds on to an Activity.
        mContext = context.getApplicationContext();
    }

    public void registerListener(ScreenStateListener listener) {
        mListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        mContext.registerReceiver(mScreenReceiver, filter);
    }

    public void unregisterReceiver() {
        if (mListener != null) {
            mContext.unregisterReceiver(mScreenReceiver);
            mListener = null;
        }
    }
}
