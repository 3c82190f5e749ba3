/*
 * Holds a commit result on a Go value: an id, an update time and an optional ResponseError, each
 * behind native accessors. equals checks the two longs first and only then fetches and compares
 * the errors, with both-null counting as equal.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class EcgCommitRecordResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    EcgCommitRecordResponse(Seq.Ref ref) { this.ref = ref; }
    
    public EcgCommitRecordResponse() { this.ref = __New(); }
    
    private static native Seq.Ref __New();
    
    @Override public boolean equals(Object o) {
        if (!(o instanceof EcgCommitRecordResponse)) return false;
        EcgCommitRecordResponse that = (EcgCommitRecordResponse) o;
        if (getId() != that.getId() || getUpdateTime() != that.getUpdateTime()) return false;
        ResponseError thisError = getError();
        ResponseError thatError = that.getError();
        return thisError == null ? thatError == null : thisError.equals(thatError);
    }
    
    @Override public int hashCode() {
        // Covers the same three fields as equals; a null error contributes 0 to the running
        // 31-multiplied sum.
        return Arrays.hashCode(new Object[]{getId(), getUpdateTime(), getError()});
    }
    
    /**
     * The output keeps a comma after the last field, so Id 7, UpdateTime 0 and no error print as
     * EcgCommitRecordResponse{Id:7,UpdateTime:0,Error:null,}.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("EcgCommitRecordResponse").append("{");
        b.append("Id:").append(getId()).append(",");
        b.append("UpdateTime:").append(getUpdateTime()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
    
    public final native ResponseError getError();
    public final native long getId();
    public final native long getUpdateTime();
    public final native void setError(ResponseError v);
    public final native void setId(long v);
    public final native void setUpdateTime(long v);
}
