/*
 * Wraps a native-side parameter object holding StartTime and Id as longs, both used for equality,
 * hashing and printing.
 */
package prinetia;

import go.Seq;

public final class DeleteRunParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    DeleteRunParams(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __NewDeleteRunParams();
    public DeleteRunParams() { this.ref = __NewDeleteRunParams(); }
    
    public final native long getStartTime();
    public final native void setStartTime(long v);
    
    public final native long getId();
    public final native void setId(long v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof DeleteRunParams)) {
            return false;
        }
        DeleteRunParams that = (DeleteRunParams)o;
        // StartTime is checked first, so a mismatch there skips the native read of Id on both
        // sides.
        return this.getStartTime() == that.getStartTime()
            && this.getId() == that.getId()
        ;
    }
    
    @Override public int hashCode() {
        // Hashes as 31 * (31 + hash(StartTime)) + hash(Id); StartTime 1 with Id 2 gives 31 * 32 +
        // 2 = 994.
        return java.util.Arrays.hashCode(new Object[] {getStartTime(), getId()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("DeleteRunParams").append("{");
        b.append("StartTime:").append(getStartTime()).append(",");
        b.append("Id:").append(getId()).append(",");
        // For those values this prints DeleteRunParams{StartTime:1,Id:2,}.
        return b.append("}").toString();
    }
    
}
