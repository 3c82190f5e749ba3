/*
 * Wraps a reference to a value held on the Go side of a go.Seq binding and exposes its AppID,
 * UserToken and TokenSecret through native getters and setters, so the ref field is the object's
 * only own state. Equality, hashing and the text form read those three fields back through the
 * getters on every call.
 */
package prinetia;

import go.Seq;

public final class TwitterUserParams implements Seq.Proxy {
    static {
        // Runs when the class is first loaded, so it precedes any constructor or native call on
        // this type.
        Prinetia.touch();
    }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        // Raises the Go-side count for this reference before handing the number out, so each
        // caller that receives it holds its own count.
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    TwitterUserParams(Seq.Ref ref) { this.ref = ref; }
    
    public TwitterUserParams() { this.ref = __New(); }
    
    private static native Seq.Ref __New();
    
    public final native String getUserToken();
    public final native void setUserToken(String v);
    
    public final native String getTokenSecret();
    public final native void setTokenSecret(String v);
    
    
    public final native long getAppID();
    public final native void setAppID(long v);@Override
    public boolean equals(Object o) {
        // Two instances are equal when their field values match, whichever refs they hold; AppID
        // is compared first and the first mismatch returns false.
        if (o == null || !(o instanceof TwitterUserParams)) {
            return false;
        }
        TwitterUserParams that = (TwitterUserParams)o;
        
        { 
            long a = this.getAppID();
            long b = that.getAppID();
            if (a != b) {
                return false;
            }
        }
        
        { 
            String a = this.getUserToken();
            String b = that.getUserToken();
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        
        { 
            String a = this.getTokenSecret();
            String b = that.getTokenSecret();
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        
        return true;
    }
    @Override
    public int hashCode() {
        // Example: AppID 5 with both tokens null gives ((31 + 5) × 31 + 0) × 31 + 0 = 34596, since
        // a boxed long 5 hashes to 5 and null adds 0.
        return java.util.Arrays.hashCode(new Object[] {
                getAppID()
                , getUserToken()
                , getTokenSecret()
                
        });
    }
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("TwitterUserParams").append("{");
        
        b.append("AppID:").append(getAppID()).append(",");
        b.append("UserToken:").append(getUserToken()).append(",");
        b.append("TokenSecret:").append(getTokenSecret()).append(",");
        return b.append("}").toString();
    }
}
