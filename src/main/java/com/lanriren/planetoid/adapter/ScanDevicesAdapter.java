/*
 * Supplies list rows for found BLE devices, each showing a signal level derived from RSSI, the
 * device name and address, plus a progress bar that callers can toggle. getView inflates a row
 * only when no recycled view is passed, stores its holder in the view tag, then fills it from the
 * item at the position and reapplies fonts. startLoading and stopLoading read that same tag, so
 * they work only on row views this adapter returned.
 */
package com.lanriren.planetoid.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanriren.common.view.SignalView;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.model.BleDeviceInfo;
import com.lanriren.planetoid.base.AbsBaseAdapter;
import com.lanriren.planetoid.util.FontUtils;
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.SignalConvertUtils;

import java.util.List;

public class ScanDevicesAdapter extends AbsBaseAdapter<BleDeviceInfo> {

    public ScanDevicesAdapter(Context context, List<BleDeviceInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A recycled row already carries its holder in the tag, so inflation and view lookup
        // happen once per row view.
        if (convertView == null){
            convertView = getLayoutInflater().inflate(R.layout.item_found_devices, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }

        BleDeviceInfo gattDevice = getItem(position);
        vh.signalView.setType(SignalConvertUtils.getRssiSignalType(gattDevice.getRssi()));
        vh.tvName.setText(gattDevice.getName());
        vh.tvAddress.setText(gattDevice.getAddress());

        FontUtils.repaceFont(getContext(), convertView);
        return convertView;
    }

    public void startLoading(View view){
        // Expects a row from getView; any other view has no holder tag, and the cast or the field
        // access fails.
        ViewHolder vh = (ViewHolder) view.getTag();
        vh.probar.setVisibility(View.VISIBLE);
        L.getLogger().tag("Zero").i("-->> startLoading");
    }

    public void stopLoading(View view){
        ViewHolder vh = (ViewHolder) view.getTag();
        vh.probar.setVisibility(View.GONE);
        L.getLogger().tag("Zero").i("-->> stopLoading");
    }

    static class ViewHolder {
        @BindView(R.id.signalview_found_devices)
        SignalView signalView;
        @BindView(R.id.tv_item_found_devices_name)
        TextView tvName;
        @BindView(R.id.tv_item_found_devices_address)
        TextView tvAddress;
        @BindView(R.id.probar_found_devices)
        ProgressBar probar;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
