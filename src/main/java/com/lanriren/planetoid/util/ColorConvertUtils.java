/*
 * Maps running pace to a display color that runs from green through yellow and orange to red.
 */
package com.lanriren.planetoid.util;

import android.graphics.Color;

public class ColorConvertUtils {

    /**
     * Higher pace moves toward red. At 6 the color is (255,255,0), and at 7.5 percent is 0.5, so
     * green is 255-79=176. At 9 green is 97; at 11 it is 97-48=49, and at 13 the color is red. NaN
     * fails every test and keeps the initial red.
     */
    public static int getPaceColor(double pace) {
        int color = Color.RED;
        if (pace >= 13) {//[13,+∞)
            color = Color.RED;
        } else if (pace < 13 && pace >= 9) {//[9,13)
            double percent = (pace - 9) / 4.0;
            int r = 255;
            int g = 97 - (int) (97 * percent);
            int b = 0;
            color = Color.argb(0xFF, r, g, b);
        } else if (pace < 9 && pace >= 6) {//[6,9)
            double percent = (pace - 6) / 3.0;
            int r = 255;
            int g = 255 - (int) (158 * percent);
            int b = 0;
            color = Color.argb(0xFF, r, g, b);
        } else if (pace < 6) {//(-∞,6)
            color = Color.GREEN;
        }
        return color;
    }

}
