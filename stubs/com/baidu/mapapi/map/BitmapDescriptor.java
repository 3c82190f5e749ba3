/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor (not served): names the drawable of a marker.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }
}
