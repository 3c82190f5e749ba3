/*
 * Gives every caller the one BLog, created once for L's class and returned by getLogger.
 */
package com.lanriren.planetoid.util;

import ch.qos.logback.classic.BL;
import ch.qos.logback.classic.BLog;

public class L {

    private L() {
    }

    private static final BLog logger = BL.getLogger(L.class);

    public static BLog getLogger() {
        return logger;
    }
}
