/*
 * Wraps a Go-side value describing a profile update: SubUserID, Nickname, Height, Weight, Gender,
 * Birthday and CaseHistory, with the numeric ones held as long and the rest as strings. Every
 * value is read and written through native accessors on the ref field. equals, hashCode and
 * toString each walk the same seven getters in the same order, so matching field values are what
 * make two instances equal.
 */
package prinetia;

import go.Seq;

public final class UpdateUserParams implements Seq.Proxy {
    static {
        // Runs on class load, so it precedes the native constructor call below.
        Prinetia.touch();
    }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Unlike the other wrappers here, the public constructor gets its reference from the native
     * __NewUpdateUserParams.
     */
    public UpdateUserParams() { this.ref = __NewUpdateUserParams(); }
    private static native Seq.Ref __NewUpdateUserParams();
    
    /**
     * Adopts an existing reference; package-private, so only code in prinetia can wrap one this
     * way.
     */
    UpdateUserParams(Seq.Ref ref) { this.ref = ref; }
    
    public final native long getSubUserID();
    public final native void setSubUserID(long v);
    
    public final native String getNickname();
    public final native void setNickname(String v);
    
    
    public final native long getHeight();
    public final native void setHeight(long v);
    
    
    public final native long getWeight();
    public final native void setWeight(long v);
    
    
    /**
     * Gender is a long, so equality and hashing treat it as a number rather than text.
     */
    public final native long getGender();
    public final native void setGender(long v);
    
    public final native String getBirthday();
    public final native void setBirthday(String v);
    
    public final native String getCaseHistory();
    public final native void setCaseHistory(String v);@Override
    public boolean equals(Object o) {
        // Fields are compared in declaration order, returning false at the first difference; a
        // differing SubUserID stops the check before any other getter is called.
        if (o == null || !(o instanceof UpdateUserParams)) {
            return false;
        }
        UpdateUserParams that = (UpdateUserParams)o;
        
        { 
            long a = this.getSubUserID();
            long b = that.getSubUserID();
            if (a != b) {
                return false;
            }
        }
        
        { 
            String a = this.getNickname();
            String b = that.getNickname();
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        
        { 
            // Height, Weight and Gender are plain long comparisons; only the string fields need
            // the null-safe form.
            long a = this.getHeight();
            long b = that.getHeight();
            if (a != b) {
                return false;
            }
        }
        
        { 
            long a = this.getWeight();
            long b = that.getWeight();
            if (a != b) {
                return false;
            }
        }
        
        { 
            long a = this.getGender();
            long b = that.getGender();
            if (a != b) {
                return false;
            }
        }
        
        { 
            String a = this.getBirthday();
            String b = that.getBirthday();
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        
        { 
            String a = this.getCaseHistory();
            String b = that.getCaseHistory();
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        
        return true;
    }
    @Override
    public int hashCode() {
        // Each long is boxed and hashed as (int)(v ^ (v >>> 32)), so a Height of 170 contributes
        // 170 and strings add their own hash or 0 for null, with the running total multiplied by
        // 31 at each step.
        return java.util.Arrays.hashCode(new Object[] {
                getSubUserID()
                , getNickname()
                , getHeight()
                , getWeight()
                , getGender()
                , getBirthday()
                , getCaseHistory()
                
        });
    }
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("UpdateUserParams").append("{");
        
        // Entries appear in the same order as in equals, each ending in a comma, so a trailing
        // comma sits before the closing brace.
        b.append("SubUserID:").append(getSubUserID()).append(",");
        b.append("Nickname:").append(getNickname()).append(",");
        b.append("Height:").append(getHeight()).append(",");
        b.append("Weight:").append(getWeight()).append(",");
        b.append("Gender:").append(getGender()).append(",");
        b.append("Birthday:").append(getBirthday()).append(",");
        b.append("CaseHistory:").append(getCaseHistory()).append(",");
        return b.append("}").toString();
    }
}
