package com.lanriren.planetoid.algorithm;

/**
 * 均速边缘平滑
 */

public class SmoothSpeed {


    /**
     * 滑动窗口平滑配速
     *
     * @param speeds  配速集合
     * @param winSize 窗口尺寸
     */
    public static void slidingWindow(Double[] speeds, int winSize) {
        // Returns without change when the window is longer than the array. A window of zero or
        // less is raised to 1 before use.
        if (speeds != null && speeds.length >= winSize) {
            winSize = Math.max(winSize, 1);     //防止窗口尺寸出错
            int i;
            //处理窗口完整的数据
            for (i = 0; i <= speeds.length - winSize; i++) {
                // Negative entries are left as they are. A negative neighbour is replaced by the
                // running sum divided by its offset, not by its own value.
                if (speeds[i] < 0) {
                    continue;
                }
                //把窗口内的数据相加
                for (int j = 1; j < winSize; j++) {
                    double realVal = speeds[i + j];
                    if (realVal < 0) {
                        realVal = speeds[i] / j;
                    }
                    speeds[i] += realVal;
                }
                //计算平均值,并把平均值替放回第一个值位置
                speeds[i] /= winSize;
            }
            //处理末端数据
            for (i = speeds.length - winSize + 1; i < speeds.length; i++) {
                //窗口内数据总和
                for (int j = 1; j < speeds.length - i; j++) {
                    // These neighbours come later in the tail, so they are still the readings.
                    speeds[i] += speeds[i + j];
                }
                //窗口内不足的数据用最后一个值补齐
                speeds[i] += (winSize + i - speeds.length) * speeds[speeds.length - 1];
                //总数除以窗口大小，得出新的配速
                speeds[i] /= winSize;
            }
        }
    }

}
