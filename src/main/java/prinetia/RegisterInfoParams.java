/*
 * Holds a user's registration and profile fields behind a native object, and the Java class keeps
 * only the reference to it. Every getter and setter is a native call that reads or writes that
 * object directly, and nothing is cached on the Java side. A caller creates one with the public
 * constructor, fills it through the setters and passes it on. incRefnum hands out the reference
 * number after counting one more reference on it. equals, hashCode and toString build their
 * results by calling the getters, so they reflect whatever the native object holds at that moment.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

/**
 * Register info params
 */
public final class RegisterInfoParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    /**
     * This is the only Java-side state. Because it is final, each proxy stays bound to one native
     * object for its whole life, and any other proxy that wraps the same reference sees the same
     * values.
     */
    private final Seq.Ref ref;
    
    /**
     * Reads the reference number and records one more reference on it through Seq.incGoRef before
     * returning it. Each call raises the count by one.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Takes its reference from the native __NewRegisterInfoParams call, so the initial field
     * values are whatever that native call sets.
     */
    public RegisterInfoParams() { this.ref = __NewRegisterInfoParams(); }
    
    /**
     * This package-private constructor wraps a reference that already exists, so no new native
     * object is requested.
     */
    RegisterInfoParams(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __NewRegisterInfoParams();
    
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
     * Nickname
     */
    public final native String getNickname();
    public final native void setNickname(String v);
    
    /**
     * Height
     */
    public final native float getHeight();
    public final native void setHeight(float v);
    
    /**
     * Weight
     */
    public final native float getWeight();
    public final native void setWeight(float v);
    
    /**
     * Gender
     */
    public final native long getGender();
    public final native void setGender(long v);
    
    /**
     * Case history
     */
    public final native String getCaseHistory();
    public final native void setCaseHistory(String v);
    
    /**
     * Birthday
     */
    public final native String getBirthday();
    public final native void setBirthday(String v);
    
    /**
     * Avatar URL
     */
    public final native String getAvatarURL();
    public final native void setAvatarURL(String v);
    
    /**
     * Compares field by field through the getters, chained with && so the first mismatch skips the
     * remaining native reads. Two strings match when both are null or when String.equals holds;
     * AppID, Height, Weight and Gender use ==. A null argument fails the instanceof test, and
     * because the class is final only another RegisterInfoParams can be equal.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof RegisterInfoParams)) {
            return false;
        }
        RegisterInfoParams that = (RegisterInfoParams)o;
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
        eq = eq && (this.getNickname() == null ? that.getNickname() == null : this.getNickname().equals(that.getNickname()));
        eq = eq && this.getHeight() == that.getHeight();
        eq = eq && this.getWeight() == that.getWeight();
        eq = eq && this.getGender() == that.getGender();
        eq = eq && (this.getCaseHistory() == null ? that.getCaseHistory() == null : this.getCaseHistory().equals(that.getCaseHistory()));
        eq = eq && (this.getBirthday() == null ? that.getBirthday() == null : this.getBirthday().equals(that.getBirthday()));
        eq = eq && (this.getAvatarURL() == null ? that.getAvatarURL() == null : this.getAvatarURL().equals(that.getAvatarURL()));
        return eq;
    }
    
    /**
     * Boxes the 19 getter results and passes them to Arrays.hashCode. That method starts at 1 and,
     * for each element, multiplies by 31 and adds the element's hash, counting null as 0. The
     * array order therefore changes the result and follows the same field order as equals.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {getAppID(), getUsername(), getPassword(), getPhone(), getEmail(), getWeixinOpenID(), getQqOpenID(), getSinaUID(), getFacebookID(), getTwitterID(), getLinkedInID(), getVerificationCode(), getNickname(), getHeight(), getWeight(), getGender(), getCaseHistory(), getBirthday(), getAvatarURL()});
    }
    
    /**
     * Builds "RegisterInfoParams{" followed by Name:value pairs in the equals order, each with a
     * trailing comma, so the text always ends in ",}". A null string prints as null, and a Height
     * of 1.5 prints as Height:1.5.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("RegisterInfoParams").append("{");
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
        b.append("Nickname:").append(getNickname()).append(",");
        b.append("Height:").append(getHeight()).append(",");
        b.append("Weight:").append(getWeight()).append(",");
        b.append("Gender:").append(getGender()).append(",");
        b.append("CaseHistory:").append(getCaseHistory()).append(",");
        b.append("Birthday:").append(getBirthday()).append(",");
        b.append("AvatarURL:").append(getAvatarURL()).append(",");
        return b.append("}").toString();
    }
}
