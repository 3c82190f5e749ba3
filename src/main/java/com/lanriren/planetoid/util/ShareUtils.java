/*
 * Builds the link to the web page that shows a user's running totals. The host comes from the H5
 * base URL and each value from a ShareInfo.
 */
package com.lanriren.planetoid.util;

import android.net.Uri;

import com.lanriren.planetoid.ui.model.ShareInfo;

public class ShareUtils {

    /**
     * The web page that shows a user's running totals, with each value as an encoded query
     * parameter.
     */
    public static String jointUrl(ShareInfo info) {
        // appendEncodedPath adds "share/run" exactly as written, while appendQueryParameter
        // percent-encodes each value, so headings and names with spaces or non-ASCII text arrive
        // intact. The parameters appear in this order.
        return Uri.parse(HttpUtils.getBaseUrlH5()).buildUpon()
                .appendEncodedPath("share/run")
                .appendQueryParameter("heading", info.getHeading())
                .appendQueryParameter("user", info.getUser())
                .appendQueryParameter("totalDays", info.getTotalDays())
                .appendQueryParameter("sportDays", info.getSportDays())
                .appendQueryParameter("totalKm", info.getTotalKm())
                .appendQueryParameter("totalTime", info.getTotalTime())
                .appendQueryParameter("calorie", info.getCalorie())
                .appendQueryParameter("speed", info.getSpeed())
                .appendQueryParameter("times", info.getTimes())
                .build().toString();
    }
}
