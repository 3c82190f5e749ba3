/*
 * Holds one Go-side record reached through a Seq.Ref: an id, question text with its time, answer
 * text with its time, and a ResponseError. Each field is read and written by a native accessor, so
 * this Java object keeps no copy of the values. equals, hashCode and toString are built only from
 * those getters, so every call to them crosses to the Go side again.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class LastDiagoseQAResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    /**
     * Handle to the Go value; it is final, so one wrapper stays bound to one Go object for its
     * whole life.
     */
    private final Seq.Ref ref;
    
    /**
     * Reads the handle's refnum, raises the Go reference count for it, then returns it, for use
     * when this object is passed into Go code.
     */
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Wraps a Go value that already exists; the public constructor asks __New for a fresh one
     * instead.
     */
    LastDiagoseQAResponse(Seq.Ref ref) { this.ref = ref; }
    
    public LastDiagoseQAResponse() { this.ref = __New(); }
    
    private static native Seq.Ref __New();
    
    public final native long getId();
    
    public final native void setId(long value);

    public final native String getQuestion();
    
    public final native void setQuestion(String value);

    public final native long getQuestionTime();
    
    public final native void setQuestionTime(long value);

    public final native String getAnswer();
    
    public final native void setAnswer(String value);

    public final native long getAnswerTime();
    
    public final native void setAnswerTime(long value);

    public final native ResponseError getError();
    
    public final native void setError(ResponseError value);

    public boolean equals(Object o) {
        // The instanceof test already rejects null. The chain of && below stops at the first field
        // that differs, so later getters are not called after a mismatch.
        if (o == null || !(o instanceof LastDiagoseQAResponse)) {
            return false;
        }
        LastDiagoseQAResponse that = (LastDiagoseQAResponse)o;
        boolean eq = true;
        eq = eq && this.getId() == that.getId();
        eq = eq && (this.getQuestion() == null ? that.getQuestion() == null : this.getQuestion().equals(that.getQuestion()));
        eq = eq && this.getQuestionTime() == that.getQuestionTime();
        eq = eq && (this.getAnswer() == null ? that.getAnswer() == null : this.getAnswer().equals(that.getAnswer()));
        eq = eq && this.getAnswerTime() == that.getAnswerTime();
        eq = eq && (this.getError() == null ? that.getError() == null : this.getError().equals(that.getError()));
        return eq;
    }

    public int hashCode() {
        // The longs are boxed into the array, so two objects that equals accepts always get the
        // same hash.
        return Arrays.hashCode(new Object[] {getId(), getQuestion(), getQuestionTime(), getAnswer(), getAnswerTime(), getError()});
    }

    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("LastDiagoseQAResponse").append("{");
        b.append("Id:").append(getId()).append(",");
        b.append("Question:").append(getQuestion()).append(",");
        b.append("QuestionTime:").append(getQuestionTime()).append(",");
        b.append("Answer:").append(getAnswer()).append(",");
        b.append("AnswerTime:").append(getAnswerTime()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
