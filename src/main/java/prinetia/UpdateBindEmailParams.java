/*
 * Wraps a Go-side value holding a numeric UserID and an Email string, each read and written
 * through native accessors on the ref field. Equality and hashing compare the two field values,
 * not the refs.
 */
package prinetia;

import go.Seq;

public final class UpdateBindEmailParams implements Seq.Proxy {
    static {
        Prinetia.touch();
    }
    
    private final Seq.Ref ref;
    
    /**
     * Raises the Go-side count for the reference before returning its number.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    UpdateBindEmailParams(Seq.Ref ref) { this.ref = ref; }
    
    public UpdateBindEmailParams() { this.ref = __New(); }
    
    private static native Seq.Ref __New();
    
    
    public final native long getUserID();
    public final native void setUserID(long v);
    
    public final native String getEmail();
    public final native void setEmail(String v);@Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof UpdateBindEmailParams)) {
            return false;
        }
        UpdateBindEmailParams that = (UpdateBindEmailParams)o;
        
        { 
            // UserID is compared as a primitive long before the null-safe Email check.
            long a = this.getUserID();
            long b = that.getUserID();
            if (a != b) {
                return false;
            }
        }
        
        { 
            String a = this.getEmail();
            String b = that.getEmail();
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        
        return true;
    }
    @Override
    public int hashCode() {
        // Example: UserID 0 and a null Email give 31 × (31 × 1 + 0) + 0 = 961, because a boxed
        // long 0 hashes to 0 and null contributes 0.
        return java.util.Arrays.hashCode(new Object[] {
                getUserID()
                , getEmail()
                
        });
    }
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("UpdateBindEmailParams").append("{");
        
        // Each entry ends in a comma, so the output has one just before the closing brace, for
        // example UpdateBindEmailParams{UserID:7,Email:null,}.
        b.append("UserID:").append(getUserID()).append(",");
        b.append("Email:").append(getEmail()).append(",");
        return b.append("}").toString();
    }
}
