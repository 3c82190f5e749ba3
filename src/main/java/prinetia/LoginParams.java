/*
 * Login request carrying an application id and ten credential or social-account strings, all
 * stored in a native object reached through a Seq.Ref. A caller creates one with the public
 * constructor, which allocates natively, and then fills whichever fields apply through the
 * setters. The package-private constructor instead wraps a handle coming from native code.
 * Equality and hashing read the same eleven values in the same fixed order, so equal objects
 * always hash alike.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class LoginParams implements Seq.Proxy {
    static {
        Prinetia.touch();
    }
    
    /**
     * Handle to the native object holding every field; the refnum it carries is what crosses into
     * native code.
     */
    private final Seq.Ref ref;
    
    /**
     * Increments the native reference count and then returns the refnum, keeping the object alive
     * for whoever receives that number.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Allocates a new native object; no setter runs here, so each field holds whatever initial
     * value the native side gives it.
     */
    public LoginParams() {
        this.ref = __NewLoginParams();
    }
    
    private static native Seq.Ref __NewLoginParams();
    
    /**
     * Adopts an existing native handle without allocating, so this proxy and any other holder of
     * that handle share the same fields.
     */
    LoginParams(Seq.Ref ref) {
        this.ref = ref;
    }
    
    public final native long getAppID();
    
    public final native void setAppID(long v);
    
    public final native String getEmail();
    
    public final native void setEmail(String v);
    
    public final native String getFacebookID();
    
    public final native void setFacebookID(String v);
    
    public final native String getLinkedInID();
    
    public final native void setLinkedInID(String v);
    
    public final native String getPassword();
    
    public final native void setPassword(String v);
    
    public final native String getPhone();
    
    public final native void setPhone(String v);
    
    public final native String getQqOpenID();
    
    public final native void setQqOpenID(String v);
    
    public final native String getSinaUID();
    
    public final native void setSinaUID(String v);
    
    public final native String getTwitterID();
    
    public final native void setTwitterID(String v);
    
    public final native String getUsername();
    
    public final native void setUsername(String v);
    
    public final native String getWeixinOpenID();
    
    public final native void setWeixinOpenID(String v);
    
    /**
     * AppID is checked first, then each string in the order Username, Password, Email, Phone,
     * WeixinOpenID, QqOpenID, SinaUID, FacebookID, TwitterID, LinkedInID. A pair matches when both
     * are null or String.equals holds, and the first mismatch returns false. Each getter is a
     * native read; a full match takes up to 32 of them, since the other side's getter runs twice
     * per non-null string.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof LoginParams)) { return false; }
        LoginParams that = (LoginParams)o;
        if (getAppID() != that.getAppID())
            return false;
        String thisUsername = getUsername();
        String thatUsername = that.getUsername();
        if (thisUsername == null) {
            if (thatUsername != null) return false;
        } else if (!thisUsername.equals(that.getUsername())) {
            return false;
        }
        String thisPassword = getPassword();
        String thatPassword = that.getPassword();
        if (thisPassword == null) {
            if (thatPassword != null) return false;
        } else if (!thisPassword.equals(that.getPassword())) {
            return false;
        }
        String thisEmail = getEmail();
        String thatEmail = that.getEmail();
        if (thisEmail == null) {
            if (thatEmail != null) return false;
        } else if (!thisEmail.equals(that.getEmail())) {
            return false;
        }
        String thisPhone = getPhone();
        String thatPhone = that.getPhone();
        if (thisPhone == null) {
            if (thatPhone != null) return false;
        } else if (!thisPhone.equals(that.getPhone())) {
            return false;
        }
        String thisWeixinOpenID = getWeixinOpenID();
        String thatWeixinOpenID = that.getWeixinOpenID();
        if (thisWeixinOpenID == null) {
            if (thatWeixinOpenID != null) return false;
        } else if (!thisWeixinOpenID.equals(that.getWeixinOpenID())) {
            return false;
        }
        String thisQqOpenID = getQqOpenID();
        String thatQqOpenID = that.getQqOpenID();
        if (thisQqOpenID == null) {
            if (thatQqOpenID != null) return false;
        } else if (!thisQqOpenID.equals(that.getQqOpenID())) {
            return false;
        }
        String thisSinaUID = getSinaUID();
        String thatSinaUID = that.getSinaUID();
        if (thisSinaUID == null) {
            if (thatSinaUID != null) return false;
        } else if (!thisSinaUID.equals(that.getSinaUID())) {
            return false;
        }
        String thisFacebookID = getFacebookID();
        String thatFacebookID = that.getFacebookID();
        if (thisFacebookID == null) {
            if (thatFacebookID != null) return false;
        } else if (!thisFacebookID.equals(that.getFacebookID())) {
            return false;
        }
        String thisTwitterID = getTwitterID();
        String thatTwitterID = that.getTwitterID();
        if (thisTwitterID == null) {
            if (thatTwitterID != null) return false;
        } else if (!thisTwitterID.equals(that.getTwitterID())) {
            return false;
        }
        String thisLinkedInID = getLinkedInID();
        String thatLinkedInID = that.getLinkedInID();
        if (thisLinkedInID == null) {
            if (thatLinkedInID != null) return false;
        } else if (!thisLinkedInID.equals(that.getLinkedInID())) {
            return false;
        }
        return true;
    }
    
    /**
     * AppID is boxed to a Long and null strings contribute 0. For example, AppID 7 with every
     * string null starts at 31 * 1 + 7 = 38, then multiplies by 31 once for each of the ten nulls.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {getAppID(), getUsername(), getPassword(), getEmail(), getPhone(), getWeixinOpenID(), getQqOpenID(), getSinaUID(), getFacebookID(), getTwitterID(), getLinkedInID()});
    }
    
    /**
     * Lists the fields as Name:value pairs in the same order as equals, each followed by a comma
     * including the last, with nulls printed as null.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("LoginParams").append("{");
        b.append("AppID:").append(getAppID()).append(",");
        b.append("Username:").append(getUsername()).append(",");
        b.append("Password:").append(getPassword()).append(",");
        b.append("Email:").append(getEmail()).append(",");
        b.append("Phone:").append(getPhone()).append(",");
        b.append("WeixinOpenID:").append(getWeixinOpenID()).append(",");
        b.append("QqOpenID:").append(getQqOpenID()).append(",");
        b.append("SinaUID:").append(getSinaUID()).append(",");
        b.append("FacebookID:").append(getFacebookID()).append(",");
        b.append("TwitterID:").append(getTwitterID()).append(",");
        b.append("LinkedInID:").append(getLinkedInID()).append(",");
        return b.append("}").toString();
    }
    
}
