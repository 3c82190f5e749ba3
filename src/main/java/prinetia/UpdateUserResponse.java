/*
 * Wraps a Go-side value that returns a user record: ID, Username, RegisterTime, Email and Phone
 * with their checked flags, the Info profile fields and a ResponseError. All fourteen values sit
 * behind native accessors on the ref field. equals, hashCode and toString each read them through
 * the getters in the same order, so every field read is a native call.
 */
package prinetia;

import go.Seq;

public final class UpdateUserResponse implements Seq.Proxy {
    static {
        // Runs on class load, before the first native accessor call.
        Prinetia.touch();
    }
    
    private final Seq.Ref ref;
    
    /**
     * Raises the Go-side count for this reference and returns the number, so each caller receiving
     * it holds its own count.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Adopts an existing reference instead of creating a new Go-side value.
     */
    UpdateUserResponse(Seq.Ref ref) { this.ref = ref; }
    
    /**
     * Creates a new Go-side value through the native __New.
     */
    public UpdateUserResponse() { this.ref = __New(); }
    
    private static native Seq.Ref __New();
    
    
    public final native long getID();
    public final native void setID(long v);
    
    public final native String getUsername();
    public final native void setUsername(String v);
    
    
    /**
     * RegisterTime is compared and hashed as a plain long.
     */
    public final native long getRegisterTime();
    public final native void setRegisterTime(long v);
    
    public final native String getEmail();
    public final native void setEmail(String v);
    
    
    /**
     * The checked flags are separate booleans, so an instance can hold an Email with EmailChecked
     * false; equality compares each flag on its own.
     */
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
    
    public final native ResponseError getError();
    public final native void setError(ResponseError v);@Override
    public boolean equals(Object o) {
        // The fourteen checks run in declaration order and stop at the first difference, so a
        // differing ID returns false without reading any other field.
        if (o == null || !(o instanceof UpdateUserResponse)) {
            return false;
        }
        UpdateUserResponse that = (UpdateUserResponse)o;
        
        { 
            long a = this.getID();
            long b = that.getID();
            if (a != b) {
                return false;
            }
        }
        
        { 
            String a = this.getUsername();
            String b = that.getUsername();
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        
        { 
            long a = this.getRegisterTime();
            long b = that.getRegisterTime();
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
        
        { 
            // Boolean flags compare with != directly; primitives have no null case.
            boolean a = this.getEmailChecked();
            boolean b = that.getEmailChecked();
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
        
        { 
            boolean a = this.getPhoneChecked();
            boolean b = that.getPhoneChecked();
            if (a != b) {
                return false;
            }
        }
        
        { 
            String a = this.getInfoBirthday();
            String b = that.getInfoBirthday();
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        
        { 
            String a = this.getInfoCaseHistory();
            String b = that.getInfoCaseHistory();
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        
        { 
            String a = this.getInfoNickname();
            String b = that.getInfoNickname();
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        
        { 
            long a = this.getInfoHeight();
            long b = that.getInfoHeight();
            if (a != b) {
                return false;
            }
        }
        
        { 
            long a = this.getInfoWeight();
            long b = that.getInfoWeight();
            if (a != b) {
                return false;
            }
        }
        
        { 
            long a = this.getInfoGender();
            long b = that.getInfoGender();
            if (a != b) {
                return false;
            }
        }
        
        { 
            // The error is compared last, through ResponseError's own equals whenever this side's
            // error is non-null.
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
        // Booleans add 1231 or 1237, longs add (int)(v ^ (v >>> 32)), strings and the error add
        // their own hash, and nulls add 0; the running total is multiplied by 31 at each step, so
        // the same values in different fields generally give a different hash.
        return java.util.Arrays.hashCode(new Object[] {
                getID()
                , getUsername()
                , getRegisterTime()
                , getEmail()
                , getEmailChecked()
                , getPhone()
                , getPhoneChecked()
                , getInfoBirthday()
                , getInfoCaseHistory()
                , getInfoNickname()
                , getInfoHeight()
                , getInfoWeight()
                , getInfoGender()
                , getError()
                
        });
    }
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("UpdateUserResponse").append("{");
        
        // Builds fourteen comma-terminated entries in equals order, for example starting
        // UpdateUserResponse{ID:3,Username:null, and ending Error:null,}.
        b.append("ID:").append(getID()).append(",");
        b.append("Username:").append(getUsername()).append(",");
        b.append("RegisterTime:").append(getRegisterTime()).append(",");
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
