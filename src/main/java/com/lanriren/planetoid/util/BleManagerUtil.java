/*
 * Decides from the connected device's name whether the device is supported.
 */
package com.lanriren.planetoid.util;

import android.text.TextUtils;

import com.lanriren.nble.base.IBleManagerSrv;
import com.lanriren.planetoid.ApplicationContext;
import com.lanriren.planetoid.R;

public class BleManagerUtil {

    public static boolean isDeviceSupported(IBleManagerSrv iBleManagerSrv) {
        String deviceName = iBleManagerSrv.getCurrentConnectedDeviceName();
        String deviceNameStr = ApplicationContext.getInstance().getString(R.string.common_device_name);
        // Precedence groups this as (a non-empty name containing the configured device name or
        // "vshrm") or (a non-null name containing "Belt"). Both substring checks are
        // case-sensitive, and a null name returns false.
        return !TextUtils.isEmpty(deviceName)
                && (TextUtils.indexOf(deviceName, deviceNameStr) >= 0
                || TextUtils.indexOf(deviceName, "vshrm") >= 0
        )
                ||
                deviceName != null && deviceName.contains("Belt")
                ;
    }

}
