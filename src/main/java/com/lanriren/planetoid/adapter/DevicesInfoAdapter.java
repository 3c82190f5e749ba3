/*
 * Fills item_devices_info rows from the DeviceInfo entries held by AbsBaseAdapter, reusing row
 * views through a ViewHolder kept in each view's tag. The connection status decides the status
 * text and, together with a positive battery level, whether the battery is shown. The spinner and
 * the update mark follow the entry's loading and firmware flags.
 */
package com.lanriren.planetoid.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanriren.common.view.BatteryView;
import com.lanriren.common.view.SignalView;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.model.DeviceInfo;
import com.lanriren.planetoid.base.AbsBaseAdapter;
import com.lanriren.planetoid.global.Constants;
import com.lanriren.planetoid.util.FontUtils;

import java.util.List;

/**
 * Rows of the saved devices: name, connection status, battery and signal while connected, a
 * spinner while connecting and a mark when newer firmware exists.
 */
public class DevicesInfoAdapter extends AbsBaseAdapter<DeviceInfo> {

    public DevicesInfoAdapter(Context context, List<DeviceInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A new row is inflated and gets its holder attached once; recycled rows get the holder
        // back from the tag instead of looking up the views again.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_devices_info, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        DeviceInfo deviceInfo = getItem(position);
        boolean connected = deviceInfo.getConnectionStatus() == Constants.BleConnectionStatus.CONNECTED;
        vh.tvName.setText(deviceInfo.getDeviceName());
        vh.tvStatus.setText(connected ? R.string.devs_mng_connected : R.string.devs_mng_disconnect);
        // Hidden when the device is disconnected or the level is 0 or below. The value is still
        // set, so the view is current if it reappears.
        vh.batteryView.setVisibility(connected && deviceInfo.getBatteryLevel() > 0 ? View.VISIBLE : View.GONE);
        vh.batteryView.setBatteryValue(deviceInfo.getBatteryLevel());
        // The signal type is applied whether or not the device is connected.
        vh.signalView.setType(deviceInfo.getSignalType());
        vh.probar.setVisibility(deviceInfo.isLoading() ? View.VISIBLE : View.GONE);
        vh.ivUpdate.setVisibility(deviceInfo.hasFirmwareUpdate() ? View.VISIBLE : View.GONE);
        // Runs on every bind, recycled rows included.
        FontUtils.repaceFont(getContext(), convertView);
        return convertView;
    }

    /**
     * Caches the six child views of one row; it is built only when a row is inflated.
     */
    static class ViewHolder {
        final TextView tvName;
        final TextView tvStatus;
        final BatteryView batteryView;
        final SignalView signalView;
        final ProgressBar probar;
        final ImageView ivUpdate;

        ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_devs_info_name);
            tvStatus = (TextView) view.findViewById(R.id.tv_devs_info_status);
            batteryView = (BatteryView) view.findViewById(R.id.batteryview_devs_info);
            signalView = (SignalView) view.findViewById(R.id.signalview_devs_info);
            probar = (ProgressBar) view.findViewById(R.id.probar_devs_info);
            ivUpdate = (ImageView) view.findViewById(R.id.iv_devs_info_update);
        }
    }
}
