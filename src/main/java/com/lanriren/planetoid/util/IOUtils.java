/*
 * Closes streams and readers in finally blocks, swallowing IOException so a close failure cannot
 * replace an earlier result or exception.
 */
package com.lanriren.planetoid.util;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {

    /**
     * Closes without throwing; null is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
