/*
 * Wraps a Go-side response value through a Seq.Ref: a boolean result, four text info fields (id,
 * name, email, gender) and a ResponseError. Every field lives on the Go side and is reached by
 * native getters and setters. equals, hashCode and toString read each field through those getters,
 * in the same order each time.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class LinkedInUserResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    /**
     * Handle to the Go value; set once by either constructor.
     */
    private final Seq.Ref ref;
    
    /**
     * Adds one Go reference for the refnum each time, then returns that refnum to the caller.
     */
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Used to wrap a Go value that already exists, while the public constructor creates a new one
     * through __New.
     */
    LinkedInUserResponse(Seq.Ref ref) { this.ref = ref; }
    
    public LinkedInUserResponse() { this.ref = __New(); }
    
    private static native Seq.Ref __New();
    
    /**
     * A primitive boolean, so unlike the text fields it can never be null.
     */
    public final native boolean getResult();
    
    public final native void setResult(boolean value);

    public final native String getInfoID();
    
    public final native void setInfoID(String value);

    public final native String getInfoName();
    
    public final native void setInfoName(String value);

    public final native String getInfoEmail();
    
    public final native void setInfoEmail(String value);

    public final native String getInfoGender();
    
    public final native void setInfoGender(String value);

    public final native ResponseError getError();
    
    public final native void setError(ResponseError value);

    public boolean equals(Object o) {
        if (o == null || !(o instanceof LinkedInUserResponse)) {
            return false;
        }
        LinkedInUserResponse that = (LinkedInUserResponse)o;
        boolean eq = true;
        // The result is a primitive, so it is compared with ==; the four strings and the error
        // compare as equal when both are null or when equals holds.
        eq = eq && this.getResult() == that.getResult();
        eq = eq && (this.getInfoID() == null ? that.getInfoID() == null : this.getInfoID().equals(that.getInfoID()));
        eq = eq && (this.getInfoName() == null ? that.getInfoName() == null : this.getInfoName().equals(that.getInfoName()));
        eq = eq && (this.getInfoEmail() == null ? that.getInfoEmail() == null : this.getInfoEmail().equals(that.getInfoEmail()));
        eq = eq && (this.getInfoGender() == null ? that.getInfoGender() == null : this.getInfoGender().equals(that.getInfoGender()));
        eq = eq && (this.getError() == null ? that.getError() == null : this.getError().equals(that.getError()));
        return eq;
    }

    public int hashCode() {
        // The boolean is boxed, adding 1231 for true or 1237 for false at its step; e.g. result
        // false with all other fields null gives (31+1237)*31^5.
        return Arrays.hashCode(new Object[] {getResult(), getInfoID(), getInfoName(), getInfoEmail(), getInfoGender(), getError()});
    }

    /**
     * Every field, the last one included, ends with a comma, and a null field prints as "null".
     */
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("LinkedInUserResponse").append("{");
        b.append("Result:").append(getResult()).append(",");
        b.append("InfoID:").append(getInfoID()).append(",");
        b.append("InfoName:").append(getInfoName()).append(",");
        b.append("InfoEmail:").append(getInfoEmail()).append(",");
        b.append("InfoGender:").append(getInfoGender()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
