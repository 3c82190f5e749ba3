package com.lanriren.planetoid.ui.fragment;

/**
 * 健康资讯页（5.0 及以上）：与 HealthInformationsFragment 相同，用系统 WebView
 */
public class HealthInformationsWithTbsFragment extends HealthInformationsFragment {
}
