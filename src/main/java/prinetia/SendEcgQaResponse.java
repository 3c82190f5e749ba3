/*
 * Carries a question and an answer, each a String with its own long time, under a long id and with
 * a ResponseError. All of it is stored in a Go-side object behind the Seq.Ref handle. Equality is
 * by value over all six native reads, and hashCode boxes the same six values in the same order.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class SendEcgQaResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    public final native long getId();
    public final native void setId(long v);
        
    public final native String getQuestion();
    public final native void setQuestion(String v);
        
    public final native long getQuestionTime();
    public final native void setQuestionTime(long v);
        
    public final native String getAnswer();
    public final native void setAnswer(String v);
        
    public final native long getAnswerTime();
    public final native void setAnswerTime(long v);
        
    public final native ResponseError getError();
    public final native void setError(ResponseError v);
        
    /**
     * Wraps an existing handle instead of allocating a Go object as the public constructor does.
     */
    SendEcgQaResponse(Seq.Ref ref) { this.ref = ref; }
    private static native Seq.Ref __New();
    public SendEcgQaResponse() {
        this.ref = __New();
    }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof SendEcgQaResponse)) {
            return false;
        }
        SendEcgQaResponse that = (SendEcgQaResponse)o;
        // The checks follow the declared field order, and the first mismatch ends the comparison,
        // so not every native getter runs.
        return this.getId() == that.getId()
           && java.util.Objects.equals(this.getQuestion(), that.getQuestion())
           && this.getQuestionTime() == that.getQuestionTime()
           && java.util.Objects.equals(this.getAnswer(), that.getAnswer())
           && this.getAnswerTime() == that.getAnswerTime()
           && java.util.Objects.equals(this.getError(), that.getError());
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {
            getId(),
            getQuestion(),
            getQuestionTime(),
            getAnswer(),
            getAnswerTime(),
            getError()
        });
    }

    /**
     * Produces, for example,
     * SendEcgQaResponse{Id:1,Question:q,QuestionTime:100,Answer:a,AnswerTime:200,Error:null,} for
     * id 1, question q at 100, answer a at 200 and a null error.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SendEcgQaResponse").append("{");
        b.append("Id:").append(getId()).append(",");
        b.append("Question:").append(getQuestion()).append(",");
        b.append("QuestionTime:").append(getQuestionTime()).append(",");
        b.append("Answer:").append(getAnswer()).append(",");
        b.append("AnswerTime:").append(getAnswerTime()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
