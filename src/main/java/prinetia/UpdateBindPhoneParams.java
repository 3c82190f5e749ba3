/*
 * Wraps a Go-side value pairing a numeric UserID with a Phone string, both read and written
 * through native accessors on the ref field. equals and hashCode depend only on these two values,
 * so distinct refs with matching fields are equal.
 */
package prinetia;

import go.Seq;

public final class UpdateBindPhoneParams implements Seq.Proxy {
    static {
        Prinetia.touch();
    }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Adopts an existing reference without creating a new Go-side value.
     */
    UpdateBindPhoneParams(Seq.Ref ref) { this.ref = ref; }
    
    /**
     * Gets a new reference from the native __New.
     */
    public UpdateBindPhoneParams() { this.ref = __New(); }
    
    private static native Seq.Ref __New();
    
    
    public final native long getUserID();
    public final native void setUserID(long v);
    
    public final native String getPhone();
    public final native void setPhone(String v);@Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof UpdateBindPhoneParams)) {
            return false;
        }
        UpdateBindPhoneParams that = (UpdateBindPhoneParams)o;
        
        { 
            // UserID is a primitive long, so a plain != suffices before the null-safe Phone check.
            long a = this.getUserID();
            long b = that.getUserID();
            if (a != b) {
                return false;
            }
        }
        
        { 
            String a = this.getPhone();
            String b = that.getPhone();
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        
        return true;
    }
    @Override
    public int hashCode() {
        // Example: UserID 2 with a null Phone gives 31 × (31 + 2) + 0 = 1023.
        return java.util.Arrays.hashCode(new Object[] {
                getUserID()
                , getPhone()
                
        });
    }
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("UpdateBindPhoneParams").append("{");
        
        // Produces text such as UpdateBindPhoneParams{UserID:2,Phone:null,}, ending each entry in
        // a comma.
        b.append("UserID:").append(getUserID()).append(",");
        b.append("Phone:").append(getPhone()).append(",");
        return b.append("}").toString();
    }
}
