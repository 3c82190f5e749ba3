/*
 * Request parameters for fetching a run's detail. The only value is a long id kept in a native
 * object behind a Seq reference, and equality, hashing and printing all rest on that id.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

/**
 * 传输数据
 * RunDetailParams
 */
public final class RunDetailParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    /**
     * The sole handle to the native params object.
     */
    private final Seq.Ref ref;
    
    /**
     * Bumps the native holder count for this reference number before it is handed across.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * RunDetailParams
     */
    public RunDetailParams() {
        // Allocates the native object through its named factory.
        this.ref = __NewRunDetailParams();
    }
    
    /**
     * 比赛ID
     */
    public final native long getId();
    public final native void setId(long v);
    
    private static native Seq.Ref __NewRunDetailParams();
    
    /**
     * Adopts an existing native reference without allocating.
     */
    RunDetailParams(Seq.Ref ref) { this.ref = ref; }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof RunDetailParams)) {
            return false;
        }
        RunDetailParams that = (RunDetailParams)o;
        // Exact long comparison of the two ids.
        long i0 = getId();
        long i1 = that.getId();
        if (i0 != i1) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        // One boxed long, so id 7 hashes to 31*1 + 7 = 38.
        return Arrays.hashCode(new Object[] { getId() });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        // Prints RunDetailParams{Id:7,} for id 7.
        b.append("RunDetailParams").append("{");
                b.append("Id:").append(getId()).append(",");
        return b.append("}").toString();
    }
}
