/*
 * Loads the headline page under the H5 base URL; everything except the address comes from
 * TheFamilyDoctorFragment.
 */
package com.lanriren.planetoid.ui.fragment;

import com.lanriren.planetoid.util.HttpUtils;

/**
 * 健康资讯 H5 页面，JS 桥同 TheFamilyDoctorFragment
 */
public class HealthInformationsFragment extends TheFamilyDoctorFragment {

    @Override
    protected String getUrl() {
        return HttpUtils.getBaseUrlH5() + "/h5/headline";
    }
}
