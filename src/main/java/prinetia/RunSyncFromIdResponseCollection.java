/*
 * Exposes a Go-held list of RunSyncFromIdResponseSingle items with no setters. getSize gives the
 * count and getItemAt fetches one entry per native call. The class has no field-style getters, so
 * equality and hashing ignore the items entirely.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class RunSyncFromIdResponseCollection implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    public native RunSyncFromIdResponseSingle getItemAt(long index);
        
    public native long getSize();
        
    RunSyncFromIdResponseCollection(Seq.Ref ref) { this.ref = ref; }
    private static native Seq.Ref __New();
    public RunSyncFromIdResponseCollection() {
        this.ref = __New();
    }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof RunSyncFromIdResponseCollection)) {
            return false;
        }
        // Any two instances of this class compare equal whatever items each holds, because no
        // values are read or compared.
        RunSyncFromIdResponseCollection that = (RunSyncFromIdResponseCollection)o;
        // No fields to compare
        return true;
    }

    /**
     * Hashing an empty array always yields 1, which agrees with equals treating every instance as
     * equal.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {
            
        });
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("RunSyncFromIdResponseCollection").append("{");
        return b.append("}").toString();
    }
}
