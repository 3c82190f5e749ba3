/*
 * Turns a stream of sensor contact status codes into a title bar icon, showing lost contact at
 * once but showing contact only after repeated reports.
 */
package com.lanriren.planetoid.ui.model;

import android.view.View;

import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;

public class SensorContactStatusHelper {

    /**
     * Counts status-3 reports since the last status 2. It is capped at 10, so it cannot overflow
     * and never passes 3 again.
     */
    private int mSensorContactStatusCount=0;


    public void sensorContactStatusProcess(TitleBar.ImageAction imageAction, int contactStatus){

        // The icon is made visible on every call, whatever the code.
        imageAction.setVisible(View.VISIBLE);

        // 2: 传感器未接触
        if(contactStatus==2){
            mSensorContactStatusCount=0;
            if(imageAction.getDrawable()!=R.drawable.nav_ic_zeetion_noconect){
                imageAction.setDrawable(R.drawable.nav_ic_zeetion_noconect);
            }
        }

        // 3: 传感器已接触，连续计数到3次才切换图标
        if(contactStatus==3){
            if(mSensorContactStatusCount<10){
                mSensorContactStatusCount++;
            }

            // Only the exact step to 3 switches the icon. For example, 2,3,3,3 switches on the
            // third 3, and further 3s leave it alone. Codes other than 2 and 3 neither reset nor
            // count.
            if(mSensorContactStatusCount==3){
                if(imageAction.getDrawable()!=R.drawable.nav_ic_zeetion_conect){
                    imageAction.setDrawable(R.drawable.nav_ic_zeetion_conect);
                }
            }
        }
    }
}
