/*
 * Checks a device's firmware against the latest release fetched from the server by hardware
 * version. The static path, getTheLatestVersion with hasNewVersion, hands the result to a one-off
 * callback. The instance path starts a fetch once both hardware and firmware versions are set,
 * keeps the response, and reports to the registered listeners whether the connected device needs
 * an update. Both paths compare dotted versions segment by segment through versionPart.
 */
package com.lanriren.planetoid.global;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanriren.nble.base.BleOperateManager;
import com.lanriren.planetoid.ApplicationContext;
import com.lanriren.planetoid.util.HttpUtils;
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import prinetia.Client;
import prinetia.FirmwareOtaInfoResponse;

public class FirmwareOtaInfo {

    /**
     * processHwVersion keeps only the text before the first occurrence of this separator, so "A1 -
     * r2" becomes "A1".
     */
    private static final String VERSION_CONNECTOR = " - ";

    private static FirmwareOtaInfo sInstance;

    private String mHwVersion;
    private String mFwVersion;
    private FirmwareOtaInfoResponse mResponse;

    private List<OnFirmwareUpdateListener> mListenerList = new ArrayList<>();

    private FirmwareOtaInfo() {

    }

    /**
     * Returns null for null or empty input, the text before the first " - " when present, and
     * otherwise the whole string.
     */
    private static String processHwVersion(final String hwVersion) {
        String version = null;
        if (!TextUtils.isEmpty(hwVersion)) {
            int index = TextUtils.indexOf(hwVersion, VERSION_CONNECTOR);
            if (index > -1) {
                version = TextUtils.substring(hwVersion, 0, index);
            } else {
                version = hwVersion;
            }
        }
        return version;
    }

    /**
     * Nothing happens, and the callback is never called, when there is no network or hwVersion is
     * empty. Otherwise the request runs in the background and the callback runs in onPostExecute,
     * on the main thread, with the version and download URL, or with two nulls when no client
     * could be made or the request gave null.
     */
    public static void getTheLatestVersion(String hwVersion, onCheckFirmwareCallback firmwareCallback) {
        if (NetworkUtils.isNetworkConnected(ApplicationContext.getInstance())) {
            final String version = processHwVersion(hwVersion);
            if (!TextUtils.isEmpty(hwVersion)) {
                new AsyncTask<Void, Void, FirmwareOtaInfoResponse>() {

                    @Override
                    protected FirmwareOtaInfoResponse doInBackground(Void... params) {
                        L.getLogger().tag("Zero").i("hwVersion: " + hwVersion);
                        L.getLogger().tag("Zero").i("version: " + version);
                        L.getLogger().tag("Zero").i("Thread: " + Thread.currentThread().getName());
                        Client client = HttpUtils.newJimClient();
                        if (client == null) return null;
                        return client.sendFirmwareLastOta(version);
                    }

                    @Override
                    protected void onPostExecute(FirmwareOtaInfoResponse response) {
                        super.onPostExecute(response);
                        L.getLogger().tag("Zero").i("Thread: " + Thread.currentThread().getName());
                        if (response != null && firmwareCallback != null) {
                            firmwareCallback.onResult(response.getVersion(), response.getDownloadURL());
                        } else if (response == null && firmwareCallback != null) {
                            firmwareCallback.onResult(null, null);
                        }
                    }

                }.executeOnExecutor(Executors.newCachedThreadPool());
            }
        }
    }

    /**
     * The versions are compared segment by segment as numbers, so "1.10" counts as newer than
     * "1.9". Equal versions or an empty input give false.
     */
    public static boolean hasNewVersion(String fwVersion, String latestVersion) {
        boolean result = false;
        boolean flag = false;
        L.getLogger().tag("Zero").i("mFwVersion: " + fwVersion);
        L.getLogger().tag("Zero").i("latestVersion: " + latestVersion);
        if (!TextUtils.isEmpty(fwVersion) && !TextUtils.isEmpty(latestVersion)) {
            String oldString = fwVersion.trim();
            String newString = latestVersion.trim();
            // Equality is only logged; the return value comes from flag alone.
            result = newString.equals(oldString);
            String[] oldParts = oldString.split("\\.");
            String[] newParts = newString.split("\\.");
            // Runs over the longer array, with a missing segment read as 0: "1.2" against "1.2.1"
            // compares 2 with 2, then 0 with 1, and returns true.
            for (int i = 0; i < Math.max(oldParts.length, newParts.length); i++) {
                int newPart = versionPart(newParts, i), oldPart = versionPart(oldParts, i);
                if (newPart != oldPart) {
                    flag = newPart > oldPart;
                    break;
                }
            }
            L.getLogger().tag("Zero").i("result: " + result);
            L.getLogger().tag("Zero").i("flag: " + flag);
        }
        return flag;
    }

