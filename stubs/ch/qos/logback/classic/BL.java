/*
 * Stand-in for the app's tagged logger factory (ch.qos.logback.classic.BL, not served by any
 * registry): only getLogger(Class), as util/L calls it. The loggers write to android.util.Log.
 */
package ch.qos.logback.classic;

public final class BL {

    private BL() {
    }

    public static BLog getLogger(Class<?> clazz) {
        return new BLog(clazz.getSimpleName());
    }
}
