/*
 * Proxy for a native record that pairs a question and its answer with their times and an
 * EcgRecordId. The strings and longs live in the native object and cross over through native
 * getters and setters. Unlike the response classes beside it, it has no ResponseError field, so
 * equality and hashing rest on its five data fields.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class QAResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    /**
     * Raises the Go-side count for this reference through Seq.incGoRef and returns the number it
     * read from ref.
     */
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Wraps an existing reference. Callers outside the package use the public constructor, which
     * makes a new native object.
     */
    QAResponse(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __New();
    
    public QAResponse() {
        this.ref = __New();
    }
    
    public final native long getEcgRecordId();
    
    public final native void setEcgRecordId(long v);
    
    public final native String getQuestion();
    
    public final native void setQuestion(String v);
    
    /**
     * Times are plain longs with no unit fixed by this class, so equals and hashCode treat them as
     * raw numbers.
     */
    public final native long getQuestionTime();
    
    public final native void setQuestionTime(long v);
    
    public final native String getAnswer();
    
    public final native void setAnswer(String v);
    
    public final native long getAnswerTime();
    
    public final native void setAnswerTime(long v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof QAResponse)) {
            return false;
        }
        QAResponse that = (QAResponse)o;
        boolean eq = true;
        // The text fields compare null-safely, the numbers with ==, and the chain ends at the
        // first difference.
        eq = eq && (this.getEcgRecordId() == that.getEcgRecordId());
        eq = eq && ((this.getQuestion() == null) ? (that.getQuestion() == null) : this.getQuestion().equals(that.getQuestion()));
        eq = eq && (this.getQuestionTime() == that.getQuestionTime());
        eq = eq && ((this.getAnswer() == null) ? (that.getAnswer() == null) : this.getAnswer().equals(that.getAnswer()));
        eq = eq && (this.getAnswerTime() == that.getAnswerTime());
        return eq;
    }
    
    @Override public int hashCode() {
        // Boxes five values in declaration order, so swapping the question and answer texts
        // changes the hash even though the same strings appear.
        return Arrays.hashCode(new Object[] {getEcgRecordId(), getQuestion(), getQuestionTime(), getAnswer(), getAnswerTime()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("QAResponse").append("{");
        b.append("EcgRecordId:").append(getEcgRecordId()).append(",");
        b.append("Question:").append(getQuestion()).append(",");
        b.append("QuestionTime:").append(getQuestionTime()).append(",");
        b.append("Answer:").append(getAnswer()).append(",");
        // Both times print as raw longs, and the text keeps the trailing comma used by every proxy
        // here.
        b.append("AnswerTime:").append(getAnswerTime()).append(",");
        return b.append("}").toString();
    }
}
