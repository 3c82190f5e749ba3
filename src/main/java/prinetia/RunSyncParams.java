/*
 * Holds request values for syncing from an update time, a starting update time and a size, in a
 * Go-side object behind the Seq.Ref handle. Every accessor, and every call to equals, hashCode or
 * toString, crosses into native code. These methods therefore reflect the current Go-side values
 * rather than a Java copy.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class RunSyncParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    public final native long getFromUpdateTime();
    public final native void setFromUpdateTime(long v);
        
    public final native long getSize();
    public final native void setSize(long v);
        
    RunSyncParams(Seq.Ref ref) { this.ref = ref; }
    /**
     * Native factory that returns the handle for a newly allocated Go object, used only by the
     * public constructor.
     */
    private static native Seq.Ref __NewRunSyncParams();
    public RunSyncParams() {
        this.ref = __NewRunSyncParams();
    }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof RunSyncParams)) {
            return false;
        }
        RunSyncParams that = (RunSyncParams)o;
        return this.getFromUpdateTime() == that.getFromUpdateTime()
           && this.getSize() == that.getSize();
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {
            getFromUpdateTime(),
            getSize()
        });
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("RunSyncParams").append("{");
        b.append("FromUpdateTime:").append(getFromUpdateTime()).append(",");
        b.append("Size:").append(getSize()).append(",");
        // The output keeps a comma after the last field; for example, FromUpdateTime 5 and Size 10
        // give RunSyncParams{FromUpdateTime:5,Size:10,}.
        return b.append("}").toString();
    }
}
