/*
 * Holds one ECG record's diagnosis state: the record id, an optional DiagnoseBean with the request
 * and reply, and a list of QaBean question-and-answer pairs. GlobalData.calcDoctorStatus matches
 * entries by getId and reads getDiagnose and getQa to choose a status, so null and empty values
 * here change what is shown. The nested beans are plain holders with getter and setter pairs and
 * no validation.
 */
package com.lanriren.planetoid.http.bean;

import java.util.List;

public class DiagnoseInfoListResult extends BaseResponse {

    /**
     * id : 10001 ECG记录id
     * diagnose : {"ecgrecordid":10001,"requesttime":1234567890,"requestdesc":"我的感觉不舒服快快来看我","result":"普通的病查都看不出来，怎么当医生的","diagnosetime":1234567890}
     * qa : [{"ecgrecordid":10001,"question":"为什么我是这样子","answer":"你是那样子","questiontime":1234567890,"answertime":1234567890},{"ecgrecordid":10001,"question":"你能不能是那样子","answer":"我就是这样子","questiontime":1234567890,"answertime":1234567890}]
     */

    private long id;
    /**
     * Null means no diagnosis request exists; calcDoctorStatus then reports askToAnalyze unless
     * Q&A entries are present.
     */
    private DiagnoseBean diagnose;
    /**
     * Exposed through getQa and setQa. A non-empty list makes calcDoctorStatus return askDoctor
     * whatever diagnose holds.
     */
    private List<QaBean> qaBeanList;

    /**
     * Prints only this class's own fields, not the inherited BaseResponse ones.
     */
    @Override
    public String toString() {
        return "DiagnoseInfoListResult{" +
                "id=" + id +
                ", diagnose=" + diagnose +
                ", qaBeanList=" + qaBeanList +
                '}';
    }

    /**
     * Compared with the ecgRecordId in GlobalData.getDiagnoseInfoListResultById.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public DiagnoseBean getDiagnose() {
        return diagnose;
    }

    public void setDiagnose(DiagnoseBean diagnose) {
        this.diagnose = diagnose;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object's list.
     */
    public List<QaBean> getQa() {
        return qaBeanList;
    }

    public void setQa(List<QaBean> qa) {
        this.qaBeanList = qa;
    }

    /**
     * Diagnosis request and reply for one ECG record: the request description and time, and the
     * result text and diagnosis time.
     */
    public static class DiagnoseBean {
        /**
         * ecgrecordid : 10001
         * requesttime : 1234567890
         * requestdesc : 我的感觉不舒服快快来看我
         * result : 普通的病查都看不出来，怎么当医生的
         * diagnosetime : 1234567890
         */

        private long ecgrecordid;
        private long requesttime;
        private String requestdesc;
        private String result;
        private long diagnosetime;

        @Override
        public String toString() {
            return "DiagnoseBean{" +
                    "ecgrecordid=" + ecgrecordid +
                    ", requesttime=" + requesttime +
                    ", requestdesc='" + requestdesc + '\'' +
                    ", result='" + result + '\'' +
                    ", diagnosetime=" + diagnosetime +
                    '}';
        }

        public long getEcgrecordid() {
            return ecgrecordid;
        }

        public void setEcgrecordid(long ecgrecordid) {
            this.ecgrecordid = ecgrecordid;
        }

        public long getRequesttime() {
            return requesttime;
        }

        public void setRequesttime(long requesttime) {
            this.requesttime = requesttime;
        }

        public String getRequestdesc() {
            return requestdesc;
        }

        public void setRequestdesc(String requestdesc) {
            this.requestdesc = requestdesc;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public long getDiagnosetime() {
            return diagnosetime;
        }

        public void setDiagnosetime(long diagnosetime) {
            this.diagnosetime = diagnosetime;
        }
    }

    /**
     * One question and its answer about an ECG record, each with its own time value.
     */
    public static class QaBean {
        /**
         * ecgrecordid : 10001
         * question : 为什么我是这样子
         * questiontime : 1234567890
         * answer : 你是那样子
         * answertime : 1234567890
         */

        private long ecgrecordid;
        private String question;
        private long questiontime;
        private String answer;
        private long answertime;

        @Override
        public String toString() {
            return "QaBean{" +
                    "ecgrecordid=" + ecgrecordid +
                    ", question='" + question + '\'' +
                    ", questiontime=" + questiontime +
                    ", answer='" + answer + '\'' +
                    ", answertime=" + answertime +
                    '}';
        }

        public long getEcgrecordid() {
            return ecgrecordid;
        }

        public void setEcgrecordid(long ecgrecordid) {
            this.ecgrecordid = ecgrecordid;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public long getQuestiontime() {
            return questiontime;
        }

        public void setQuestiontime(long questiontime) {
            this.questiontime = questiontime;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public long getAnswertime() {
            return answertime;
        }

        public void setAnswertime(long answertime) {
            this.answertime = answertime;
        }
    }


}
