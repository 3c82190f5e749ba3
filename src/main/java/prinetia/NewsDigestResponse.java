/*
 * Result of a news digest fetch, pairing a NewsDigestCollection with a ResponseError, both reached
 * through native accessors. NewsDigestResponseListener receives one in onSuccess. Because
 * collection equality ignores contents, two responses compare equal when both have a collection or
 * both lack one, and their errors match.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class NewsDigestResponse implements Seq.Proxy {
    static {
        Prinetia.touch();
    }
    
    /**
     * Handle to the native object storing the collection and error references.
     */
    private final Seq.Ref ref;
    
    /**
     * Raises the native reference count before returning the refnum, keeping the object alive for
     * the receiver.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    NewsDigestResponse(Seq.Ref ref) {
        this.ref = ref;
    }
    
    public NewsDigestResponse() {
        this.ref = __New();
    }
    
    private static native Seq.Ref __New();
    
    public final native NewsDigestCollection getCollection();
    
    public final native void setCollection(NewsDigestCollection v);
    
    public final native ResponseError getError();
    
    public final native void setError(ResponseError v);
    
    /**
     * The collection check only distinguishes present from absent, because
     * NewsDigestCollection.equals is true for any two collections; the errors then decide through
     * ResponseError.equals.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof NewsDigestResponse)) { return false; }
        NewsDigestResponse that = (NewsDigestResponse)o;
        NewsDigestCollection thisCollection = getCollection();
        NewsDigestCollection thatCollection = that.getCollection();
        if (thisCollection == null) {
            if (thatCollection != null) return false;
        } else if (!thisCollection.equals(that.getCollection())) {
            return false;
        }
        ResponseError thisError = getError();
        ResponseError thatError = that.getError();
        if (thisError == null) {
            if (thatError != null) return false;
        } else if (!thisError.equals(that.getError())) {
            return false;
        }
        return true;
    }
    
    /**
     * A present collection always hashes to 1, and a null one to 0; with both values null the
     * result is 31 * (31 * 1 + 0) + 0 = 961.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {getCollection(), getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("NewsDigestResponse").append("{");
        b.append("Collection:").append(getCollection()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
    
}
