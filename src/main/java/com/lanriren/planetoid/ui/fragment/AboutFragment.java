/*
 * Shows the installed app's version name and checks the server for a newer app version. The check
 * runs on a background thread, and its result is applied back on the UI thread. There, the update
 * label either says the app is current or shows the newer version with its description and opens
 * its download link when tapped. mVersion is set in init before the thread starts, and both the
 * request and the comparison read it.
 */
package com.lanriren.planetoid.ui.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.BaseFragment;
import com.lanriren.planetoid.util.HttpUtils;
import com.lanriren.planetoid.util.L;

import prinetia.AppVersionInfoResponse;
import prinetia.Client;

/**
 * 关于：应用名与版本号，并向服务器查询是否有新版本（有则点击下载）
 */
public class AboutFragment extends BaseFragment {

    private TextView mTvUpdate;
    private String mVersion = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        try {
            // Reads versionName of this app's own package; if the lookup fails, the error is
            // logged and init goes on with the field's initial value.
            mVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            L.getLogger().tag("Zero").e(e);
        }
        ((TextView) mRootView.findViewById(R.id.tv_about_version)).setText(getString(R.string.about_version, mVersion));
        mTvUpdate = (TextView) mRootView.findViewById(R.id.tv_about_update);
        // The request goes to a plain thread so the network call stays off the main thread; it
        // starts only after mTvUpdate is assigned, because the UI runnable reads that field.
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkVersion();
            }
        }).start();
    }

    private void checkVersion() {
        Client client = HttpUtils.newJimClient();
        if (client == null) {
            return;
        }
        final AppVersionInfoResponse info = client.sendAppVersionInfo(mVersion);
        // A missing client or response, a server error, or a fragment that has lost its activity
        // ends the check without touching the update label.
        if (info == null || info.getError() != null || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The fragment can be removed while the request is in flight; isAdded guards the
                // later getString and startActivity calls, which need an attached fragment.
                if (mTvUpdate == null || !isAdded()) {
                    return;
                }
                final String current = info.getCurrent();
                // Example: installed "1.2" with server current "1.2" shows the latest-version
                // text; server current "1.3" shows the new-version text and makes the label open
                // getDownloadURL. An empty current is also treated as up to date.
                if (TextUtils.isEmpty(current) || current.equals(mVersion)) {
                    mTvUpdate.setText(R.string.about_latest_version);
                    return;
                }
                mTvUpdate.setText(getString(R.string.about_new_version, current, info.getDescription()));
                mTvUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getDownloadURL())));
                    }
                });
            }
        });
    }
}
