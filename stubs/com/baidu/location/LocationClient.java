/*
 * Stand-in for the Baidu location SDK's LocationClient (not served): hands the device's own
 * position, from Android's LocationManager (GPS only if the option opens it), to the registered
 * listeners on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final LocationManager mLocationManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final LocationListener mFixListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        String provider = getProvider();
        // With neither provider on, no callback ever comes in this stub. The Baidu client instead
        // reports the failed fix through onReceiveLocation, with an error location type.
        if (provider == null) {
            return;
        }
        try {
            if (mOption.mScanSpan >= 1000) {
                mLocationManager.requestLocationUpdates(provider, mOption.mScanSpan, 0, mFixListener, Looper.getMainLooper());
            } else {
                requestLocation();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        mStarted = false;
        mLocationManager.removeUpdates(mFixListener);
    }

    /**
     * One fix: the last known one at once if there is one, else the next one the device gets.
     */
    public void requestLocation() {
        String provider = getProvider();
        if (!mStarted || provider == null) {
            return;
        }
        try {
            final Location last = mLocationManager.getLastKnownLocation(provider);
            if (last != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(last);
                    }
                });
            } else {
                mLocationManager.requestSingleUpdate(provider, mFixListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private String getProvider() {
        if (mOption.mOpenGps && mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        return null;
    }

    private void deliver(Location location) {
        if (!mStarted) {
            return;
        }
        BDLocation bdLocation = new BDLocation(location.getLatitude(), location.getLongitude());
        for (BDLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onReceiveLocation(bdLocation);
        }
    }
}
