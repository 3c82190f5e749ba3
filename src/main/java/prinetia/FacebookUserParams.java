/*
 * Holds an app id and an access token string in a native object and exposes them through native
 * getters and setters. The value methods compare, hash and print those two fields.
 */
package prinetia;

import go.Seq;

public final class FacebookUserParams implements Seq.Proxy {
    static {
        Prinetia.touch();
    }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    FacebookUserParams(Seq.Ref ref) { this.ref = ref; }
    
    public FacebookUserParams() {
        this.ref = __New();
    }
    
    private static native Seq.Ref __New();
    
    
    public final native long getAppID();
    
    public final native void setAppID(long appID);
    
    public final native String getAccessToken();
    
    public final native void setAccessToken(String token);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof FacebookUserParams)) {
            return false;
        }
        FacebookUserParams that = (FacebookUserParams)o;
        // The token may be null, so it is compared null-safely rather than by calling equals on it
        // directly.
        return true && this.getAppID()==that.getAppID() && (this.getAccessToken()==null?that.getAccessToken()==null:this.getAccessToken().equals(that.getAccessToken()));
    }
    
    @Override public int hashCode() {
        // A null token adds 0 to the hash, which agrees with equals treating two null tokens as
        // equal.
        return java.util.Arrays.hashCode(new Object[] {getAppID(), getAccessToken()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("FacebookUserParams").append("{");
        b.append("AppID:").append(getAppID()).append(",");
        b.append("AccessToken:").append(getAccessToken()).append(",");
        return b.append("}").toString();
    }
}
