/*
 * Converts lengths and weights between metric and British units, multiplying by one constant in
 * one direction and dividing by it in the other, so each pair round-trips up to floating-point
 * rounding.
 */
package com.lanriren.planetoid.util;

/**
 * Conversions between the metric and the British system. Each one is a plain ratio, so km2Mi
 * also turns metres into "milli-miles".
 */
public class UnitUtils {

    /**
     * Example: km2Mi(10) = 10 / 1.609344 ≈ 6.214.
     */
    private static final double KM_PER_MI = 1.609344;
    private static final double CM_PER_FT = 30.48;
    private static final double IN_PER_FT = 12;
    /**
     * Example: kg2Lb(70) = 70 / 0.45359237 ≈ 154.32.
     */
    private static final double KG_PER_LB = 0.45359237;

    public static double km2Mi(double km) {
        return km / KM_PER_MI;
    }

    public static double mi2Km(double mi) {
        return mi * KM_PER_MI;
    }

    public static double cm2Ft(double cm) {
        return cm / CM_PER_FT;
    }

    public static double ft2Cm(double ft) {
        return ft * CM_PER_FT;
    }

    /**
     * Example: ft2In(5.5) = 66.
     */
    public static double ft2In(double ft) {
        return ft * IN_PER_FT;
    }

    public static double in2Ft(double in) {
        return in / IN_PER_FT;
    }

    public static double kg2Lb(double kg) {
        return kg / KG_PER_LB;
    }

    public static double lb2Kg(double lb) {
        return lb * KG_PER_LB;
    }
}
