/*
 * Proxies a native-side record with one long Id, read and written through native getId/setId
 * rather than a Java field; equals, hashCode and toString fetch it back on every call.
 */
package prinetia;

import go.Seq;

public final class GetDiagnoseQAParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    /**
     * Counts one more native-side reference to this refnum before returning it for hand-off across
     * the bridge.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    public GetDiagnoseQAParams() { this.ref = __NewGetDiagnoseQAParams(); }
    
    GetDiagnoseQAParams(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __NewGetDiagnoseQAParams();
    
    public final native long getId();
    public final native void setId(long v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof GetDiagnoseQAParams)) {
            return false;
        }
        GetDiagnoseQAParams that = (GetDiagnoseQAParams)o;
        boolean eq = true;
        eq = eq && this.getId() == that.getId();
        return eq;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getId()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("GetDiagnoseQAParams").append("{");
        // Prints e.g. GetDiagnoseQAParams{Id:7,} with a trailing comma.
        b.append("Id:").append(getId()).append(",");
        return b.append("}").toString();
    }
}
