/*
 * Stand-in for the Baidu map SDK's UiSettings (not served): keeps the one switch the app sets.
 */
package com.baidu.mapapi.map;

public final class UiSettings {

    boolean mCompassEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        mCompassEnabled = enabled;
    }
}
