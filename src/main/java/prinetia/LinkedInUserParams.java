/*
 * Go-backed parameter pair, an app id and an access token, read and written through native
 * accessors on a Seq.Ref, with equals, hashCode and toString built on those getters.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class LinkedInUserParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    /**
     * Raises the Go reference count for the shared refnum before returning it.
     */
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    LinkedInUserParams(Seq.Ref ref) { this.ref = ref; }
    
    public LinkedInUserParams() { this.ref = __New(); }
    
    private static native Seq.Ref __New();
    
    public final native long getAppID();
    
    public final native void setAppID(long value);

    public final native String getAccessToken();
    
    public final native void setAccessToken(String value);

    public boolean equals(Object o) {
        if (o == null || !(o instanceof LinkedInUserParams)) {
            return false;
        }
        LinkedInUserParams that = (LinkedInUserParams)o;
        boolean eq = true;
        eq = eq && this.getAppID() == that.getAppID();
        eq = eq && (this.getAccessToken() == null ? that.getAccessToken() == null : this.getAccessToken().equals(that.getAccessToken()));
        return eq;
    }

    public int hashCode() {
        // For AppID 5 and a null token, Arrays.hashCode gives 31*(31*1+5)+0 = 1116.
        return Arrays.hashCode(new Object[] {getAppID(), getAccessToken()});
    }

    /**
     * Yields, e.g., "LinkedInUserParams{AppID:5,AccessToken:null,}", with a comma after the last
     * field too.
     */
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("LinkedInUserParams").append("{");
        b.append("AppID:").append(getAppID()).append(",");
        b.append("AccessToken:").append(getAccessToken()).append(",");
        return b.append("}").toString();
    }
}
