/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate (not served): a change of the map's status.
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    final MapStatus mStatus;

    MapStatusUpdate(MapStatus status) {
        mStatus = status;
    }
}
