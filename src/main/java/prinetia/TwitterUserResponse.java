/*
 * Wraps a Go-side value carrying a Result flag, four info strings (InfoID, InfoName, InfoEmail,
 * InfoGender) and a ResponseError, each read and written only through native accessors over the
 * ref field. equals, hashCode and toString read the same six fields in the same order, so two
 * instances that agree on them compare equal and hash alike even when they hold different refs.
 */
package prinetia;

import go.Seq;

public final class TwitterUserResponse implements Seq.Proxy {
    static {
        // Runs on class load, ahead of the first native call from this class.
        Prinetia.touch();
    }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Wraps a reference that already exists rather than asking for a new one; only code in this
     * package can call it.
     */
    TwitterUserResponse(Seq.Ref ref) { this.ref = ref; }
    
    /**
     * Obtains a fresh reference from the native __New.
     */
    public TwitterUserResponse() { this.ref = __New(); }
    
    private static native Seq.Ref __New();
    
    
    public final native boolean getResult();
    public final native void setResult(boolean v);
    
    public final native String getInfoID();
    public final native void setInfoID(String v);
    
    public final native String getInfoName();
    public final native void setInfoName(String v);
    
    public final native String getInfoEmail();
    public final native void setInfoEmail(String v);
    
    public final native String getInfoGender();
    public final native void setInfoGender(String v);
    
    /**
     * The error is an object, and the comparison below goes through ResponseError's own equals.
     */
    public final native ResponseError getError();
    public final native void setError(ResponseError v);@Override
    public boolean equals(Object o) {
        // Fields are checked in declaration order and the method returns at the first one that
        // differs; strings and the error compare null-safely, so two nulls match while null
        // against a value does not.
        if (o == null || !(o instanceof TwitterUserResponse)) {
            return false;
        }
        TwitterUserResponse that = (TwitterUserResponse)o;
        
        { 
            boolean a = this.getResult();
            boolean b = that.getResult();
            if (a != b) {
                return false;
            }
        }
        
        { 
            String a = this.getInfoID();
            String b = that.getInfoID();
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        
        { 
            String a = this.getInfoName();
            String b = that.getInfoName();
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        
        { 
            String a = this.getInfoEmail();
            String b = that.getInfoEmail();
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        
        { 
            String a = this.getInfoGender();
            String b = that.getInfoGender();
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
        // Arrays.hashCode boxes the flag, so a true Result adds 1231 and a false one 1237; the
        // remaining fields then fold in by multiplying the running total by 31, with null fields
        // adding 0.
        return java.util.Arrays.hashCode(new Object[] {
                getResult()
                , getInfoID()
                , getInfoName()
                , getInfoEmail()
                , getInfoGender()
                , getError()
                
        });
    }
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("TwitterUserResponse").append("{");
        
        b.append("Result:").append(getResult()).append(",");
        b.append("InfoID:").append(getInfoID()).append(",");
        b.append("InfoName:").append(getInfoName()).append(",");
        b.append("InfoEmail:").append(getInfoEmail()).append(",");
        b.append("InfoGender:").append(getInfoGender()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
