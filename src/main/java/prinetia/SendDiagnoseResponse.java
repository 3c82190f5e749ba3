/*
 * Carries an id, a request time, the request description, a result string, a diagnose time and a
 * ResponseError, all held by a Go-side object behind the Seq.Ref handle. Each getter is a separate
 * native call, so equals, hashCode and toString each read the six values afresh. If the Go object
 * changes between two such calls, their results can differ.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class SendDiagnoseResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    public final native long getId();
    public final native void setId(long v);
        
    public final native long getRequestTime();
    public final native void setRequestTime(long v);
        
    public final native String getRequestDesc();
    public final native void setRequestDesc(String v);
        
    public final native String getResult();
    public final native void setResult(String v);
        
    public final native long getDiagnoseTime();
    public final native void setDiagnoseTime(long v);
        
    public final native ResponseError getError();
    public final native void setError(ResponseError v);
        
    /**
     * Adopts a handle obtained elsewhere, leaving allocation to the public constructor's call to
     * __New.
     */
    SendDiagnoseResponse(Seq.Ref ref) { this.ref = ref; }
    private static native Seq.Ref __New();
    public SendDiagnoseResponse() {
        this.ref = __New();
    }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof SendDiagnoseResponse)) {
            return false;
        }
        SendDiagnoseResponse that = (SendDiagnoseResponse)o;
        // The longs are compared with ==, and the two strings and the error with Objects.equals,
        // in declaration order, stopping at the first difference.
        return this.getId() == that.getId()
           && this.getRequestTime() == that.getRequestTime()
           && java.util.Objects.equals(this.getRequestDesc(), that.getRequestDesc())
           && java.util.Objects.equals(this.getResult(), that.getResult())
           && this.getDiagnoseTime() == that.getDiagnoseTime()
           && java.util.Objects.equals(this.getError(), that.getError());
    }

    @Override public int hashCode() {
        // Boxing turns the three longs into Long so they can sit in one Object array with the two
        // strings and the error. The array holds the same six values equals compares, so objects
        // equal by equals hash alike.
        return Arrays.hashCode(new Object[] {
            getId(),
            getRequestTime(),
            getRequestDesc(),
            getResult(),
            getDiagnoseTime(),
            getError()
        });
    }

    /**
     * Produces, for example,
     * SendDiagnoseResponse{Id:1,RequestTime:10,RequestDesc:d,Result:r,DiagnoseTime:20,Error:null,}
     * for those values and a null error.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SendDiagnoseResponse").append("{");
        b.append("Id:").append(getId()).append(",");
        b.append("RequestTime:").append(getRequestTime()).append(",");
        b.append("RequestDesc:").append(getRequestDesc()).append(",");
        b.append("Result:").append(getResult()).append(",");
        b.append("DiagnoseTime:").append(getDiagnoseTime()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
