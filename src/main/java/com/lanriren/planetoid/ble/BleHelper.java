/*
 * Static helpers that ask the user to turn on Bluetooth, start OdmBleService when a user id other
 * than -1 is set, tell that service when the app is visible and save the bound device model to
 * preferences.
 */
package com.lanriren.planetoid.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import com.lanriren.nble.base.BleConnModel;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.service.OdmBleService;
import com.lanriren.planetoid.util.SpfUtils;

public class BleHelper {

    /**
     * 连接设备前，申请用户打开蓝牙
     */
    public static final int REQUEST_ENABLE_BT = 300;


    /**
     * 申请用户打开蓝牙
     */
    public static void requestUserOpenBle(Activity activity) {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The user's answer returns to this activity's onActivityResult with request code 300.
        activity.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    /**
     * 启动Ble的连接服务
     */
    public static void startBleService(Context context) {
        if (Config.UserInfo.getId() != -1) {
            Intent intent = new Intent(context, OdmBleService.class);
            context.startService(intent);
        }
    }

    public static void reportActivityVisible(Activity activity) {
        if (Config.UserInfo.getId() != -1) {
            Intent intent = new Intent(activity, OdmBleService.class);
            // The action string lets the service tell a foreground report apart from the plain
            // start in startBleService.
            intent.setAction("com.lanriren.planetoid.broadcast.action_app_visible");
            activity.startService(intent);
        }
    }

    /**
     * 更新已经绑定的设备信息
     */
    public static <T extends BleConnModel> void savaConnModle(T model) {
        // Stores the runtime subclass's simple name together with the device address under two
        // fixed preference keys, so the saved values replace any earlier ones.
        SpfUtils.putString("conn_model_name", model.getClass().getSimpleName());
        SpfUtils.putString("conn_model_address", model.getTheDeviceAddress());
    }
}
