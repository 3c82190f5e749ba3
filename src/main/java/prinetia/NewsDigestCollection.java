/*
 * Native-backed list of NewsDigest entries, exposing a count through getSize and per-index reads
 * through getItemAt. It holds no comparable fields of its own.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class NewsDigestCollection implements Seq.Proxy {
    static {
        Prinetia.touch();
    }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    NewsDigestCollection(Seq.Ref ref) {
        this.ref = ref;
    }
    
    public NewsDigestCollection() {
        this.ref = __New();
    }
    
    private static native Seq.Ref __New();
    
    public native NewsDigest getItemAt(long i);
    
    public native long getSize();
    
    /**
     * No field takes part, so any two collections are equal whatever items they hold.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof NewsDigestCollection)) { return false; }
        NewsDigestCollection that = (NewsDigestCollection)o;
        return true;
    }
    
    /**
     * Hashing an empty array returns the starting value 1, so every collection hashes to 1, which
     * agrees with equals.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("NewsDigestCollection").append("{");
        return b.append("}").toString();
    }
    
}
