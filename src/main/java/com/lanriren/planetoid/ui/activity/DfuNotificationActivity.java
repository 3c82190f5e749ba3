/*
 * Has no screen of its own and finishes in onCreate.
 */
package com.lanriren.planetoid.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened from the firmware update notification (DfuService): brings the app to the front, or
 * starts it when it is not running, then closes.
 */
public class DfuNotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isTaskRoot is true when this activity started a new task, so the launcher intent is
        // needed; otherwise finishing simply reveals the app screen beneath it.
        if (isTaskRoot()) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                startActivity(intent);
            }
        }
        finish();
    }
}
