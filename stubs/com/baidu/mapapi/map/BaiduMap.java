/*
 * Stand-in for the Baidu map SDK's BaiduMap (not served; a map renderer is not rebuilt): keeps what
 * it is given (status, type, overlays, the "my location" dot) and draws nothing. It reports itself
 * loaded once its MapView is shown, and a tap on the view as a click at the map's centre.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final MapView mMapView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<OverlayOptions> mOverlays = new ArrayList<>();
    private LatLng mTarget = new LatLng(0, 0);
    private float mZoom = 12f;
    private int mMapType = MAP_TYPE_NORMAL;
    private boolean mMyLocationEnabled;
    private MyLocationData mLocationData;
    private boolean mLoaded;
    private OnMapLoadedCallback mLoadedCallback;
    private OnMapClickListener mClickListener;

    BaiduMap(MapView mapView) {
        mMapView = mapView;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus status = update.mStatus;
        if (status.target != null) {
            mTarget = status.target;
        }
        if (!Float.isNaN(status.zoom)) {
            mZoom = status.zoom;
        }
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // This jumps to the new status at once, where the real BaiduMap moves the view in an
        // animation.
        setMapStatus(update);
    }

    public void setMapType(int mapType) {
        mMapType = mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        mLocationData = data;
    }

    public void addOverlay(OverlayOptions options) {
        mOverlays.add(options);
    }

    public void clear() {
        mOverlays.clear();
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mLoadedCallback = callback;
        if (mLoaded && callback != null) {
            callback.onMapLoaded();
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mClickListener = listener;
    }

    /**
     * The picture of the map view as it is drawn now, handed over on the main thread.
     */
    public void snapshot(final SnapshotReadyCallback callback) {
        mMapView.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mMapView.getWidth()), Math.max(1, mMapView.getHeight()),
                        Bitmap.Config.ARGB_8888);
                mMapView.draw(new Canvas(bitmap));
                callback.onSnapshotReady(bitmap);
            }
        });
    }

    void onLoaded() {
        if (!mLoaded) {
            mLoaded = true;
            if (mLoadedCallback != null) {
                mLoadedCallback.onMapLoaded();
            }
        }
    }

    void onClick() {
        if (mClickListener != null) {
            mClickListener.onMapClick(mTarget);
        }
    }
}
