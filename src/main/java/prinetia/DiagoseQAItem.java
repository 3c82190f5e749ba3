/*
 * Wraps a native-side question-and-answer entry: a long Id, a Question and an Answer text, and a
 * long time for each. All five fields take part in equality, hashing and printing, and each is
 * read by a separate native call.
 */
package prinetia;

import go.Seq;

public final class DiagoseQAItem implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    /**
     * Adopts an existing native object by ref; the public constructor below allocates one through
     * __New.
     */
    DiagoseQAItem(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __New();
    public DiagoseQAItem() { this.ref = __New(); }
    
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
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof DiagoseQAItem)) {
            return false;
        }
        DiagoseQAItem that = (DiagoseQAItem)o;
        // Question and Answer are compared null-safely, so a null Answer matches only another null
        // Answer; Id and the two times are compared as primitives.
        return this.getId() == that.getId()
            && (this.getQuestion() == null ? that.getQuestion() == null : this.getQuestion().equals(that.getQuestion()))
            && this.getQuestionTime() == that.getQuestionTime()
            && (this.getAnswer() == null ? that.getAnswer() == null : this.getAnswer().equals(that.getAnswer()))
            && this.getAnswerTime() == that.getAnswerTime()
        ;
    }
    
    @Override public int hashCode() {
        // With Id 1, both times 0 and both texts null, the hash starts at 1 and passes through
        // five steps: 32, 992, 30752, 953312, 29552672.
        return java.util.Arrays.hashCode(new Object[] {getId(), getQuestion(), getQuestionTime(), getAnswer(), getAnswerTime()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("DiagoseQAItem").append("{");
        b.append("Id:").append(getId()).append(",");
        b.append("Question:").append(getQuestion()).append(",");
        b.append("QuestionTime:").append(getQuestionTime()).append(",");
        b.append("Answer:").append(getAnswer()).append(",");
        b.append("AnswerTime:").append(getAnswerTime()).append(",");
        // The text ends with AnswerTime:n,} and keeps the same trailing comma as the other records
        // here.
        return b.append("}").toString();
    }
    
}
