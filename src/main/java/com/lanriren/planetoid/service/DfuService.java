/*
 * A DFU service on Nordic's DfuBaseService that only names DfuNotificationActivity as the target
 * of its notification.
 */
package com.lanriren.planetoid.service;

import android.app.Activity;

import com.lanriren.planetoid.ui.activity.DfuNotificationActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DfuService extends DfuBaseService {
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return DfuNotificationActivity.class;
    }
}
