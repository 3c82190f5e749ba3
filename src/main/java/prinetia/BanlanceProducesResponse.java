/*
 * Proxies a Go-side response that carries an error plus an indexed list of BanlanceProduct items,
 * read with getSize and getItemAt. Only the error takes part in equals, hashCode and toString; the
 * items are never compared or printed.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class BanlanceProducesResponse implements Seq.Proxy {
    static {
        // Calling a static method of Prinetia forces that class to initialize before any native
        // method here runs.
        Prinetia.touch();
    }

    public BanlanceProducesResponse() { this.ref = __New(); }

    BanlanceProducesResponse(Seq.Ref ref) { this.ref = ref; }

    private final Seq.Ref ref;

    @Override
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof BanlanceProducesResponse)) {
            return false;
        }
        BanlanceProducesResponse that = (BanlanceProducesResponse)o;
        // Two responses whose errors match compare equal even if their item lists differ.
        ResponseError thisError = this.getError();
        ResponseError thatError = that.getError();
        if (thisError == null) {
            if (thatError != null) {
                return false;
            }
        } else if (!thisError.equals(thatError)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {getError()});
    }

    @Override
    public String toString() {
        // Prints BanlanceProducesResponse{Error:null,} when there is no error.
        StringBuilder builder = new StringBuilder();
        builder.append("BanlanceProducesResponse").append("{");
        builder.append("Error:").append(getError()).append(",");
        return builder.append("}").toString();
    }

    /**
     * Item count from the native list; it pairs with getItemAt for reading items by position.
     */
    public native long getSize();

    public native BanlanceProduct getItemAt(long i);

    public final native ResponseError getError();
    public final native void setError(ResponseError v);

    private static native Seq.Ref __New();
}
