/*
 * Hotline call permission response with an error-key check.
 */
package com.lanriren.planetoid.http.bean;

public class DoctorHotlineCall extends BaseResponse {

    public static final String KEYERROR = "ecg-service-package-not-enough";

    /**
     * canCall : 判断是否能够调用
     */

    public boolean canCall;


    /**
     * Compares key with KEYERROR, ignoring case; a null key returns false.
     */
    public boolean isNotService() {
        return KEYERROR.equalsIgnoreCase(this.key);
    }
}
