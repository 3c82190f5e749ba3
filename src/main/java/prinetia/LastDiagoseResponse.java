/*
 * Wraps a Go-side diagnose record through a Seq.Ref: an id, request text and its time, result text
 * and its time, and a ResponseError. None of these values is stored in Java; each native getter or
 * setter reaches the Go object. Equality, hashing and the text form read every field through those
 * getters.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class LastDiagoseResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    /**
     * Go handle fixed at construction; incRefnum exposes its refnum.
     */
    private final Seq.Ref ref;
    
    /**
     * Each call adds one Go-side reference before returning the refnum, so it should be called
     * once per hand-off to Go.
     */
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Package-private so only code in this package can wrap an existing Go value; new empty
     * records come from the public constructor.
     */
    LastDiagoseResponse(Seq.Ref ref) { this.ref = ref; }
    
    public LastDiagoseResponse() { this.ref = __New(); }
    
    private static native Seq.Ref __New();
    
    public final native long getId();
    
    public final native void setId(long value);

    public final native String getRequestDesc();
    
    public final native void setRequestDesc(String value);

    public final native long getRequestTime();
    
    public final native void setRequestTime(long value);

    public final native String getResult();
    
    public final native void setResult(String value);

    public final native long getDiagnoseTime();
    
    public final native void setDiagnoseTime(long value);

    public final native ResponseError getError();
    
    public final native void setError(ResponseError value);

    public boolean equals(Object o) {
        if (o == null || !(o instanceof LastDiagoseResponse)) {
            return false;
        }
        LastDiagoseResponse that = (LastDiagoseResponse)o;
        boolean eq = true;
        eq = eq && this.getId() == that.getId();
        // Text fields count as equal when both are null or String.equals holds; the long fields
        // are compared with ==.
        eq = eq && (this.getRequestDesc() == null ? that.getRequestDesc() == null : this.getRequestDesc().equals(that.getRequestDesc()));
        eq = eq && this.getRequestTime() == that.getRequestTime();
        eq = eq && (this.getResult() == null ? that.getResult() == null : this.getResult().equals(that.getResult()));
        eq = eq && this.getDiagnoseTime() == that.getDiagnoseTime();
        eq = eq && (this.getError() == null ? that.getError() == null : this.getError().equals(that.getError()));
        return eq;
    }

    public int hashCode() {
        // The fields go in the same order as in equals, so equal records give equal hashes.
        return Arrays.hashCode(new Object[] {getId(), getRequestDesc(), getRequestTime(), getResult(), getDiagnoseTime(), getError()});
    }

    public String toString() {
        // Every field is followed by a comma, the last one included, e.g.
        // "LastDiagoseResponse{Id:1,...,Error:null,}".
        StringBuilder b = new StringBuilder();
        b.append("LastDiagoseResponse").append("{");
        b.append("Id:").append(getId()).append(",");
        b.append("RequestDesc:").append(getRequestDesc()).append(",");
        b.append("RequestTime:").append(getRequestTime()).append(",");
        b.append("Result:").append(getResult()).append(",");
        b.append("DiagnoseTime:").append(getDiagnoseTime()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
