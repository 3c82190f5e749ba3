/*
 * A read-only native list of RunBestsResponseSingle entries: getSize reports the count and
 * getItemAt fetches one entry by a long index. The Java side has no setter or add method, so the
 * list holds whatever the native side put there.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

/**
 * response ref
 * 返回内容
 */
public final class RunBestsResponseCollection implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    /**
     * Reference to the native list; every size and item call goes through it.
     */
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Adopts an existing native list reference without allocating.
     */
    RunBestsResponseCollection(Seq.Ref ref) { this.ref = ref; }
    
    /**
     * array length
     * 数组长度
     */
    public native long getSize();
    
    /**
     * array read
     * 数组读取
     */
    public native RunBestsResponseSingle getItemAt(long index);
    
    private static native Seq.Ref __New();
    
    /**
     * response ref
     * 返回内容
     */
    public RunBestsResponseCollection() {
        // A list created here can only be read, because Java offers no way to add entries to it.
        this.ref = __New();
    }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof RunBestsResponseCollection)) {
            return false;
        }
        RunBestsResponseCollection that = (RunBestsResponseCollection)o;
        return true;
    }
    
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {  });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("RunBestsResponseCollection").append("{");
        return b.append("}").toString();
    }
}
