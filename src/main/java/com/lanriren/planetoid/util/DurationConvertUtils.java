/*
 * Splits a count of seconds into hours, minutes and seconds and formats them as two-digit fields.
 */
package com.lanriren.planetoid.util;

import java.util.Locale;

/**
 * provide tool methods convert duration
 */
public class DurationConvertUtils {

    /**
     * Example: 3725 gives 01:02:05. Hours are not wrapped at 24, so 90000 gives 25:00:00; %02d
     * only pads and never truncates. The default locale can change the digit characters.
     */
    public static String getHHMMSSFormat(long duration) {
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", getHours(duration), getMinutes(duration), getSeconds(duration));
    }

    public static long getHours(long duration) {
        return duration / 3600;
    }

    public static String getHoursString(long duration) {
        return String.format(Locale.getDefault(), "%02d", getHours(duration));
    }

    public static long getMinutes(long duration) {
        // The remainder first drops whole hours, then division leaves whole minutes: 3725 % 3600 =
        // 125, and 125 / 60 = 2.
        return duration % 3600 / 60;
    }

    public static String getMinuteString(long duration) {
        return String.format(Locale.getDefault(), "%02d", getMinutes(duration));
    }

    public static long getSeconds(long duration) {
        return duration % 60;
    }

    public static String getSecondsString(long duration) {
        return String.format(Locale.getDefault(), "%02d", getSeconds(duration));
    }
}
