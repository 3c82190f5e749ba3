/*
 * Proxy for a Go value with two longs, status and time, both read and written by native calls. It
 * is the item type that EcgCommitRecordParams appends and EcgDetailResponse returns by index.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class EcgGstatusLis implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    public EcgGstatusLis() { this.ref = __NewEcgGstatusLis(); }
    
    EcgGstatusLis(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __NewEcgGstatusLis();
    
    @Override public boolean equals(Object o) {
        if (!(o instanceof EcgGstatusLis)) return false;
        EcgGstatusLis that = (EcgGstatusLis) o;
        return getStatus() == that.getStatus() && getTime() == that.getTime();
    }
    
    @Override public int hashCode() {
        // Example: status 1 and time 0 hash to 31*(31+1)+0 = 992.
        return Arrays.hashCode(new Object[]{getStatus(), getTime()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("EcgGstatusLis").append("{");
        b.append("Status:").append(getStatus()).append(",");
        b.append("Time:").append(getTime()).append(",");
        return b.append("}").toString();
    }
    
    public final native long getStatus();
    public final native long getTime();
    public final native void setStatus(long v);
    public final native void setTime(long v);
}
