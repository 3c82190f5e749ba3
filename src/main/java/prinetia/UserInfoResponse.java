/*
 * Java handle for a user profile record held on the Go side: identity, contact details with their
 * checked flags, personal info fields and a ResponseError. Each accessor is a native call, so Java
 * caches nothing and every read sees the current Go value. Equality, hashing and printing all walk
 * the same fifteen fields in the same order through those accessors.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class UserInfoResponse implements Seq.Proxy {
    static {
        Prinetia.touch();
    }

    /**
     * Reference to the Go value; it is final, so one wrapper never switches to another Go object.
     */
    private final Seq.Ref ref;

    /**
     * Bumps the Go-side reference count for this value before handing out its number, so the count
     * rises once for each caller that receives it.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }

    /**
     * Package-private: wraps a reference that already exists, with no new Go allocation, whereas
     * the public constructor obtains one from __New.
     */
    UserInfoResponse(Seq.Ref ref) { this.ref = ref; }
    public UserInfoResponse() { this.ref = __New(); }
    private static native Seq.Ref __New();


    public final native long getID();
    public final native void setID(long v);

    public final native String getUsername();
    public final native void setUsername(String v);

    public final native long getRegisterTime();
    public final native void setRegisterTime(long v);

    public final native String getAvatarURL();
    public final native void setAvatarURL(String v);

    public final native String getEmail();
    public final native void setEmail(String v);

    public final native boolean getEmailChecked();
    public final native void setEmailChecked(boolean v);

    public final native String getPhone();
    public final native void setPhone(String v);

    public final native boolean getPhoneChecked();
    public final native void setPhoneChecked(boolean v);

    public final native String getInfoBirthday();
    public final native void setInfoBirthday(String v);

    public final native String getInfoCaseHistory();
    public final native void setInfoCaseHistory(String v);

    public final native String getInfoNickname();
    public final native void setInfoNickname(String v);

    public final native long getInfoHeight();
    public final native void setInfoHeight(long v);

    public final native long getInfoWeight();
    public final native void setInfoWeight(long v);

    public final native long getInfoGender();
    public final native void setInfoGender(long v);

    /**
     * The error is a ResponseError proxy; null means none was set, and equals and hashCode treat
     * it as a plain nullable object.
     */
    public final native ResponseError getError();
    public final native void setError(ResponseError v);

    /**
     * Stops at the first differing field, so later getters, each a native call, are skipped.
     * Strings and the error compare null-safely: two nulls match, but null never matches an empty
     * string.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof UserInfoResponse)) {
            return false;
        }
        UserInfoResponse that = (UserInfoResponse)o;
        boolean eq = true;
        eq = eq && this.getID() == that.getID();
        eq = eq && ((this.getUsername() == null) ? (that.getUsername() == null) : this.getUsername().equals(that.getUsername()));
        eq = eq && this.getRegisterTime() == that.getRegisterTime();
        eq = eq && ((this.getAvatarURL() == null) ? (that.getAvatarURL() == null) : this.getAvatarURL().equals(that.getAvatarURL()));
        eq = eq && ((this.getEmail() == null) ? (that.getEmail() == null) : this.getEmail().equals(that.getEmail()));
        eq = eq && this.getEmailChecked() == that.getEmailChecked();
        eq = eq && ((this.getPhone() == null) ? (that.getPhone() == null) : this.getPhone().equals(that.getPhone()));
        eq = eq && this.getPhoneChecked() == that.getPhoneChecked();
        eq = eq && ((this.getInfoBirthday() == null) ? (that.getInfoBirthday() == null) : this.getInfoBirthday().equals(that.getInfoBirthday()));
        eq = eq && ((this.getInfoCaseHistory() == null) ? (that.getInfoCaseHistory() == null) : this.getInfoCaseHistory().equals(that.getInfoCaseHistory()));
        eq = eq && ((this.getInfoNickname() == null) ? (that.getInfoNickname() == null) : this.getInfoNickname().equals(that.getInfoNickname()));
        eq = eq && this.getInfoHeight() == that.getInfoHeight();
        eq = eq && this.getInfoWeight() == that.getInfoWeight();
        eq = eq && this.getInfoGender() == that.getInfoGender();
        eq = eq && ((this.getError() == null) ? (that.getError() == null) : this.getError().equals(that.getError()));
        return eq;
    }

    @Override public int hashCode() {
        // Booleans hash as 1231 or 1237 and null strings as 0. Because the values are read live,
        // changing a field after putting the object in a hash-based collection leaves it under a
        // stale hash.
        return Arrays.hashCode(new Object[] {getID(), getUsername(), getRegisterTime(), getAvatarURL(), getEmail(), getEmailChecked(), getPhone(), getPhoneChecked(), getInfoBirthday(), getInfoCaseHistory(), getInfoNickname(), getInfoHeight(), getInfoWeight(), getInfoGender(), getError()});
    }

    /**
     * Null strings and a null error print as "null", and a comma follows every field including the
     * last, so the output ends ...Error:null,}.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("UserInfoResponse").append("{");
        b.append("ID:").append(getID()).append(",");
        b.append("Username:").append(getUsername()).append(",");
        b.append("RegisterTime:").append(getRegisterTime()).append(",");
        b.append("AvatarURL:").append(getAvatarURL()).append(",");
        b.append("Email:").append(getEmail()).append(",");
        b.append("EmailChecked:").append(getEmailChecked()).append(",");
        b.append("Phone:").append(getPhone()).append(",");
        b.append("PhoneChecked:").append(getPhoneChecked()).append(",");
        b.append("InfoBirthday:").append(getInfoBirthday()).append(",");
        b.append("InfoCaseHistory:").append(getInfoCaseHistory()).append(",");
        b.append("InfoNickname:").append(getInfoNickname()).append(",");
        b.append("InfoHeight:").append(getInfoHeight()).append(",");
        b.append("InfoWeight:").append(getInfoWeight()).append(",");
        b.append("InfoGender:").append(getInfoGender()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
