/*
 * Stand-in for the Baidu map SDK's PolylineOptions (not served): keeps a line's points, width and
 * colour.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {

    final List<LatLng> mPoints = new ArrayList<>();
    int mWidth = 5;
    int mColor = 0xFF000000;

    public PolylineOptions points(List<LatLng> points) {
        mPoints.clear();
        mPoints.addAll(points);
        return this;
    }

    public PolylineOptions width(int width) {
        mWidth = width;
        return this;
    }

    public PolylineOptions color(int color) {
        mColor = color;
        return this;
    }
}
