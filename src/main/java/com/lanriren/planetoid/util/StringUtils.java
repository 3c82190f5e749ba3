/*
 * Every check is false for null, and each pattern is anchored, so it must match the whole string.
 */
package com.lanriren.planetoid.util;

import java.util.regex.Pattern;

/**
 * Checks of what the user types into the account, password, code and contact fields.
 */
public class StringUtils {

    /**
     * A 1, then a digit from 3 to 9, then nine more digits, 11 in all: 13900000000 passes and
     * 12900000000 does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * \S rejects any whitespace, including tabs and line breaks, not just spaces.
     */
    private static final Pattern PASS = Pattern.compile("^\\S{6,16}$");
    private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,10}$");
    /**
     * At least one ASCII digit and nothing else, so "" and "-1" both fail.
     */
    private static final Pattern NUMERIC = Pattern.compile("^\\d+$");

    /** 11-digit mainland mobile number */
    public static boolean isMobileNum(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }

    /** 6 to 16 characters, no spaces */
    public static boolean isPass(String s) {
        return s != null && PASS.matcher(s).matches();
    }

    /** QQ number: 5 to 11 digits, not starting with 0 */
    public static boolean isQQ(String s) {
        return s != null && QQ.matcher(s).matches();
    }

    public static boolean isNumeric(String s) {
        return s != null && NUMERIC.matcher(s).matches();
    }
}
