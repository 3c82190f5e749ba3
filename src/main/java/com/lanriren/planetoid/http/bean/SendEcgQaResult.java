/*
 * Response bean for a question sent about an ECG record, holding the question, the answer and
 * their times.
 */
package com.lanriren.planetoid.http.bean;

public class SendEcgQaResult extends BaseResponse {

    public static final String KEYERROR = "ecg-service-package-not-enough";

    /**
     * id : 10001 ECG记录id
     * question : 为什么我是这样子
     * questionTime : 1234567890
     * answer : 你是那样子
     * answerTime : 1234567890
     */
    public long id;
    public String question;
    public long questionTime;
    public String answer;
    public long answerTime;


    public SendEcgQaResult() {
    }

    /**
     * Fills all five fields at once. The inherited status fields keep their defaults: false flags,
     * null key and status 0.
     */
    public SendEcgQaResult(long id, String question, long questionTime, String answer, long answerTime) {
        this.id = id;
        this.question = question;
        this.questionTime = questionTime;
        this.answer = answer;
        this.answerTime = answerTime;
    }


    /**
     * True only when key equals KEYERROR ignoring case; a null key yields false.
     */
    public boolean isNotService() {
        return KEYERROR.equalsIgnoreCase(this.key);
    }

}
