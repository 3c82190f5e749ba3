/*
 * Mirrors a native feedback result holding the contact string, the content string and an error.
 * The Java object stores only the reference. All three fields are read and written through native
 * methods, including inside equals, hashCode and toString.
 */
package prinetia;

import go.Seq;

public final class FeedbackSubmitResponse implements Seq.Proxy {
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
     * Wraps an existing reference; the public no-argument constructor allocates a new one through
     * __New.
     */
    FeedbackSubmitResponse(Seq.Ref ref) { this.ref = ref; }
    
    public FeedbackSubmitResponse() {
        this.ref = __New();
    }
    
    private static native Seq.Ref __New();
    
    
    public final native String getContactInfo();
    
    public final native void setContactInfo(String contactInfo);
    
    public final native String getContent();
    
    public final native void setContent(String content);
    
    public final native ResponseError getError();
    
    public final native void setError(ResponseError error);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof FeedbackSubmitResponse)) {
            return false;
        }
        FeedbackSubmitResponse that = (FeedbackSubmitResponse)o;
        // All three fields are objects, and each is compared null-safely. One null against one
        // non-null makes the whole result false.
        return true && (this.getContactInfo()==null?that.getContactInfo()==null:this.getContactInfo().equals(that.getContactInfo())) && (this.getContent()==null?that.getContent()==null:this.getContent().equals(that.getContent())) && (this.getError()==null?that.getError()==null:this.getError().equals(that.getError()));
    }
    
    @Override public int hashCode() {
        // The error's own hashCode is used here, in line with its use of equals above.
        return java.util.Arrays.hashCode(new Object[] {getContactInfo(), getContent(), getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("FeedbackSubmitResponse").append("{");
        b.append("ContactInfo:").append(getContactInfo()).append(",");
        b.append("Content:").append(getContent()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
