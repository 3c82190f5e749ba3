/*
 * Response wrapper that pairs an EcgSyncFromIdResponseCollection with an optional ResponseError.
 * Both are proxies themselves, fetched through native getters on the value behind ref, and
 * comparison and hashing defer to their own equals and hashCode.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class EcgSyncFromIdResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    EcgSyncFromIdResponse(Seq.Ref ref) { this.ref = ref; }
    
    public EcgSyncFromIdResponse() { this.ref = __New(); }
    
    private static native Seq.Ref __New();
    
    @Override public boolean equals(Object o) {
        if (!(o instanceof EcgSyncFromIdResponse)) return false;
        EcgSyncFromIdResponse that = (EcgSyncFromIdResponse) o;
        EcgSyncFromIdResponseCollection thisCollection = getCollection();
        EcgSyncFromIdResponseCollection thatCollection = that.getCollection();
        // The collection is checked before the error, and a null collection equals only another
        // null collection.
        if (thisCollection == null ? thatCollection != null : !thisCollection.equals(thatCollection)) return false;
        ResponseError thisError = getError();
        ResponseError thatError = that.getError();
        return thisError == null ? thatError == null : thisError.equals(thatError);
    }
    
    @Override public int hashCode() {
        // Arrays.hashCode calls hashCode on each nested proxy and uses 0 for null, which matches
        // the null handling in equals.
        return Arrays.hashCode(new Object[]{getCollection(), getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("EcgSyncFromIdResponse").append("{");
        // Appending the collection calls its toString, so this output nests whatever that class
        // prints.
        b.append("Collection:").append(getCollection()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
    
    public final native EcgSyncFromIdResponseCollection getCollection();
    public final native ResponseError getError();
    public final native void setCollection(EcgSyncFromIdResponseCollection v);
    public final native void setError(ResponseError v);
}
