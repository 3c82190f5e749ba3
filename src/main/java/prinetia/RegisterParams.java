/*
 * Carries an app ID, username, password, phone, email, several third-party IDs and a verification
 * code as a proxy over a native object, and every accessor is a native call. It has the same shape
 * as RegisterInfoParams without the profile fields. The public constructor asks native code for a
 * new object, and the package-private constructor wraps an existing reference. equals, hashCode
 * and toString read every field through the getters each time they run.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

/**
 * Register param
 */
public final class RegisterParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    /**
     * This final reference is all the Java object stores, so two proxies over one reference always
     * report the same field values.
     */
    private final Seq.Ref ref;
    
    /**
     * Counts one more reference on the number through Seq.incGoRef and then returns it. Repeated
     * calls keep adding to that count.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Obtains its reference from the native __NewRegisterParams call.
     */
    public RegisterParams() { this.ref = __NewRegisterParams(); }
    
    /**
     * Wraps a reference that already exists instead of requesting a new native object.
     */
    RegisterParams(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __NewRegisterParams();
    
    /**
     * Application ID
     */
    public final native long getAppID();
    public final native void setAppID(long v);
    
    /**
     * User info: username
     */
    public final native String getUsername();
    public final native void setUsername(String v);
    
    /**
     * User info: user password
     */
    public final native String getPassword();
    public final native void setPassword(String v);
    
    /**
     * Register by sms
     */
    public final native String getPhone();
    public final native void setPhone(String v);
    
    /**
     * Register by email
     */
    public final native String getEmail();
    public final native void setEmail(String v);
    
    /**
     * Register by third-party ids
     */
    public final native String getWeixinOpenID();
    public final native void setWeixinOpenID(String v);
    
    public final native String getQqOpenID();
    public final native void setQqOpenID(String v);
    
    public final native String getSinaUID();
    public final native void setSinaUID(String v);
    
    public final native String getFacebookID();
    public final native void setFacebookID(String v);
    
    public final native String getTwitterID();
    public final native void setTwitterID(String v);
    
    public final native String getLinkedInID();
    public final native void setLinkedInID(String v);
    
    public final native String getVerificationCode();
    public final native void setVerificationCode(String v);
    
    /**
     * Because of the && chain, a differing AppID skips all eleven string reads. Each string pair
     * counts as equal when both are null or when String.equals returns true.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof RegisterParams)) {
            return false;
        }
        RegisterParams that = (RegisterParams)o;
        boolean eq = true;
        eq = eq && this.getAppID() == that.getAppID();
        eq = eq && (this.getUsername() == null ? that.getUsername() == null : this.getUsername().equals(that.getUsername()));
        eq = eq && (this.getPassword() == null ? that.getPassword() == null : this.getPassword().equals(that.getPassword()));
        eq = eq && (this.getPhone() == null ? that.getPhone() == null : this.getPhone().equals(that.getPhone()));
        eq = eq && (this.getEmail() == null ? that.getEmail() == null : this.getEmail().equals(that.getEmail()));
        eq = eq && (this.getWeixinOpenID() == null ? that.getWeixinOpenID() == null : this.getWeixinOpenID().equals(that.getWeixinOpenID()));
        eq = eq && (this.getQqOpenID() == null ? that.getQqOpenID() == null : this.getQqOpenID().equals(that.getQqOpenID()));
        eq = eq && (this.getSinaUID() == null ? that.getSinaUID() == null : this.getSinaUID().equals(that.getSinaUID()));
        eq = eq && (this.getFacebookID() == null ? that.getFacebookID() == null : this.getFacebookID().equals(that.getFacebookID()));
        eq = eq && (this.getTwitterID() == null ? that.getTwitterID() == null : this.getTwitterID().equals(that.getTwitterID()));
        eq = eq && (this.getLinkedInID() == null ? that.getLinkedInID() == null : this.getLinkedInID().equals(that.getLinkedInID()));
        eq = eq && (this.getVerificationCode() == null ? that.getVerificationCode() == null : this.getVerificationCode().equals(that.getVerificationCode()));
        return eq;
    }
    
    /**
     * Hashes the twelve fields in the equals order. With AppID 2, the running value is 31*1+2 = 33
     * after the first element. Each of the eleven null strings then multiplies it by 31, and int
     * overflow simply wraps around.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {getAppID(), getUsername(), getPassword(), getPhone(), getEmail(), getWeixinOpenID(), getQqOpenID(), getSinaUID(), getFacebookID(), getTwitterID(), getLinkedInID(), getVerificationCode()});
    }
    
    /**
     * Every pair ends with a comma, the last one included, giving text such as
     * "RegisterParams{AppID:2,Username:null,...,VerificationCode:null,}".
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("RegisterParams").append("{");
        b.append("AppID:").append(getAppID()).append(",");
        b.append("Username:").append(getUsername()).append(",");
        b.append("Password:").append(getPassword()).append(",");
        b.append("Phone:").append(getPhone()).append(",");
        b.append("Email:").append(getEmail()).append(",");
        b.append("WeixinOpenID:").append(getWeixinOpenID()).append(",");
        b.append("QqOpenID:").append(getQqOpenID()).append(",");
        b.append("SinaUID:").append(getSinaUID()).append(",");
        b.append("FacebookID:").append(getFacebookID()).append(",");
        b.append("TwitterID:").append(getTwitterID()).append(",");
        b.append("LinkedInID:").append(getLinkedInID()).append(",");
        b.append("VerificationCode:").append(getVerificationCode()).append(",");
        return b.append("}").toString();
    }
}
