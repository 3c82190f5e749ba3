/*
 * Carries a single boolean result and a ResponseError, both kept on the Go side behind the Seq.Ref
 * handle and read through native calls. The boolean is compared with == and boxed to Boolean for
 * hashing, which contributes 1231 for true and 1237 for false.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class SystemInfoResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    public final native boolean getResult();
    public final native void setResult(boolean v);
        
    public final native ResponseError getError();
    public final native void setError(ResponseError v);
        
    SystemInfoResponse(Seq.Ref ref) { this.ref = ref; }
    private static native Seq.Ref __New();
    public SystemInfoResponse() {
        this.ref = __New();
    }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof SystemInfoResponse)) {
            return false;
        }
        SystemInfoResponse that = (SystemInfoResponse)o;
        // The boolean is read first, and the error is fetched only when the results agree, since
        // && short-circuits.
        return this.getResult() == that.getResult()
           && java.util.Objects.equals(this.getError(), that.getError());
    }

    /**
     * For example, true with a null error gives (31*1 + 1231)*31 + 0 = 39122.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {
            getResult(),
            getError()
        });
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SystemInfoResponse").append("{");
        b.append("Result:").append(getResult()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
