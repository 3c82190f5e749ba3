/*
 * Represents a native result with a boolean outcome, four string fields for id, name, email and
 * gender, and an error. Java keeps only the reference, and every accessor is native. equals,
 * hashCode and toString read all six fields through those accessors in the same order.
 */
package prinetia;

import go.Seq;

public final class FacebookUserResponse implements Seq.Proxy {
    static {
        Prinetia.touch();
    }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Wraps a reference received from elsewhere; the public constructor below allocates through
     * __New.
     */
    FacebookUserResponse(Seq.Ref ref) { this.ref = ref; }
    
    public FacebookUserResponse() {
        this.ref = __New();
    }
    
    private static native Seq.Ref __New();
    
    
    public final native boolean getResult();
    
    public final native void setResult(boolean result);
    
    public final native String getInfoID();
    
    public final native void setInfoID(String iD);
    
    public final native String getInfoName();
    
    public final native void setInfoName(String name);
    
    public final native String getInfoEmail();
    
    public final native void setInfoEmail(String email);
    
    public final native String getInfoGender();
    
    public final native void setInfoGender(String gender);
    
    public final native ResponseError getError();
    
    public final native void setError(ResponseError error);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof FacebookUserResponse)) {
            return false;
        }
        FacebookUserResponse that = (FacebookUserResponse)o;
        // Each string and the error are compared null-safely. A field that is null on both sides
        // counts as equal, while null on one side alone makes the result false.
        return true && this.getResult()==that.getResult() && (this.getInfoID()==null?that.getInfoID()==null:this.getInfoID().equals(that.getInfoID())) && (this.getInfoName()==null?that.getInfoName()==null:this.getInfoName().equals(that.getInfoName())) && (this.getInfoEmail()==null?that.getInfoEmail()==null:this.getInfoEmail().equals(that.getInfoEmail())) && (this.getInfoGender()==null?that.getInfoGender()==null:this.getInfoGender().equals(that.getInfoGender())) && (this.getError()==null?that.getError()==null:this.getError().equals(that.getError()));
    }
    
    @Override public int hashCode() {
        // The boolean is boxed to Boolean, whose hash is 1231 for true and 1237 for false, and
        // null strings add 0.
        return java.util.Arrays.hashCode(new Object[] {getResult(), getInfoID(), getInfoName(), getInfoEmail(), getInfoGender(), getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("FacebookUserResponse").append("{");
        b.append("Result:").append(getResult()).append(",");
        b.append("InfoID:").append(getInfoID()).append(",");
        b.append("InfoName:").append(getInfoName()).append(",");
        b.append("InfoEmail:").append(getInfoEmail()).append(",");
        b.append("InfoGender:").append(getInfoGender()).append(",");
        // Every field, the last one included, is followed by a comma before the closing brace.
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