    /**
     * Reads the leading digits of one segment: "3b" gives 3, "beta" gives 0, and an index past the
     * end gives 0; a digit run too long for an int throws NumberFormatException, which is also
     * turned into 0.
     */
    private static int versionPart(String[] parts, int index) {
        if (index >= parts.length) return 0;
        String part = parts[index].trim();
        int end = 0;
        while (end < part.length() && Character.isDigit(part.charAt(end))) end++;
        try {
            return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getHwVersion() {
        return mHwVersion;
    }

    /**
     * A fetch starts only once both versions are non-empty, so the two setters can be called in
     * either order; every later call to either setter starts another fetch.
     */
    public void setHwVersion(String hwVersion) {
        this.mHwVersion = hwVersion;
        if (!TextUtils.isEmpty(mHwVersion) && !TextUtils.isEmpty(mFwVersion)) {
            requestLatestVersion(hwVersion);
        }
    }

    public String getFwVersion() {
        return mFwVersion;
    }

    public void setFwVersion(String fwVersion) {
        this.mFwVersion = fwVersion;
        if (!TextUtils.isEmpty(mHwVersion) && !TextUtils.isEmpty(mFwVersion)) {
            requestLatestVersion(mHwVersion);
        }
    }

    /**
     * Empty until a response arrives, and again whenever requestLatestVersion clears the response.
     */
    public String getLatestVersion() {
        return mResponse == null ? "" : mResponse.getVersion();
    }

    /**
     * The same listener is never added twice; listeners are held strongly until removed.
     */
    public void addOnFirmwareUpdateListener(OnFirmwareUpdateListener listener) {
        if (!mListenerList.contains(listener)) {
            mListenerList.add(listener);
        }
    }

    public void removeOnFirmwareUpdateListener(OnFirmwareUpdateListener listener) {
        if (mListenerList.contains(listener)) {
            mListenerList.remove(listener);
        }
    }

    public String getDownloadUrl() {
        return mResponse != null ? mResponse.getDownloadURL() : "";
    }

    /**
     * Segments are compared numerically, so "1.9" against "1.10" gives true. Missing trailing
     * segments count as zero, so "1.2" against "1.2.1" gives true. Only the leading digits of a
     * segment are used, and a segment without them counts as zero.
     */
    public boolean needToUpdate() {
        boolean result = false;
        boolean force = false;
        if (force) {
            result = true;
        } else {
            // Gives false while either the firmware version or the latest version is empty, for
            // example before a response arrives.
            String latestVersion = getLatestVersion();
            if (!TextUtils.isEmpty(mFwVersion) && !TextUtils.isEmpty(latestVersion)) {
                String[] fwVersions = mFwVersion.split("\\.");
                String[] latestVersions = latestVersion.split("\\.");
                final int len = Math.max(fwVersions.length, latestVersions.length);
                // Compare segment by segment; the first differing segment decides
                for (int i = 0; i < len; i++) {
                    int fwPart = versionPart(fwVersions, i);
                    int latestPart = versionPart(latestVersions, i);
                    if (fwPart < latestPart) {
                        result = true;
                        break;
                    } else if (fwPart > latestPart) {
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Clears the stored response first, so needToUpdate reports false until the new answer
     * arrives. With no network, an empty hardware version or no client, the response stays cleared
     * and no listener is called. Uses AsyncTask's default executor, so the request waits behind
     * other tasks queued there.
     */
    private void requestLatestVersion(String hwVersion) {
        mResponse = null;
        if (NetworkUtils.isNetworkConnected(ApplicationContext.getInstance())) {
            final String version = processHwVersion(hwVersion);
            if (!TextUtils.isEmpty(hwVersion)) {
                final Client client = HttpUtils.newJimClient();
                if (client != null) {
    
                    new AsyncTask<Void, Void, FirmwareOtaInfoResponse>() {
    
                        @Override
                        protected FirmwareOtaInfoResponse doInBackground(Void... params) {
                            return client.sendFirmwareLastOta(version);
                        }
    
                        @Override
                        protected void onPostExecute(FirmwareOtaInfoResponse response) {
                            super.onPostExecute(response);
                            // The response may be null; getLatestVersion is then empty and
                            // needToUpdate is false.
                            mResponse = response;
                            String address = BleOperateManager.getInstance(ApplicationContext.getInstance()).getCurrentConnectedDeviceAddress();
                            boolean needToUpdate = needToUpdate();
                            // Listeners are called only while a device is connected; with no
                            // address the response is stored but nobody is told.
                            if (!TextUtils.isEmpty(address)) {
                                // A listener must not add or remove listeners from inside
                                // onFirmwareUpdate, because changing the list during this for-each
                                // loop throws ConcurrentModificationException.
                                for (OnFirmwareUpdateListener listener : mListenerList) {
                                    listener.onFirmwareUpdate(address, needToUpdate);
                                }
                            }
                        }

                    }.execute();

                }
            }
        }
    }

    public interface OnFirmwareUpdateListener {

        /**
         * The callback method after the device is connected.
         *
         * @param connectedDeviceAddress MAC address of the connected peripheral device.
         * @param needToUpdate Whether need to update.
         */
        void onFirmwareUpdate(String connectedDeviceAddress, boolean needToUpdate);

    }

    /**
     * Receives the result of getTheLatestVersion; both arguments are null when the request gave no
     * response.
     */
    public interface onCheckFirmwareCallback {
        
        void onResult(String latestVersion, String downloadUrl);
        
    }

}
