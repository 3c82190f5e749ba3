/*
 * Wraps a native-side parameter object whose only field is a long StartTime, set and read through
 * native calls.
 */
package prinetia;

import go.Seq;

public final class DeleteRunStartTimeParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    /**
     * Takes over a ref supplied elsewhere, so no native allocation happens here.
     */
    DeleteRunStartTimeParams(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __NewDeleteRunStartTimeParams();
    public DeleteRunStartTimeParams() { this.ref = __NewDeleteRunStartTimeParams(); }
    
    public final native long getStartTime();
    public final native void setStartTime(long v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof DeleteRunStartTimeParams)) {
            return false;
        }
        DeleteRunStartTimeParams that = (DeleteRunStartTimeParams)o;
        // Two instances with the same StartTime are equal even when they wrap different native
        // objects.
        return this.getStartTime() == that.getStartTime()
        ;
    }
    
    @Override public int hashCode() {
        // StartTime 0 hashes to 31, the same as -1, because Long.hashCode folds both to 0.
        return java.util.Arrays.hashCode(new Object[] {getStartTime()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("DeleteRunStartTimeParams").append("{");
        b.append("StartTime:").append(getStartTime()).append(",");
        return b.append("}").toString();
    }
    
}
