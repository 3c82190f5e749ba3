/*
 * Pairs a RunSyncFromIdResponseCollection with a ResponseError, both stored in a Go-side object
 * that is reached only through the Seq.Ref handle and native accessors. equals and hashCode read
 * both parts through the getters. They compare the parts with null-safe helpers, so two responses
 * match when each part matches by its own equals or is null on both sides.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class RunSyncFromIdResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    public final native RunSyncFromIdResponseCollection getCollection();
    public final native void setCollection(RunSyncFromIdResponseCollection v);
        
    public final native ResponseError getError();
    public final native void setError(ResponseError v);
        
    /**
     * Wraps a handle obtained elsewhere without allocating anything; the public constructor below
     * is the one that creates a fresh Go object through __New.
     */
    RunSyncFromIdResponse(Seq.Ref ref) { this.ref = ref; }
    private static native Seq.Ref __New();
    public RunSyncFromIdResponse() {
        this.ref = __New();
    }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof RunSyncFromIdResponse)) {
            return false;
        }
        RunSyncFromIdResponse that = (RunSyncFromIdResponse)o;
        return java.util.Objects.equals(this.getCollection(), that.getCollection())
           && java.util.Objects.equals(this.getError(), that.getError());
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {
            getCollection(),
            getError()
        });
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("RunSyncFromIdResponse").append("{");
        b.append("Collection:").append(getCollection()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
