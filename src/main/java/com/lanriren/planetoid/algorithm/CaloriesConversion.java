package com.lanriren.planetoid.algorithm;

public class CaloriesConversion {


    /**
     * 卡路里
     * @param distant 距离
     * @param weight 体重
     */
    public static double convert(double distant, float weight) {
        // Multiplies weight by distance by a fixed factor of 1.036, so 60 kg over 5 gives about
        // 310.8; the units of distance and weight are set by the callers.
        return weight * distant * 1.036f;
    }
}
