package com.lanriren.planetoid.ui.fragment;

/**
 * 家庭医生页（5.0 及以上）：与 TheFamilyDoctorFragment 相同，用系统 WebView
 */
public class TheFamilyDoctorWithTbsFragment extends TheFamilyDoctorFragment {
}
