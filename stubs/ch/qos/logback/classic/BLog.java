/*
 * Stand-in for the app's tagged logger (ch.qos.logback.classic.BLog, not served by any registry):
 * tag(String) with i/e, the members the app calls, written to android.util.Log.
 */
package ch.qos.logback.classic;

import android.util.Log;

public class BLog {

    private final String mTag;

    BLog(String tag) {
        mTag = tag;
    }

    public BLog tag(String tag) {
        return new BLog(tag);
    }

    public void i(Object msg) {
        Log.i(mTag, String.valueOf(msg));
    }

    public void i(String subTag, Object msg) {
        Log.i(mTag, subTag + ": " + msg);
    }

    public void e(Object msg) {
        if (msg instanceof Throwable) {
            Log.e(mTag, ((Throwable) msg).getMessage(), (Throwable) msg);
        } else {
            Log.e(mTag, String.valueOf(msg));
        }
    }
}
