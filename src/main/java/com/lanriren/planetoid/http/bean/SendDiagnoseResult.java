/*
 * Response bean echoing a diagnosis request for an ECG record, with the request time, description,
 * result text and diagnosis time.
 */
package com.lanriren.planetoid.http.bean;

public class SendDiagnoseResult extends BaseResponse {

    /**
     * Server error key for an exhausted service package; the same text appears in
     * DoctorHotlineCall and SendEcgQaResult.
     */
    public static final String KEYERROR = "ecg-service-package-not-enough";

    /**
     * id : 10001 ECG记录id
     * requestTime : 1234567890 用户请求诊断时间戳
     * requestDesc : 我的感觉不舒服快快来看我 用户请求诊断描述
     * result : 普通的病查都看不出来，怎么当医生的
     * diagnoseTime : 1234567890
     */

    public long id;
    public long requestTime;
    public String requestDesc;
    public String result;
    public long diagnoseTime;

    /**
     * No-argument constructor beside the full one, so the bean can be created empty and filled
     * field by field.
     */
    public SendDiagnoseResult() {
    }

    public SendDiagnoseResult(long id, long requestTime, String requestDesc, String result, long diagnoseTime) {
        this.id = id;
        this.requestTime = requestTime;
        this.requestDesc = requestDesc;
        this.result = result;
        this.diagnoseTime = diagnoseTime;
    }


    @Override
    public String toString() {
        return "SendDiagnoseResult{" +
                "id=" + id +
                ", requestTime=" + requestTime +
                ", requestDesc='" + requestDesc + '\'' +
                ", result='" + result + '\'' +
                ", diagnoseTime=" + diagnoseTime +
                "} " + super.toString();
    }

    /**
     * Case-insensitive match of the inherited key against KEYERROR; false when key is null.
     */
    public boolean isNotService() {
        return KEYERROR.equalsIgnoreCase(this.key);
    }

}
