/*
 * Holds two long request values, a last sync id and a size, in a Go-side object. The Java object
 * keeps only the Seq.Ref handle, and every getter and setter is a native call. Equality, hashing
 * and the text form are all built from fresh native reads rather than from Java fields, so they
 * show whatever the Go object holds at that moment.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class RunSyncFromIdParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    /**
     * Raises the Go-side reference count before returning the refnum, so each returned number
     * accounts for one more reference on the Go side.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    public final native long getLastSyncId();
    public final native void setLastSyncId(long v);
        
    public final native long getSize();
    public final native void setSize(long v);
        
    private static native Seq.Ref __NewRunSyncFromIdParams();
    /**
     * Asks native code for a new Go object and keeps its handle; the package-private constructor
     * below adopts an existing handle instead.
     */
    public RunSyncFromIdParams() {
        this.ref = __NewRunSyncFromIdParams();
    }
    
    RunSyncFromIdParams(Seq.Ref ref) { this.ref = ref; }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof RunSyncFromIdParams)) {
            return false;
        }
        RunSyncFromIdParams that = (RunSyncFromIdParams)o;
        return this.getLastSyncId() == that.getLastSyncId()
           && this.getSize() == that.getSize();
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {
            getLastSyncId(),
            getSize()
        });
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("RunSyncFromIdParams").append("{");
        b.append("LastSyncId:").append(getLastSyncId()).append(",");
        b.append("Size:").append(getSize()).append(",");
        return b.append("}").toString();
    }
}
