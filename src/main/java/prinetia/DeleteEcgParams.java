/*
 * Wraps a native-side parameter object with two longs, StartTime and Id; equality, hashing and the
 * text form use both, in that order.
 */
package prinetia;

import go.Seq;

public final class DeleteEcgParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    DeleteEcgParams(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __NewDeleteEcgParams();
    public DeleteEcgParams() { this.ref = __NewDeleteEcgParams(); }
    
    public final native long getStartTime();
    public final native void setStartTime(long v);
    
    public final native long getId();
    public final native void setId(long v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof DeleteEcgParams)) {
            return false;
        }
        DeleteEcgParams that = (DeleteEcgParams)o;
        // Both fields must match; an equal Id with a different StartTime is unequal.
        return this.getStartTime() == that.getStartTime()
            && this.getId() == that.getId()
        ;
    }
    
    @Override public int hashCode() {
        // Order matters: StartTime 0 and Id 7 hash to 31 * (31 + 0) + 7 = 968, while the swapped
        // values give 31 * (31 + 7) + 0 = 1178.
        return java.util.Arrays.hashCode(new Object[] {getStartTime(), getId()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("DeleteEcgParams").append("{");
        b.append("StartTime:").append(getStartTime()).append(",");
        b.append("Id:").append(getId()).append(",");
        return b.append("}").toString();
    }
    
}
