/*
 * Converts a stored location into the map library's LatLng by copying latitude and longitude
 * unchanged.
 */
package com.lanriren.planetoid.util;

import com.baidu.mapapi.model.LatLng;
import com.lanriren.planetoid.database.model.Location;

/**
 * 地图坐标工具
 */
public class BaiduMapUtils {

    /**
     * The map point of a stored GPS fix. The map in use takes the device's own (WGS-84)
     * coordinates, so the point is the fix itself.
     */
    public static LatLng getLatLngFromGPS(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }
}
