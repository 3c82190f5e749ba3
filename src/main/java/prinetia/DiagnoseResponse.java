/*
 * Wraps a native-side record of seven fields: five longs (EcgRecordId, RequestTime, UserId,
 * DoctorId, DiagnoseTime) and two Strings (RequestDesc, Result). Equality, hashing and the text
 * form all walk the fields in the same order. Each read is a native call, so one equals can make
 * up to sixteen crossings, because a non-null String on this side is read twice.
 */
package prinetia;

import go.Seq;

public final class DiagnoseResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    DiagnoseResponse(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __New();
    public DiagnoseResponse() { this.ref = __New(); }
    
    public final native long getEcgRecordId();
    public final native void setEcgRecordId(long v);
    
    public final native long getRequestTime();
    public final native void setRequestTime(long v);
    
    public final native long getUserId();
    public final native void setUserId(long v);
    
    public final native long getDoctorId();
    public final native void setDoctorId(long v);
    
    /**
     * equals, hashCode and toString each allow for a null RequestDesc or Result.
     */
    public final native String getRequestDesc();
    public final native void setRequestDesc(String v);
    
    public final native String getResult();
    public final native void setResult(String v);
    
    public final native long getDiagnoseTime();
    public final native void setDiagnoseTime(long v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof DiagnoseResponse)) {
            return false;
        }
        DiagnoseResponse that = (DiagnoseResponse)o;
        // Fields are checked in declaration order, with DiagnoseTime last after the two strings;
        // the first mismatch ends the chain and skips the remaining native reads.
        return this.getEcgRecordId() == that.getEcgRecordId()
            && this.getRequestTime() == that.getRequestTime()
            && this.getUserId() == that.getUserId()
            && this.getDoctorId() == that.getDoctorId()
            && (this.getRequestDesc() == null ? that.getRequestDesc() == null : this.getRequestDesc().equals(that.getRequestDesc()))
            && (this.getResult() == null ? that.getResult() == null : this.getResult().equals(that.getResult()))
            && this.getDiagnoseTime() == that.getDiagnoseTime()
        ;
    }
    
    @Override public int hashCode() {
        // Seven boxed values feed Arrays.hashCode: starting at 1, each step multiplies by 31 and
        // adds the next hash, and a null String adds 0.
        return java.util.Arrays.hashCode(new Object[] {getEcgRecordId(), getRequestTime(), getUserId(), getDoctorId(), getRequestDesc(), getResult(), getDiagnoseTime()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("DiagnoseResponse").append("{");
        b.append("EcgRecordId:").append(getEcgRecordId()).append(",");
        b.append("RequestTime:").append(getRequestTime()).append(",");
        b.append("UserId:").append(getUserId()).append(",");
        b.append("DoctorId:").append(getDoctorId()).append(",");
        b.append("RequestDesc:").append(getRequestDesc()).append(",");
        b.append("Result:").append(getResult()).append(",");
        b.append("DiagnoseTime:").append(getDiagnoseTime()).append(",");
        // Null Strings print as the word null, e.g. RequestDesc:null, and the text ends with a
        // trailing comma before the brace.
        return b.append("}").toString();
    }
    
}
