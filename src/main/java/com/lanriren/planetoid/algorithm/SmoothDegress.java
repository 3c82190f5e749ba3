/*
 * Smooths a series of Double readings in place with a seven-point cubic filter. The first three
 * and the last three entries use one-sided weights, and every other entry uses a centred window. A
 * null array, or one with 15 or fewer entries, is left unchanged.
 */
package com.lanriren.planetoid.algorithm;

public class SmoothDegress {


    /**
     * 7点三次平滑度数，结果直接写回原数组，长度不超过15时不处理
     *
     * @param degress 数据
     */
    public static void tripleSmooth(Double[] degress) {
        if (degress != null && degress.length > 15) {
            int len = degress.length;
            int i;
            // The edge weights 39, 8, -4, -4, 1, 4 and -2 sum to 42, so a constant series keeps
            // its value. Because the array is rewritten in place, each later formula reads entries
            // that earlier steps have already replaced.
            degress[0] = (39 * degress[0] + 8 * degress[1] - 4 * degress[2] - 4 * degress[3] +
                    1 * degress[4] + 4 * degress[5] - 2 * degress[6]) / 42;
            degress[1] = (8 * degress[0] + 19 * degress[1] + 16 * degress[2] + 6 * degress[3] -
                    4 * degress[4] - 7 * degress[5] + 4 * degress[6]) / 42;
            degress[2] = (-4 * degress[0] + 16 * degress[1] + 19 * degress[2] + 12 * degress[3] +
                    2 * degress[4] - 4 * degress[5] + 1 * degress[6]) / 42;
            // The centred weights -2, 3, 6, 7, 6, 3 and -2 sum to 21, so a series of all 5.0 stays
            // 5.0. The loop stops three entries before the end so that i + 3 stays in range.
            for (i = 3; i < len - 3; i++) {
                degress[i] = (-2 * (degress[i - 3] + degress[i + 3]) + 3 * (degress[i - 2] + degress[i + 2]) +
                        6 * (degress[i - 1] + degress[i + 1]) + 7 * degress[i]) / 21;
            }
            degress[len - 3] = (-4 * degress[len - 1] + 16 * degress[len - 2] + 19 * degress[len - 3] +
                    12 * degress[len - 4] + 2 * degress[len - 5] - 4 * degress[len - 6] + 1 * degress[len - 7]) / 42;
            degress[len - 2] = (8 * degress[len - 1] + 19 * degress[len - 2] + 16 * degress[len - 3] + 6 * degress[len - 4] -
                    4 * degress[len - 5] - 7 * degress[len - 6] + 4 * degress[len - 7]) / 42;

            degress[len - 1] = (39 * degress[len - 1] + 8 * degress[len - 2] - 4 * degress[len - 3] - 4 * degress[len - 4] +
                    1 * degress[len - 5] + 4 * degress[len - 6] - 2 * degress[len - 7]) / 42;
        }
    }


}
