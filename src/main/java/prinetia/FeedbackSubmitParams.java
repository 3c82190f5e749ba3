/*
 * Holds feedback input, a contact string and a content string, in a native object and exposes them
 * through native accessors. equals, hashCode and toString each read both strings back through
 * those accessors.
 */
package prinetia;

import go.Seq;

public final class FeedbackSubmitParams implements Seq.Proxy {
    static {
        Prinetia.touch();
    }
    
    private final Seq.Ref ref;
    
    /**
     * Returns the reference number after incrementing its native count, so the object stays alive
     * while it is passed across.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    public FeedbackSubmitParams() {
        this.ref = __NewFeedbackSubmitParams();
    }
    
    FeedbackSubmitParams(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __NewFeedbackSubmitParams();
    
    
    public final native String getContactInfo();
    
    public final native void setContactInfo(String contactInfo);
    
    public final native String getContent();
    
    public final native void setContent(String content);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof FeedbackSubmitParams)) {
            return false;
        }
        FeedbackSubmitParams that = (FeedbackSubmitParams)o;
        // Strings compare by content, and null matches only null.
        return true && (this.getContactInfo()==null?that.getContactInfo()==null:this.getContactInfo().equals(that.getContactInfo())) && (this.getContent()==null?that.getContent()==null:this.getContent().equals(that.getContent()));
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getContactInfo(), getContent()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("FeedbackSubmitParams").append("{");
        b.append("ContactInfo:").append(getContactInfo()).append(",");
        // A null string prints as null, for example
        // FeedbackSubmitParams{ContactInfo:null,Content:null,}.
        b.append("Content:").append(getContent()).append(",");
        return b.append("}").toString();
    }
}
