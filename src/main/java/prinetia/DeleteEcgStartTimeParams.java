/*
 * Wraps a native-side parameter object with a single long StartTime, read and written only through
 * native accessors.
 */
package prinetia;

import go.Seq;

public final class DeleteEcgStartTimeParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    DeleteEcgStartTimeParams(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __NewDeleteEcgStartTimeParams();
    /**
     * Allocates a fresh native object; the package-private constructor above instead adopts an
     * existing ref.
     */
    public DeleteEcgStartTimeParams() { this.ref = __NewDeleteEcgStartTimeParams(); }
    
    public final native long getStartTime();
    public final native void setStartTime(long v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof DeleteEcgStartTimeParams)) {
            return false;
        }
        DeleteEcgStartTimeParams that = (DeleteEcgStartTimeParams)o;
        return this.getStartTime() == that.getStartTime()
        ;
    }
    
    @Override public int hashCode() {
        // Hashes as 31 + Long.hashCode(StartTime); values wider than 32 bits fold their high half
        // in by XOR.
        return java.util.Arrays.hashCode(new Object[] {getStartTime()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("DeleteEcgStartTimeParams").append("{");
        b.append("StartTime:").append(getStartTime()).append(",");
        // The output keeps a trailing comma, e.g. StartTime 42 prints as
        // DeleteEcgStartTimeParams{StartTime:42,}.
        return b.append("}").toString();
    }
    
}
