/*
 * Wraps a Go-side value with a URL string, a Message string and a ResponseError, all reached
 * through native accessors on the ref field. equals, hashCode and toString read those three fields
 * through the getters, so two instances with matching values compare equal and hash alike
 * whichever ref each holds.
 */
package prinetia;

import go.Seq;

public final class UploadAvatarResponse implements Seq.Proxy {
    static {
        // Runs when the class loads, before any native call here.
        Prinetia.touch();
    }
    
    private final Seq.Ref ref;
    
    /**
     * Raises the Go-side count for the reference, then returns the number.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    UploadAvatarResponse(Seq.Ref ref) { this.ref = ref; }
    
    public UploadAvatarResponse() { this.ref = __New(); }
    
    private static native Seq.Ref __New();
    
    public final native String getURL();
    public final native void setURL(String v);
    
    public final native String getMessage();
    public final native void setMessage(String v);
    
    public final native ResponseError getError();
    public final native void setError(ResponseError v);@Override
    public boolean equals(Object o) {
        // URL, Message and the error are compared in that order, each null-safely, so two
        // instances with all three null are equal.
        if (o == null || !(o instanceof UploadAvatarResponse)) {
            return false;
        }
        UploadAvatarResponse that = (UploadAvatarResponse)o;
        
        { 
            String a = this.getURL();
            String b = that.getURL();
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        
        { 
            String a = this.getMessage();
            String b = that.getMessage();
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        
        { 
            ResponseError a = this.getError();
            ResponseError b = that.getError();
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        
        return true;
    }
    @Override
    public int hashCode() {
        // Example: with all three fields null the result is ((31 × 1 + 0) × 31 + 0) × 31 + 0 =
        // 29791.
        return java.util.Arrays.hashCode(new Object[] {
                getURL()
                , getMessage()
                , getError()
                
        });
    }
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("UploadAvatarResponse").append("{");
        
        // Prints the three values with a trailing comma after each, showing null as the text null.
        b.append("URL:").append(getURL()).append(",");
        b.append("Message:").append(getMessage()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
