/*
 * A waiting dialog that cannot be cancelled and shows the name of the device being connected. The
 * name is kept in mDevName so updateTheDevName can be called before the view exists; onCreateView
 * then shows it, and onDestroyView drops the TextView so later updates only store the name.
 */
package com.lanriren.planetoid.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanriren.planetoid.R;

/**
 * 连接设备时的等待对话框；连接成功或失败时由调用方关闭
 */
public class DeviceConnectWaitingFragment extends DialogFragment {

    private String mDevName;
    private TextView mTvDevName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and outside touches cannot close it, so the caller must dismiss it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_connect_waiting, container, false);
        mTvDevName = (TextView) view.findViewById(R.id.tv_connect_waiting_dev_name);
        updateTheDevName(mDevName);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so updates after the view is gone do not touch a dead view; the stored name is
        // shown again if the view is recreated.
        mTvDevName = null;
    }

    /**
     * May be called before the dialog is shown; the name is then shown when it opens.
     */
    public void updateTheDevName(String devName) {
        mDevName = devName;
        if (mTvDevName != null) {
            // A null name is put into the string as an empty one.
            mTvDevName.setText(getString(R.string.ble_connecting_device, devName == null ? "" : devName));
        }
    }
}
