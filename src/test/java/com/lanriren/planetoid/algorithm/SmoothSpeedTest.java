/*
 * Checks that SmoothSpeed.slidingWindow rewrites speed arrays in place.
 */
package com.lanriren.planetoid.algorithm;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class SmoothSpeedTest {

    /**
     * Every full window, the last one too, is averaged; the tail is padded with the last reading;
     * a paused (negative) entry stays.
     */
    @Test
    public void slidingWindowAveragesEveryWindowAndPadsTheTail() {
        Double[] speeds = {1d, 2d, 3d, 4d, 5d, 6d};
        SmoothSpeed.slidingWindow(speeds, 3);
        // With window 3, slot 0 becomes (1+2+3)/3 = 2, and slot 4 averages 5, 6 and the padded 6,
        // giving 17/3.
        assertArrayEquals(new Double[]{2d, 3d, 4d, 5d, 17d / 3, 6d}, speeds);

        Double[] paused = {-999d, 3d, 3d, 3d};
        SmoothSpeed.slidingWindow(paused, 2);
        // The negative entry is kept, and windows of equal 3s average to 3 again.
        assertArrayEquals(new Double[]{-999d, 3d, 3d, 3d}, paused);
    }
}
